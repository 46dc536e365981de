/*
 * Registers MusicViewModel with Hilt's view model lookup. KeyModule adds its class name to a key
 * set in the activity-retained component, and BindsModule binds the instance into a ViewModel map
 * in the view model component.
 */
package soly.lyricsgenerator.ui.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import unnamed.ViewModel;

@OriginatingElement(
    topLevelClass = MusicViewModel.class
)
public final class MusicViewModel_HiltModules {
  private MusicViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static String provide() {
      // Spells out MusicViewModel's package and class name, so it must change with them.
      return "soly.lyricsgenerator.ui.viewmodel.MusicViewModel";
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(MusicViewModel vm);
  }
}
