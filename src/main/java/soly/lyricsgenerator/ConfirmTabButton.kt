/*
 * Renders the leave button of the unsaved-changes prompt. Clicking it hides the prompt, clears the
 * unsaved-changes flag in SharedViewModel and, if a tab switch is pending, completes it. For tab 0
 * or 2 it reports the screen transition to the player service and then navigates to music or
 * files. Any other pending index only updates the selected tab.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import soly.lyricsgenerator.domain.service.MultiRoleHelper
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

import timber.log.Timber

@Composable
fun ConfirmTabButton(
    showSaveConfirmation: MutableState<Boolean>,
    sharedViewModel: SharedViewModel,
    switchingTabIndex: MutableState<Int?>,
    navController: NavHostController,
    activity: ComponentActivity,
    selectedTabIndex: MutableState<Int>
) {
    TextButton(onClick = {
        showSaveConfirmation.value = false
        sharedViewModel.setUnsavedChanges(false)
        val tabIndex = switchingTabIndex.value
        if (tabIndex != null) {
            // The selected tab is updated for every pending index, including indexes that have no
            // branch below.
            selectedTabIndex.value = tabIndex
            when (tabIndex) {
                0 -> {
                    val currentDestination = navController.currentBackStackEntry?.destination?.route
                    // With no current route there is no source screen to report, so the service
                    // start is skipped, but navigation still happens.
                    if (currentDestination != null) {
                        Timber.tag("DEBUG_FLOW").d("MainActivity: Navigation from $currentDestination to Music tab (confirmation)")
                        MultiRoleHelper.startPlayerService(
                            context = activity,
                            action = "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                            fromScreen = currentDestination,
                            toScreen = "music"
                        )
                    }
                    navController.navigate("music") {
                        // Popping up to music inclusively removes an existing music entry before
                        // the new one is pushed, so repeated switches do not stack duplicate music
                        // entries.
                        popUpTo("music") { inclusive = true }
                    }
                }
                2 -> {
                    val currentDestination = navController.currentBackStackEntry?.destination?.route
                    if (currentDestination != null) {
                        Timber.tag("DEBUG_FLOW").d("MainActivity: Navigation from $currentDestination to Files tab (confirmation)")
                        MultiRoleHelper.startPlayerService(
                            context = activity,
                            action = "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                            fromScreen = currentDestination,
                            toScreen = "files"
                        )
                    }
                    navController.navigate("files") {
                        // Same inclusive pop as the music branch, applied to the files route.
                        popUpTo("files") { inclusive = true }
                    }
                }
            }
        }
        switchingTabIndex.value = null
    }) {
        Text(stringResource(R.string.leave))
    }
}
