package soly.lyricsgenerator.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

/** The app's nav graph (the Kotlin form of NavGraphs.java); "music" is the start route. */
object NavGraphs {
    @Composable
    fun navGraph(
        navController: NavHostController,
        modifier: Modifier,
        musicViewModel: MusicViewModel,
        filesViewModel: FilesViewModel,
    ) {
        // Keyed on the controller, so collection starts once and stops when this leaves
        // composition.
        LaunchedEffect(navController) { collectBackStackEntries(navController) }
        NavHost(navController, "music", modifier, builder = NavGraphBuilderBlock(navController, musicViewModel, filesViewModel))
    }

    /** True only for a move between "music" and "settings", in either direction. */
    fun isMusicSettingsTransition(previousEntry: NavBackStackEntry?, currentEntry: NavBackStackEntry?): Boolean {
        val previousRoute = previousEntry?.destination?.route
        val currentRoute = currentEntry?.destination?.route
        // && binds tighter than ||, so this is two route pairs. A null entry or null route never
        // matches.
        return previousRoute == "music" && currentRoute == "settings" || previousRoute == "settings" && currentRoute == "music"
    }
}
