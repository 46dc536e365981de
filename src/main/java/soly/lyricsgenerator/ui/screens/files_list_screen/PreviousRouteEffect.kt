/*
 * Notifies the player service of a screen transition into files, but only when the back stack
 * entry below has the route music or create. That route is passed as fromScreen; any other route,
 * or no previous entry, sends nothing.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import android.content.Context
import androidx.navigation.NavController
import soly.lyricsgenerator.domain.service.MultiRoleHelper

internal class PreviousRouteEffect(
    private val navController: NavController,
    private val context: Context
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val previousRoute = navController.previousBackStackEntry?.destination?.route
        if (previousRoute == "music" || previousRoute == "create") {
            MultiRoleHelper.startPlayerService(
                context = context,
                action = "soly.lyricsgenerator.action.SCREEN_TRANSITION",
                fromScreen = previousRoute,
                toScreen = "files"
            )
        }
    }
}
