/*
 * Back button for the song details top app bar: a tap pops the current destination off the
 * navigation controller's back stack.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun TopAppBarSongDetailsNavigation(
    navController: NavHostController
) {
    IconButton(
        onClick = { navController.popBackStack() }
    ) {
        TopAppBarSongDetailsBackIcon()
    }
}
