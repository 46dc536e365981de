package unnamed;

import java.util.List;

/**
 * Equality and hash depend only on value, so a new HttpMethod("GET") equals GET.
 */
public final class HttpMethod {
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod POST = new HttpMethod("POST");
    /**
     * HEAD is set in the static block and so must come before ALL_METHODS, which reads it.
     */
    public static final HttpMethod HEAD;
    public static final List ALL_METHODS;
    public final String value;

    static {
        HttpMethod httpMethod = new HttpMethod("PUT");
        HttpMethod httpMethod2 = new HttpMethod("PATCH");
        HttpMethod httpMethod3 = new HttpMethod("DELETE");
        HEAD = new HttpMethod("HEAD");
        HttpMethod httpMethod4 = new HttpMethod("OPTIONS");
        // The order here is the order of ALL_METHODS. PUT, PATCH, DELETE and OPTIONS have no
        // constants of their own.
        ALL_METHODS = ArrayListHelper.listOf(GET, POST, httpMethod, httpMethod2, httpMethod3, HEAD, httpMethod4);
    }

    public HttpMethod(String str) {
        this.value = str;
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
        // Throws on a null value. equals, by contrast, accepts null values.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return HashCodeUtils.appendClosing(new StringBuilder("HttpMethod(value="), this.value, ')');
    }
}
