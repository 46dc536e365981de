package unnamed;

/** Interface that can consume a single value. */
public interface ValueConsumer {
    /**
     * Receives one value; the parameter type is Object, so callers cast.
     */
    void accept(Object value);
}
