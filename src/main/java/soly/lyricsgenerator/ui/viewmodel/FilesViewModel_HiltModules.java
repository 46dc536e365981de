/*
 * Registers FilesViewModel with Hilt's view-model lookup in two parts that belong together.
 * KeyModule, installed in the activity-retained component, adds the class's fully qualified name
 * to the key set. BindsModule, installed in the view-model component, binds the instance into the
 * map under that key.
 */
package soly.lyricsgenerator.ui.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import unnamed.ViewModel;

@OriginatingElement(
    topLevelClass = FilesViewModel.class
)
public final class FilesViewModel_HiltModules {
  private FilesViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static String provide() {
      return "soly.lyricsgenerator.ui.viewmodel.FilesViewModel";
    }
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(FilesViewModel vm);
  }
}
