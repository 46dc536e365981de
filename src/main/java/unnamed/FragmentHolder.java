/*
 * Implements FragmentCallback by keeping one fragment reference, fixed at construction.
 */
package unnamed;

public final class FragmentHolder implements FragmentCallback {
    public final androidx.fragment.app.q fragment;

    public FragmentHolder(androidx.fragment.app.q fragment) {
        this.fragment = fragment;
    }
}
