/*
 * Compose entry point for the app's navigation, plus a route check used for transitions. NavGraph
 * opens a restart group, launches an effect keyed on the NavHostController, and hosts a NavHost
 * that starts at "music" and builds its destinations from the controller and both view models.
 * When the group closes, it registers a callback that reruns NavGraph with the same arguments.
 * isMusicSettingsTransition compares the route strings of two back-stack entries.
 */
package soly.lyricsgenerator.ui.navigation;

import java.util.Objects;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import soly.lyricsgenerator.ui.viewmodel.FilesViewModel;
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel;

public abstract class NavGraphs {

    public static final void NavGraph(NavHostController navController, Modifier modifier,
            MusicViewModel musicViewModel, FilesViewModel filesViewModel, Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(-939835116);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-939835116, $changed, -1,
                    "soly.lyricsgenerator.ui.navigation.NavGraph (NavGraph.kt:35)");
        }
        // The effect is keyed on navController, so it restarts only when a different controller is
        // passed in.
        EffectsKt.LaunchedEffect(navController, new NavGraphKt$NavGraph$1(navController, null), composer, 72);
        // "music" is the start destination. The other routes come from the builder lambda, which
        // captures the controller and both view models.
        NavHostKt.NavHost(navController, "music", modifier, null, null, null, null, null, null,
                new NavGraphKt$NavGraph$2(navController, musicViewModel, filesViewModel), composer,
                $changed << 3 & 0x380 | 8, 504);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when nothing read inside needs recomposition. Otherwise the
        // scope keeps every argument so it can call NavGraph again.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new NavGraphKt$NavGraph$3(navController, modifier, musicViewModel, filesViewModel, $changed));
        }
    }

    /**
     * Funkcja określająca czy przejście następuje między ekranami "music" i "settings" (w dowolnym kierunku)
     * 
     * @param previousEntry wpis ekranu poprzedniego
     * @param currentEntry wpis ekranu aktualnego
     */
    public static final boolean isMusicSettingsTransition(NavBackStackEntry previousEntry, NavBackStackEntry currentEntry) {
        // A null entry or destination leaves the route null, which equals neither name, so the
        // result is false.
        String previousRoute = null;
        if (previousEntry != null) {
            NavDestination destination = previousEntry.getDestination();
            if (destination != null) {
                previousRoute = destination.getRoute();
            }
        }
        String currentRoute = null;
        if (currentEntry != null) {
            NavDestination destination = currentEntry.getDestination();
            if (destination != null) {
                currentRoute = destination.getRoute();
            }
        }
        // Example: previous "settings" and current "music" match the second clause and give true,
        // while "music" to "music" matches neither clause.
        return Objects.equals(previousRoute, "music") && Objects.equals(currentRoute, "settings")
                || Objects.equals(previousRoute, "settings") && Objects.equals(currentRoute, "music");
    }
}
