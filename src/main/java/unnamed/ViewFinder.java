package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Static methods to look up a typed view in a nested view hierarchy.
 */
public abstract class ViewFinder {

    /**
     * Finds a typed view in the view hierarchy of an activity; throws if there is none.
     *
     * @param activity the activity that contains the root view.
     * @param id the view's identifier
     */
    @SuppressWarnings("TypeParameterUnusedInFormals")
    public static <T extends View> T findViewById(Activity activity, int id) {
        // Throws when no view has this id, so callers never receive null.
        return activity.requireViewById(id);
    }
}
