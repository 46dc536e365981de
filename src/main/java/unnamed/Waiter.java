package unnamed;

/**
 * Node in a linked list of waiting threads; next links to the following waiter.
 */
public final class Waiter {
    /**
     * Shared marker node whose thread is never set.
     */
    public static final Waiter UNSET = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    // Sentinel constructor; leaves the thread unset and does not use ATOMIC_HELPER.
    public Waiter(int unused) {}

    /**
     * Records the constructing thread, so a waiter must be created on the thread that will wait.
     */
    public Waiter() {
        FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }
}
