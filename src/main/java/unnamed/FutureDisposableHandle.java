/*
 * Wraps a scheduled future as a DisposableHandle, so disposing it cancels the scheduled task.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class FutureDisposableHandle implements DisposableHandle {
    public final Future<?> future;

    public FutureDisposableHandle(ScheduledFuture<?> scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public void dispose() {
        // Passing false means a run already in progress is not interrupted; only a pending run is
        // stopped.
        this.future.cancel(false);
    }

    @Override
    public String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
