/*
 * Base activity that lazily builds a Hilt ActivityComponentManager, exposes its generated
 * component, and routes default ViewModel creation through Hilt's activity factory; inject runs
 * once and only fetches the component.
 */
package soly.lyricsgenerator;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.ContextAvailableCallback;
import unnamed.MainActivityInjector;
import unnamed.ViewModelFactory;

public abstract class Hilt_MainActivity extends ComponentActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked read in componentManager sees a fully built manager from
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_MainActivity() {
    // Registered in the constructor so the callback fires when the Context becomes available
    // during ComponentActivity's onCreate, before subclass code that follows super.onCreate.
    addOnContextAvailableListener(new ContextAvailableCallback(this, 1));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelFactory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, which Hilt's factory receives as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Set before fetching the component so a second call returns at once.
      injected = true;
      MainActivityInjector injector = (MainActivityInjector) generatedComponent();
      MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(this);
      // No members to inject; the component reference is only null-checked.
      injector.getClass();
    }
  }
}
