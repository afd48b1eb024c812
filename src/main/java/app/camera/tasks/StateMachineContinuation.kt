/*
 * A suspended runPlans call keeps its locals in these fields between resumptions. When the awaited
 * call finishes, invokeSuspend stores its result, marks the state as resumed, and re-enters
 * runPlans with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of TeardownDriver.runPlans between resumptions.
internal class StateMachineContinuation(
    @JvmField val owner: TeardownDriver,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField var stateIndex: Int = 0
    @JvmField var result: Any? = null
    @JvmField var firstList: List<*>? = null
    @JvmField var firstPlan: TeardownPlan? = null
    @JvmField var objectRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    @JvmField var secondList: List<*>? = null
    @JvmField var secondPlan: TeardownPlan? = null
    @JvmField var index: Int = 0
    @JvmField var flag: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells runPlans that it is being resumed.
        stateIndex = stateIndex or Int.MIN_VALUE
        return owner.runPlans(null, 0, null, this)
    }
}
