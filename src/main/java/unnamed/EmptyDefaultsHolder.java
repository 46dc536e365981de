/*
 * A final DefaultsHolder subclass that adds no state or behavior.
 */
package unnamed;

public final class EmptyDefaultsHolder extends DefaultsHolder {
}
