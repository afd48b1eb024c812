@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs the plans of first, then those of second, each plan's steps in order.
internal class TeardownDriver(
    private val first: List<TeardownPlan>,
    private val second: List<TeardownPlan>,
) : TaskStep {
    override suspend fun execute() {
        suspendCoroutineUninterceptedOrReturn<Any?> { runPlans(first, 0, second, it) }
    }

    /**
     * The suspend function runPlans(first, index, second) as its state machine: label 0 starts the plan
     * at index, 1 resumes after its first step, 2 after its second. A step that suspends returns
     * COROUTINE_SUSPENDED, and StateMachineContinuation re-enters here with the saved state.
     */
    fun runPlans(first: List<*>?, index: Int, second: List<*>?, continuation: Continuation<Any?>): Any? {
        val state = if (continuation is StateMachineContinuation && continuation.stateIndex and Int.MIN_VALUE != 0) {
            continuation.stateIndex -= Int.MIN_VALUE
            continuation
        } else {
            StateMachineContinuation(this, continuation)
        }
        var label = state.stateIndex
        if (label == 0) {
            state.firstList = first
            state.secondList = second
            state.index = index
        } else {
            Result<Any?>(state.result).getOrThrow()
        }
        while (true) {
            val plans = state.firstList ?: return Unit
            if (label == 0) {
                if (state.index >= plans.size) {
                    // The second list follows from its start; after it, nothing is left.
                    state.firstList = state.secondList
                    state.secondList = null
                    state.index = 0
                    continue
                }
                val plan = plans[state.index] as TeardownPlan
                state.firstPlan = plan
                state.stateIndex = 1
                val step = plan.first
                if (step != null && step::execute.startCoroutineUninterceptedOrReturn(state) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                label = 1
            }
            if (label == 1) {
                state.stateIndex = 2
                val step = state.firstPlan!!.second
                if (step != null && step::execute.startCoroutineUninterceptedOrReturn(state) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            state.stateIndex = 0
            state.index++
            label = 0
        }
    }
}
