package unnamed;

/**
 * Interface that exposes an error.
 */
public interface ErrorSource {
    /**
     * @return the error.
     */
    Throwable getError();
}
