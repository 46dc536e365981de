/*
 * Handles a tap on the Create tab. It logs an analytics event and then, only if tab 1 is not
 * already selected, reports the screen transition and navigates to create. Unlike the Music and
 * Files handlers, it never checks for unsaved changes.
 */
package soly.lyricsgenerator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import timber.log.Timber
import soly.lyricsgenerator.domain.service.MultiRoleHelper

/**
 * Handles the create tab click.
 */
internal class CreateTabClick(
    private val analytics: FirebaseAnalytics,
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val selectedTab: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        Timber.tag("DEBUG_FLOW").d("MainActivity: Bottom nav Create tab clicked")
        // The event is logged on every tap, including taps on the tab that is already selected.
        val bundle: Bundle = ParametersBuilder().apply { param("item_name", "Create") }.bundle
        analytics.logEvent("bottom_nav_item_selected", bundle)
        if (readIntState(selectedTab) != 1) {
            val currentRoute = navController.currentBackStackEntry?.destination?.route
            // With no current back stack entry there is no source route, so the transition call is
            // skipped, but the tab switch and navigation below still run.
            if (currentRoute != null) {
                Timber.tag("DEBUG_FLOW").d("MainActivity: Navigation from $currentRoute to Create tab")
                MultiRoleHelper.startPlayerService(
                    activity,
                    "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                    null,
                    null,
                    null,
                    currentRoute,
                    "create"
                )
            }
            // This is set before navigating, so a second tap in quick succession reads index 1 and
            // is ignored by the check above.
            selectedTab.value = 1
            navController.navigate("create", CreateNavOptions)
        } else {
            Timber.tag("DEBUG_FLOW").d("MainActivity: Ignoring Create tab click - already on this tab")
        }
    }
}
