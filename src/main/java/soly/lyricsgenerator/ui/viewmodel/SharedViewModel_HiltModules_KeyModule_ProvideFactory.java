/*
 * Exposes the SharedViewModel key as a Provider<String>. get and provide both read
 * KeyModule.provide and pass the key through FloatRounding.checkNotNull, while create hands out
 * one shared factory.
 */
package soly.lyricsgenerator.ui.viewmodel;

import javax.inject.Provider;

import unnamed.FloatRounding;

public final class SharedViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SharedViewModel_HiltModules.KeyModule.provide();
    FloatRounding.checkNotNull(key);
    return key;
  }

  /**
   * Holder class whose INSTANCE the JVM initializes on the first getInstance call, without
   * explicit locking.
   */
  public static final class InstanceHolder {
    private static final SharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static SharedViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
