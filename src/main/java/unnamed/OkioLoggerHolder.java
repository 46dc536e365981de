/*
 * Holds one java.util.logging logger named okio.Okio, created when the class loads.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OkioLoggerHolder {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
