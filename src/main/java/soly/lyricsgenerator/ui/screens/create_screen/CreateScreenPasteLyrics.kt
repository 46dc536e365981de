/*
 * Menu callback that collapses the menu, marks subflow navigation, and opens the paste_lyrics
 * route.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

class CreateScreenPasteLyrics(private val menuExpanded: MutableState<Boolean>, private val sharedViewModel: SharedViewModel, private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = false
        // Set before navigating so that, on return, the screen's DisposableEffect keeps post-start
        // state instead of resetting it.
        sharedViewModel.setNavigatingInSubflow(true)
        navController.navigate("paste_lyrics")
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Paste Lyrics chosen.")
    }
}
