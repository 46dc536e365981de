/*
 * Supplies the CreateViewModel key string as a Provider. Both get() and provide() take the value
 * from KeyModule.provide and pass it through FloatRounding.checkNotNullFromProvides before
 * returning it. create() always hands out the one instance held in InstanceHolder, which is built
 * when that holder class is first used.
 */
package soly.lyricsgenerator.ui.viewmodel;

import javax.inject.Provider;

import unnamed.FloatRounding;

public final class CreateViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static CreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CreateViewModel_HiltModules.KeyModule.provide();
    FloatRounding.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final CreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static CreateViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
