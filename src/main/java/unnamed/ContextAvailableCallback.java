/*
 * Listener that runs one of two actions when a context becomes available, chosen by kind. A kind
 * of 0 calls ComponentActivity.a with the stored activity. Any other value reaches the
 * FragmentHost held in the activity.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity activity;

    public ContextAvailableCallback(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                ComponentActivity.a(this.activity);
                return;
            // Any nonzero kind lands here. The cast to FragmentActivity throws ClassCastException
            // if the stored activity is not one.
            default:
                {
                    // Attaches the fragment host to its fragment manager.
                    FragmentHost host = (FragmentHost) ((FragmentActivity) this.activity).g.g;
                    host.fragmentManager.attachController(host, host, null);
                    return;
                }
        }
    }
}
