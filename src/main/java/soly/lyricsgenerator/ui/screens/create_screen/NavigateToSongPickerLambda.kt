/*
 * Sets the shared view model's subflow navigation flag to true, then navigates to the song picker
 * route with isChangingSong=true. It logs the step under the DEBUG_FLOW tag.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

internal class NavigateToSongPickerLambda(
    private val viewModel: SharedViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override operator fun invoke() {
        viewModel.setNavigatingInSubflow(true)
        navController.navigate("song_picker?isChangingSong=true")
        Timber.tag("DEBUG_FLOW")
            .d("CreateScreen: Navigating to song picker with isChangingSong=true")
    }
}
