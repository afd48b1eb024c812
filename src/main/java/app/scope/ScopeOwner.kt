package app.scope

import kotlinx.coroutines.CoroutineScope

/** Owns a coroutine scope and the suspending work started in it. */
class ScopeOwner(@JvmField val scope: CoroutineScope, @JvmField val work: suspend () -> Unit)
