/*
 * Handles a tap on the Music tab the same way the Files handler does, but for index 0 and the
 * music route. Analytics is logged first on every tap, and a tap on an already selected Music tab
 * is only logged. With unsaved changes the switch is put off by recording 0 in pendingTab and
 * raising the dialog flag.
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
 * Handles the music tab click with unsaved changes check.
 */
internal class MusicTabClick(
    private val activity: ComponentActivity,
    private val showUnsavedDialog: MutableState<Boolean>,
    private val selectedTab: MutableState<Int>,
    private val pendingTab: MutableState<Int?>,
    private val navController: NavHostController,
    private val analytics: FirebaseAnalytics,
    private val viewModel: SharedViewModel
) : () -> Unit {
    override fun invoke() {
        Timber.tag("DEBUG_FLOW").d("MainActivity: Bottom nav Music tab clicked")
        val bundle: Bundle = ParametersBuilder().apply { param("item_name", "Music") }.bundle
        analytics.logEvent("bottom_nav_item_selected", bundle)
        if (readIntState(selectedTab) != 0) {
            if (viewModel.hasUnsavedChanges.value) {
                // pendingTab is nullable, so 0 here is a real request for the Music tab and is
                // distinct from null.
                pendingTab.value = 0
                showUnsavedDialog.value = true
            } else {
                val currentRoute = navController.currentBackStackEntry?.destination?.route
                if (currentRoute != null) {
                    Timber.tag("DEBUG_FLOW").d("MainActivity: Navigation from $currentRoute to Music tab")
                    MultiRoleHelper.startPlayerService(
                        activity,
                        "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                        null,
                        null,
                        null,
                        currentRoute,
                        "music"
                    )
                }
                selectedTab.value = 0
                // selectedTab is set before navigating, as in the other handlers, so a repeated
                // tap reads index 0 and is ignored by the index check.
                navController.navigate("music", NavigateToMusicOptions)
            }
        } else {
            Timber.tag("DEBUG_FLOW").d("MainActivity: Ignoring Music tab click - already on this tab")
        }
    }
}
