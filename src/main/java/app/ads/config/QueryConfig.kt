package app.ads.config

import com.google.android.gms.internal.ads.px

/** The settings of one signal request. */
class QueryConfig(@JvmField val adUnitId: String?) : px()
