/*
 * Pairs a context with one Runnable so that dispose can call removeCallbacks for that task on the
 * context's f. A run already in progress is not stopped.
 */
package unnamed;

public final class HandlerDisposableHandle implements DisposableHandle {
    public final kotlinx.coroutines.android.a context;
    public final Runnable task;

    public HandlerDisposableHandle(kotlinx.coroutines.android.a context, Runnable task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void dispose() {
        this.context.f.removeCallbacks(this.task);
    }
}
