package unnamed;

/** Cancel handler that forwards cancellation to a single child. */
public final class CancelHandler extends AbstractCancelHandler implements CancellationListener {
    public final ChildJob continuation;

    public CancelHandler(final kotlinx.coroutines.g continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final boolean tryCancel(final Throwable cause) {
        // Cancellation is passed to the continuation, and its result is returned.
        return this.getContinuation().C(cause);
    }

    @Override
    public final void onCancelled(final Throwable cause) {
        // Hand this handler's job to the child.
        final kotlinx.coroutines.g cont = this.getContinuation();
        ((kotlinx.coroutines.g) continuation).w(cont);
    }

    @Override
    public final Object invoke(Object t) {
        // The argument must be a Throwable or the cast fails.
        onCancelled((Throwable) t);
        return Unit.INSTANCE;
    }
}
