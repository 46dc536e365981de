/*
 * Registers the observer with the registry as soon as the pair is built; the observer field stays
 * replaceable.
 */
package unnamed;

public final class ObserverRegistration {
    public final ObserverRegistry registry;
    public RegistryObserver observer;

    public ObserverRegistration(ObserverRegistry registry, RegistryObserver observer) {
        this.registry = registry;
        this.observer = observer;
        registry.addObserver(observer);
    }
}
