/*
 * Handles a tap on the Files tab. It logs an analytics event and, if tab 2 is not already
 * selected, does one of two things: it puts off the switch behind the unsaved-changes dialog, or
 * it reports the screen transition and navigates to files. The shared states pendingTab and
 * showUnsavedDialog carry the put-off request out of this handler. This handler does not navigate
 * in that case.
 */
package soly.lyricsgenerator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber
import soly.lyricsgenerator.domain.service.MultiRoleHelper

/**
 * Handles the files tab click with unsaved changes check.
 */
internal class FilesTabClick(
    private val activity: ComponentActivity,
    private val showUnsavedDialog: MutableState<Boolean>,
    private val selectedTab: MutableState<Int>,
    private val pendingTab: MutableState<Int?>,
    private val navController: NavHostController,
    private val analytics: FirebaseAnalytics,
    private val viewModel: SharedViewModel
) : () -> Unit {
    override fun invoke() {
        Timber.tag("DEBUG_FLOW").d("MainActivity: Bottom nav Files tab clicked")
        val bundle: Bundle = ParametersBuilder().apply { param("item_name", "Files") }.bundle
        analytics.logEvent("bottom_nav_item_selected", bundle)
        if (readIntState(selectedTab) != 2) {
            // With unsaved changes the tab is not switched here. pendingTab records index 2 and
            // the dialog flag is raised, while selectedTab and the route stay unchanged.
            if (viewModel.hasUnsavedChanges.value) {
                pendingTab.value = 2
                showUnsavedDialog.value = true
            } else {
                val currentRoute = navController.currentBackStackEntry?.destination?.route
                // A null route skips only the transition call. selectedTab and navigation still
                // change.
                if (currentRoute != null) {
                    Timber.tag("DEBUG_FLOW").d("MainActivity: Navigation from $currentRoute to Files tab")
                    MultiRoleHelper.startPlayerService(
                        activity,
                        "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                        null,
                        null,
                        null,
                        currentRoute,
                        "files"
                    )
                }
                selectedTab.value = 2
                navController.navigate("files", FilesNavOptions)
            }
        } else {
            Timber.tag("DEBUG_FLOW").d("MainActivity: Ignoring Files tab click - already on this tab")
        }
    }
}
