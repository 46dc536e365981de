/*
 * Collects navigation back stack entries and handles each new route in a fixed order. It logs a
 * Firebase screen_view event, then starts the player service with a screen transition when both
 * the previous and current routes are known. Next it closes an open search when the route is
 * neither music nor files. Last, it keeps selectedItem in step with the route. The three
 * MutableState objects are read and written here as well as by whoever else holds them. The method
 * never suspends and returns Unit each time.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;

import soly.lyricsgenerator.MainScreenKt;
import soly.lyricsgenerator.domain.service.MultiRoleHelper;
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel;
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NavigationTracker implements FlowCollector {
    public final FilesViewModel filesViewModel;
    public final MutableState searchActive;
    public final MusicViewModel musicViewModel;
    public final MutableState searchQuery;
    public final FirebaseAnalytics analytics;
    public final ComponentActivity activity;
    /**
     * Holds the index that emit keeps in step: 0 for music, 1 for create, 2 for files.
     */
    public final MutableState selectedItem;
    public final NavHostController navController;

    public NavigationTracker(
            NavHostController navController,
            ComponentActivity activity,
            MusicViewModel musicViewModel,
            FilesViewModel filesViewModel,
            FirebaseAnalytics analytics,
            MutableState searchActive,
            MutableState searchQuery,
            MutableState selectedItem) {
        this.navController = navController;
        this.activity = activity;
        this.musicViewModel = musicViewModel;
        this.filesViewModel = filesViewModel;
        this.analytics = analytics;
        this.searchActive = searchActive;
        this.searchQuery = searchQuery;
        this.selectedItem = selectedItem;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Route of the destination just reached. It can be null, which skips the analytics and
        // transition steps below.
        String route = ((NavBackStackEntry) value).getDestination().getRoute();
        String previousRoute = null;
        // The previous route comes from the controller, not from the emitted entry. It is null
        // when there is no previous entry or its destination has no route.
        NavBackStackEntry previousBackStackEntry = this.navController.getPreviousBackStackEntry();
        NavDestination destination;
        if (previousBackStackEntry != null && (destination = previousBackStackEntry.getDestination()) != null) {
            previousRoute = destination.getRoute();
        }
        if (route != null) {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("MainActivity: Logging screen view for route: ".concat(route));
            ParametersBuilder builder = new ParametersBuilder();
            // Known routes map to readable names; for example, "song_details" gives
            // SongDetailsScreen. Any other route is logged under its own text, while screen_class
            // always carries the raw route.
            builder.param("screen_name",
                    route.equals("music") ? "MusicScreen"
                    : route.equals("create") ? "CreateScreen"
                    : route.equals("files") ? "FilesScreen"
                    : route.equals("song_details") ? "SongDetailsScreen"
                    : route.equals("paste_lyrics") ? "PasteLyricsScreen"
                    : route.equals("settings") ? "SettingsScreen" : route);
            builder.param("screen_class", route);
            this.analytics.logEvent("screen_view", builder.getBundle());
        }
        if (previousRoute != null && route != null) {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("MainActivity: Screen transition from " + previousRoute + " to " + route);
            // Runs on every change even when the previous and current routes are the same text,
            // since the two are never compared.
            MultiRoleHelper.startPlayerService(
                    this.activity,
                    "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                    null,
                    null,
                    null,
                    previousRoute,
                    route);
        }
        // Search stays open on music and files. Any other route, null included, clears the active
        // flag, the local query and both view models' queries.
        if ((Boolean) this.searchActive.getValue()) {
            if (!"music".equals(route)
                    && !"files".equals(route)) {
                this.searchActive.setValue(Boolean.FALSE);
                this.searchQuery.setValue("");
                this.musicViewModel.updateSearchQuery("");
                this.filesViewModel.updateSearchQuery("");
                Timber.Forest.tag("DEBUG_FLOW")
                        .d("MainActivity: Navigation changed, cleared search");
            }
        }
        Timber.Forest.tag("DEBUG_FLOW")
                .d(
                        "MainActivity: Backstack entry changed, current route: " + route);
        // Writes only when the index differs, so an unchanged value is never set again. Routes
        // outside these three leave selectedItem as it is.
        if ("music".equals(route)) {
            // For example, arriving at music with selectedItem 2 logs the old 2 and sets 0.
            if (MainScreenKt.readIntState(this.selectedItem) != 0) {
                Timber.Forest.tag("DEBUG_FLOW")
                        .d(
                                "MainActivity: Updating selectedItem to 0 (Music) from " + ((Number) this.selectedItem.getValue()).intValue() + " due to backstack change");
                this.selectedItem.setValue(0);
            }
        } else if ("create".equals(route)) {
            if (MainScreenKt.readIntState(this.selectedItem) != 1) {
                Timber.Forest.tag("DEBUG_FLOW")
                        .d(
                                "MainActivity: Updating selectedItem to 1 (Create) from " + ((Number) this.selectedItem.getValue()).intValue() + " due to backstack change");
                this.selectedItem.setValue(1);
            }
        } else if ("files".equals(route)) {
            if (MainScreenKt.readIntState(this.selectedItem) != 2) {
                Timber.Forest.tag("DEBUG_FLOW")
                        .d(
                                "MainActivity: Updating selectedItem to 2 (Files) from " + ((Number) this.selectedItem.getValue()).intValue() + " due to backstack change");
                this.selectedItem.setValue(2);
            }
        } else {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d(
                            "MainActivity: Not updating selectedItem for route: " + route);
        }
        // Returns at once, because the collector does no suspending work.
        return Unit.INSTANCE;
    }
}
