/*
 * Wires up navigation tracking: run collects every back-stack entry the controller emits and hands
 * each one to a NavigationTracker. That tracker is built from the controller, activity, both view
 * models, analytics, and the search and tab state.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.firebase.analytics.FirebaseAnalytics

import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

import unnamed.NavigationTracker

class NavigationTrackingEffect(
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val musicViewModel: MusicViewModel,
    private val filesViewModel: FilesViewModel,
    private val analytics: FirebaseAnalytics,
    private val isSearchActive: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val selectedTab: MutableState<Int>
) {
    suspend fun run() {
        // NavigationTracker serves as the FlowCollector, so it receives each entry in turn; run
        // stays suspended while collection lasts, and cancelling the calling coroutine stops
        // tracking.
        navController.currentBackStackEntryFlow.collect(
            NavigationTracker(
                navController,
                activity,
                musicViewModel,
                filesViewModel,
                analytics,
                isSearchActive,
                searchQuery,
                selectedTab
            )
        )
    }
}
