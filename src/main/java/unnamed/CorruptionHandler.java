/*
 * Defines a single hook that turns a DataStore CorruptionException into an object result.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException exception);
}
