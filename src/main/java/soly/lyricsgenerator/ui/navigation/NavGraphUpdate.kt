/*
 * Stores the controller, modifier and both view models. The composable invoke passes them all to
 * navGraph, so the graph is rendered just by calling the instance, with no arguments.
 */
package soly.lyricsgenerator.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

internal class NavGraphUpdate(
    private val navController: NavHostController,
    private val modifier: Modifier,
    private val musicViewModel: MusicViewModel,
    private val filesViewModel: FilesViewModel,
) {
    @Composable
    operator fun invoke() {
        navGraph(
            navController = navController,
            modifier = modifier,
            musicViewModel = musicViewModel,
            filesViewModel = filesViewModel
        )
    }
}
