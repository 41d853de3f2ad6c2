/*
 * Runs a two-argument suspending block with a fixed value as a coroutine body, using the internal
 * SuspendLambda state machine that the suppressions make reachable. invoke starts a fresh copy,
 * and invokeSuspend calls the block at label 0, then returns its result when resumed at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that calls [block] with [value] and returns what the block returns.
 */
class CoroutineBlockRunner(
        private val block: Function2<Any?, Continuation<Any?>, Any?>,
        private val value: Any?,
        continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<*>, Any?> {

    /**
     * Set to 0 before the block runs and 1 once it has been called.
     */
    var label = 0

    override fun invoke(p: CoroutineScope, c: Continuation<*>): Any? {
        // A fresh copy for each call keeps each run's label separate.
        return (create(p, c) as CoroutineBlockRunner).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope argument is dropped, so only block and value carry over.
        return CoroutineBlockRunner(block, this.value, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // If the block suspends, a later resume reenters at label 1.
                return block.invoke(value, this)
            }
            1 -> return result.getOrThrow()
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
