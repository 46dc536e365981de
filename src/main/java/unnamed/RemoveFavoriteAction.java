/*
 * Singleton item action with a fixed look: the filled favorite icon from the default icon set, a
 * red tint and the description "Remove from favorites".
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.FavoriteKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class RemoveFavoriteAction extends ItemAction {
    public static final RemoveFavoriteAction INSTANCE = new RemoveFavoriteAction();

    @Override
    public final String getContentDescription() {
        return "Remove from favorites";
    }

    @Override
    public final ImageVector getIcon() {
        return FavoriteKt.getFavorite(Icons.INSTANCE.getDefault());
    }

    @Override
    public final long getTint() {
        return Color.Companion.getRed_0d7_KjU();
    }

    @Override
    public final boolean equals(Object obj) {
        // Every instance equals every other, which matches the constant hash code, so any copy
        // acts like INSTANCE in sets and maps.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoveFavoriteAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash fits because the type has no state.
        return -1213664771;
    }

    @Override
    public final String toString() {
        return "Favorite";
    }
}
