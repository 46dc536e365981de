/*
 * Decides whether the bottom navigation bar is drawn for the current route and, when it is, fills
 * the bar with the tab items. The class is itself a composable function value, so an instance can
 * be passed wherever a @Composable () -> Unit slot is expected. Every constructor argument is only
 * forwarded to BottomBarRowContent.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

/**
 * Composes the bottom navigation bar section.
 */
internal class BottomBarContent(
    private val currentRoute: String?,
    private val selectedTab: MutableState<Int>,
    private val analytics: FirebaseAnalytics,
    private val viewModel: SharedViewModel,
    private val showUnsavedDialog: MutableState<Boolean>,
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val pendingTab: MutableState<Int?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Timber.tag("DEBUG_FLOW")
            .d("MainActivity: Bottom navigation visibility check, current destination: $currentRoute")
        // Only these two routes hide the bar. A null route, as before any destination is set, is
        // unequal to both, so the bar is shown.
        val shouldShowNavBar =
            currentRoute != "song_details" && currentRoute != "paste_lyrics"
        if (shouldShowNavBar) {
            Timber.tag("DEBUG_FLOW").d("MainActivity: Showing bottom navigation bar")
            // The row content is built anew on each composition and is invoked with the bar's
            // RowScope receiver, so the items are laid out in the bar's own row.
            NavigationBar(
                modifier = Modifier.testTag("BottomNavigationBar"),
                content = {
                    BottomBarRowContent(
                        activity,
                        selectedTab,
                        showUnsavedDialog,
                        pendingTab,
                        navController,
                        analytics,
                        viewModel
                    )(this)
                }
            )
        }
    }
}
