package app.ads.signals

import android.os.Bundle

/** Generated query info: the signals, the request JSON and the extras that go with them. */
class QueryInfo(@JvmField val signals: String?, @JvmField val requestJson: String, @JvmField val extras: Bundle?)
