/*
 * Single-method sink that receives log messages as strings.
 */
package unnamed;

public interface MessageLogger {
    void log(String message);
}
