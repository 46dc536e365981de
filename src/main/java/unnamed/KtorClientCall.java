/*
 * Subclass of io.ktor.client.call.a that only forwards its client to the superclass constructor.
 */
package unnamed;

public final class KtorClientCall extends io.ktor.client.call.a {

    public KtorClientCall(io.ktor.client.a client) {
        super(client);
    }
}
