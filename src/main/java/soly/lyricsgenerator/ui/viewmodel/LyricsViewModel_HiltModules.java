package soly.lyricsgenerator.ui.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import unnamed.ViewModel;

@OriginatingElement(
    topLevelClass = LyricsViewModel.class
)
public final class LyricsViewModel_HiltModules {
  private LyricsViewModel_HiltModules() {
  }

  /**
   * Activity-retained key registration, so the view model is known as injectable.
   */
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the fully qualified class name, or the view model cannot be resolved.
      return "soly.lyricsgenerator.ui.viewmodel.LyricsViewModel";
    }
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds LyricsViewModel to the view model map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(LyricsViewModel vm);
  }
}
