/*
 * Exposes a client call's request, response, URL and coroutine context together.
 */
package unnamed;

public interface HttpCallScope extends HttpMessageBase, CoroutineContextOwner {
    ClientCall getRequest();

    ClientResponse getResponse();

    @Override
    ScopeContext getCoroutineContext();

    io.ktor.http.e getUrl();
}
