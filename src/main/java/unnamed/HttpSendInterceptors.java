/*
 * Holds the HttpSend plugin instance, its attribute key, and a per-instance interceptor list.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpSendInterceptors {
    public static final io.ktor.client.plugins.a plugin = new io.ktor.client.plugins.a(7);

    public static final AttributeKey pluginKey = new AttributeKey("HttpSend");
    public final ArrayList interceptors = new ArrayList();
}
