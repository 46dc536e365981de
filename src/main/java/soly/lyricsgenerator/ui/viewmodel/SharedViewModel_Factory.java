/*
 * Creates SharedViewModel objects for Hilt. Since the view model takes no dependencies, the one
 * factory from InstanceHolder serves all callers. Each get or newInstance call constructs a new
 * SharedViewModel.
 */
package soly.lyricsgenerator.ui.viewmodel;

import javax.inject.Provider;

public final class SharedViewModel_Factory implements Provider<SharedViewModel> {
  @Override
  public SharedViewModel get() {
    return newInstance();
  }

  public static SharedViewModel_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SharedViewModel newInstance() {
    return new SharedViewModel();
  }

  public static final class InstanceHolder {
    private static final SharedViewModel_Factory INSTANCE = new SharedViewModel_Factory();

    private InstanceHolder() {
    }

    public static SharedViewModel_Factory getInstance() {
      return INSTANCE;
    }
  }
}
