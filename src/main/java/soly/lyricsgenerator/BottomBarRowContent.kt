/*
 * Lays out three bottom tabs, Music, Create and Files, as navigation bar items inside the row
 * scope that BottomBarContent hands in. Each item's selected flag compares the shared selectedTab
 * state with a fixed index of 0, 1 or 2. Each click handler is a separate function object that
 * receives the same shared states. A click that writes selectedTab therefore moves the highlight
 * on the next recomposition.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * Composes the bottom navigation bar items.
 */
internal class BottomBarRowContent(
    private val activity: ComponentActivity,
    private val selectedTab: MutableState<Int>,
    private val showUnsavedDialog: MutableState<Boolean>,
    private val pendingTab: MutableState<Int?>,
    private val navController: NavHostController,
    private val analytics: FirebaseAnalytics,
    private val viewModel: SharedViewModel
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Music and Files get the unsaved-changes states and the view model because their handlers
        // may put off the switch behind a dialog. Create's handler takes none of these.
        scope.NavigationBarItem(
            selected = readIntState(selectedTab) == 0,
            onClick = MusicTabClick(
                activity,
                showUnsavedDialog,
                selectedTab,
                pendingTab,
                navController,
                analytics,
                viewModel
            ),
            icon = AppBarSlots.musicIcon,
            label = AppBarSlots.musicLabel,
            colors = NavigationBarItemDefaults.colors()
        )
        // Index 1 is the value CreateTabClick writes, so after a Create click this item becomes
        // the selected one.
        scope.NavigationBarItem(
            selected = selectedTab.value == 1,
            onClick = CreateTabClick(
                analytics,
                navController,
                activity,
                selectedTab
            ),
            icon = AppBarSlots.createIcon,
            label = AppBarSlots.createLabel,
            colors = NavigationBarItemDefaults.colors()
        )
        scope.NavigationBarItem(
            selected = selectedTab.value == 2,
            onClick = FilesTabClick(
                activity,
                showUnsavedDialog,
                selectedTab,
                pendingTab,
                navController,
                analytics,
                viewModel
            ),
            icon = AppBarSlots.filesIcon,
            label = AppBarSlots.filesLabel,
            colors = NavigationBarItemDefaults.colors()
        )
    }
}
