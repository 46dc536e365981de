package soly.lyricsgenerator.ui.viewmodel;

import javax.inject.Provider;

import unnamed.FloatRounding;

public final class LyricsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  /**
   * No state is held, so a single shared instance is used.
   */
  public static LyricsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = LyricsViewModel_HiltModules.KeyModule.provide();
    // Rejects a null key at provision time.
    FloatRounding.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final LyricsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LyricsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static LyricsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
