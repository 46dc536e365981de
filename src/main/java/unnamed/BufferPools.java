package unnamed;

/**
 * Helper class for {@link BufferPool}.
 */
public abstract class BufferPools {
    /**
     * Process-wide pool shared by every caller.
     */
    public static final BufferPool POOL;

    static {
        // The pool is created once, when the class first loads.
        POOL = new BufferPool(128);
    }
}
