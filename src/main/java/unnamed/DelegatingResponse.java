/*
 * Wraps a client response so it can expose its own call and content channel. Status, request and
 * response times, protocol version and headers are still read from the wrapped response each time
 * they are asked for.
 */
package unnamed;

public final class DelegatingResponse extends ClientResponse {
    public final io.ktor.client.call.a call;
    public final ContentChannel content;
    public final ClientResponse delegate;
    public final ExecutionContext callContext;

    public DelegatingResponse(KtorClientCall call, ContentChannel content, ClientResponse delegate) {
        // Only content is checked here; call may be null, and a null delegate fails at the context
        // read below.
        Checks.checkNotNullParameter(content, "content");
        this.call = call;
        this.content = content;
        this.delegate = delegate;
        // The coroutine context is read once at construction, so getCoroutineContext returns this
        // stored value rather than asking the delegate each time.
        this.callContext = delegate.getCoroutineContext();
    }

    @Override
    public final ResponseStatus status() {
        return this.delegate.status();
    }

    @Override
    public final io.ktor.client.call.a call() {
        return this.call;
    }

    @Override
    public final ContentChannel content() {
        return this.content;
    }

    @Override
    public final Timestamp requestTime() {
        return this.delegate.requestTime();
    }

    @Override
    public final Timestamp responseTime() {
        return this.delegate.responseTime();
    }

    @Override
    public final ProtocolVersion version() {
        return this.delegate.version();
    }

    @Override
    public final HeaderSet headers() {
        return this.delegate.headers();
    }

    @Override
    public final ExecutionContext getCoroutineContext() {
        return this.callContext;
    }
}
