/*
 * Handle that detaches one back-press callback from the dispatcher object it was registered on,
 * undoing the state both sides hold about each other.
 */
package unnamed;

public final class CancellableBackCallback implements CancellableHandle {
    public final androidx.activity.d dispatcher;
    public final BackPressedCallback callback;

    public CancellableBackCallback(androidx.activity.d dispatcher, BackPressedCallback onBackPressedCallback) {
        Intrinsics.o(onBackPressedCallback, "onBackPressedCallback");
        this.dispatcher = dispatcher;
        this.callback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        androidx.activity.d dp = this.dispatcher;
        dp.b.remove(this.callback);
        // If c still refers to this callback, the callback is first told the back gesture was
        // cancelled, then c is cleared so no stale reference stays.
        if (Intrinsics.f(dp.c, this.callback)) {
            this.callback.handleOnBackCancelled();
            dp.c = null;
        }
        this.callback.removeCancellable(this);
        // The enabled-changed action runs one last time before it is set to null.
        Action enabledChangedCallback = this.callback.getEnabledChangedCallback$activity_release();
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke();
        }
        this.callback.setEnabledChangedCallback$activity_release(null);
    }
}
