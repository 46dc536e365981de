/*
 * Exposes the MusicViewModel key as a Provider<String>. get and provide both read
 * KeyModule.provide and pass the key through FloatRounding.checkNotNull, while create hands out
 * one shared factory.
 */
package soly.lyricsgenerator.ui.viewmodel;

import javax.inject.Provider;

import unnamed.FloatRounding;

public final class MusicViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MusicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = MusicViewModel_HiltModules.KeyModule.provide();
    FloatRounding.checkNotNull(key);
    return key;
  }

  /**
   * Holder class whose INSTANCE the JVM initializes on the first getInstance call, without
   * explicit locking.
   */
  public static final class InstanceHolder {
    private static final MusicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static MusicViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
