/*
 * Adapts one HTTP response to HttpResponseView. Status, url, headers and body are copied from
 * ResponseData at construction, while the coroutine context is read from the call on each request.
 */
package unnamed;

public final class HttpResponseHolder implements HttpResponseView {
    public final io.ktor.client.call.a call;
    public final io.ktor.http.e url;
    public final HttpMethod status;
    public final HeaderMap headers;
    public final ResponseBody body;

    public HttpResponseHolder(io.ktor.client.call.a call, ResponseData responseData) {
        this.call = call;
        this.status = responseData.status;
        this.url = responseData.url;
        this.body = responseData.body;
        this.headers = responseData.headers;
    }

    @Override
    public HttpMethod getStatus() {
        return this.status;
    }

    @Override
    public HeaderMap getHeaders() {
        return this.headers;
    }

    @Override
    public ResponseBody getBody() {
        return this.body;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Not stored, so it always reflects the call's current context.
        return this.call.getCoroutineContext();
    }

    @Override
    public io.ktor.http.e getUrl() {
        return this.url;
    }
}
