/*
 * Rebases a theme so it re-applies its styles against its resources' current configuration.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ThemeHelper {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
