package app.registry

import java.util.function.Supplier

/** The components an app hands to its network requests; either provider may answer null. */
class RequestComponents(
    @JvmField val heartbeatProvider: Supplier<Any?>,
    @JvmField val appCheckProvider: Supplier<Any?>,
)
