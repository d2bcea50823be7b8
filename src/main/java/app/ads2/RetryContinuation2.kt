/*
 * Resume point for RetryTask.execute: stores the result, sets the sign bit of stateFlags, and then
 * re-enters execute with itself as the continuation.
 */
package app.ads2

class RetryContinuation2(private val owner: RetryTask, completion: v5.d_2?) : v5.d_2(completion) {
    var tag: String? = null
    var first: kotlin.jvm.internal.J_2? = null
    var second: kotlin.jvm.internal.J_2? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return owner.execute(null, null, this)
    }
}
