/*
 * Turns a job's cancellation into a cause for the wrapped continuation, either parking it in the
 * dispatched state or passing it on.
 */
package unnamed

class ContinuationCancelHandler(
    val continuation: Y4<*>
) : ng() {
    override fun i(cause: Throwable?) {
        val job = h()
        val cancellationCause = continuation.t(job)
        if (continuation.y()) {
            // postpone the cancellation while the reusable continuation is claimed
            val dispatched = continuation.i as DispatchedContinuation<*>
            val updater = DispatchedContinuation.m
            // Retries until a compare-and-set wins: a claimed state is replaced by the cause and
            // returns early, a stored Throwable also returns, any other state is cleared to null.
            while (true) {
                val state = updater.get(dispatched)
                val claimed = L8.c_2
                if (state == claimed) {
                    if (updater.compareAndSet(dispatched, claimed, cancellationCause)) return
                    continue
                }
                if (state is Throwable) return
                if (updater.compareAndSet(dispatched, state, null)) break
            }
        }
        continuation.k(cancellationCause)
        // detach from the parent unless reusable
        if (!continuation.y())
            continuation.r()
    }

    override fun invoke(cause: Throwable?) {
        i(cause)
    }
}
