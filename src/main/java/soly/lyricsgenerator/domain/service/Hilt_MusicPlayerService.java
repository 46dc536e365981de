/*
 * Base service for MusicPlayerService under Hilt. It lazily builds one ServiceComponentManager per
 * service, and in onCreate it copies the music player and the music use case from the singleton
 * component's providers into the subclass's fields. This happens before Service.onCreate runs.
 */
package soly.lyricsgenerator.domain.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.MusicPlayerManager;
import unnamed.MusicPlayerServiceInjector;
import unnamed.MusicUseCase;
import unnamed.ServiceComponentImpl;
import unnamed.SingletonComponentImpl;

public abstract class Hilt_MusicPlayerService extends Service implements GeneratedComponentManagerHolder {
    public final Object componentManagerLock = new Object();
    /**
     * volatile plus the lock give double-checked initialisation, so concurrent callers all see one
     * fully built manager.
     */
    public volatile ServiceComponentManager serviceComponentManager;
    /**
     * Ensures injection runs at most once per instance, so a repeated onCreate does not replace
     * the fields.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (serviceComponentManager == null) {
            synchronized (componentManagerLock) {
                if (serviceComponentManager == null) {
                    serviceComponentManager = new ServiceComponentManager(this);
                }
            }
        }
        return serviceComponentManager;
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The cast chain assumes the component is a ServiceComponentImpl. Both fields come
            // from its singleton component's providers.
            MusicPlayerServiceInjector component = ((MusicPlayerServiceInjector) generatedComponent());
            MusicPlayerService hiltService = ((MusicPlayerService) UnsafeCasts.unsafeCast(this));
            SingletonComponentImpl impl = ((ServiceComponentImpl) component).singletonComponent;
            hiltService.musicPlayer = (MusicPlayerManager) (impl.musicPlayerProvider.get());
            hiltService.musicUseCase = (MusicUseCase) impl.musicUseCaseProvider.get();
        }
        // Injection comes first, so the subclass fields are set by the time the subclass's
        // onCreate continues after calling super.
        super.onCreate();
    }
}
