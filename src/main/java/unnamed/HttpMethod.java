/*
 * Value type for HTTP method names, equal by name only. It keeps shared GET, POST and HEAD
 * constants and a list of seven common methods.
 */
package unnamed;

import java.util.List;

public final class HttpMethod {
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod POST = new HttpMethod("POST");
    public static final HttpMethod HEAD;
    public static final List ALL_METHODS;
    public final String value;

    static {
        // PUT, PATCH, DELETE and OPTIONS are reachable only through ALL_METHODS; HEAD is created
        // in this block so that it can be placed in the list between DELETE and OPTIONS.
        HttpMethod put = new HttpMethod("PUT");
        HttpMethod patch = new HttpMethod("PATCH");
        HttpMethod delete = new HttpMethod("DELETE");
        HEAD = new HttpMethod("HEAD");
        HttpMethod options = new HttpMethod("OPTIONS");
        ALL_METHODS = ArrayListHelper.listOf(GET, POST, put, patch, delete, HEAD, options);
    }

    /**
     * Any string is accepted, so new HttpMethod("GET") equals GET; with a null value, hashCode
     * throws.
     */
    public HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpMethod)) {
            return false;
        }
        HttpMethod httpMethod = (HttpMethod) obj;
        if (!Checks.areEqual(this.value, httpMethod.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "HttpMethod(value=" + this.value + ')';
    }
}
