/*
 * Base Source that passes each read, timeout query and close straight to a wrapped delegate, so
 * subclasses override only the calls they need to observe or change.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.o(delegate, "delegate");
        this.delegate = delegate;
    }

    @DeprecatedMember
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        Intrinsics.o(sink, "sink");
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Prints as the runtime subclass's simple name with the delegate in parentheses, for
        // example Counting(inner).
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
