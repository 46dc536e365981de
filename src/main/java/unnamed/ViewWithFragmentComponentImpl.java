/*
 * Empty class that implements the Hilt ViewComponent, GeneratedComponent and
 * ViewWithFragmentComponent interfaces and adds no members.
 */
package unnamed;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewWithFragmentComponentImpl implements
    ViewComponent,
    GeneratedComponent,
    ViewWithFragmentComponent {
}
