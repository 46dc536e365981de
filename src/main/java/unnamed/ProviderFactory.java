/*
 * Injection provider that builds one of two objects, chosen by which constructor was used. Mode 0
 * builds a TaskScheduler from a context, a shared store and a scheduler config. Mode 1 builds a
 * TaskInitializer from an executor, a store, a scheduler and a sync guard. Each get pulls fresh
 * values from all four providers and returns a new object.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    public final int mode;
    public final Provider contextProvider;
    public final Provider dependencyProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    /**
     * thirdProvider must supply a TaskScheduler, because get casts its result to one in mode 1.
     */
    public ProviderFactory(Provider contextProvider, Provider dependencyProvider, ProviderFactory thirdProvider, Provider fourthProvider) {
        this.mode = 1;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public ProviderFactory(InstanceFactory contextProvider, Provider dependencyProvider, InstanceFactory thirdProvider) {
        this.mode = 0;
        // The three-argument form fills the fourth slot with ArrayListHelper.defaultProvider, so
        // get can read four providers in both modes.
        SharedProvider fourthProvider = ArrayListHelper.defaultProvider;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                SharedStore store = (SharedStore) this.dependencyProvider.get();
                SchedulerConfig config = (SchedulerConfig) this.thirdProvider.get();
                TimeSource timeSource = (TimeSource) this.fourthProvider.get();
                return new TaskScheduler(context, store, config);
            // The default branch covers mode 1, the only other value the constructors set.
            default:
                Executor executor = (Executor) this.contextProvider.get();
                SharedStore store2 = (SharedStore) this.dependencyProvider.get();
                TaskScheduler scheduler = (TaskScheduler) this.thirdProvider.get();
                SyncGuard syncGuard = (SyncGuard) this.fourthProvider.get();
                return new TaskInitializer(executor, store2, scheduler, syncGuard);
        }
    }
}
