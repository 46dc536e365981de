package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

// LaunchedEffect for handling navigation from Steps to SongPicker
class CreateScreenSongPickerNavigationEffect(private val sharedViewModel: SharedViewModel, private val viewModel: CreateViewModel, private val navController: NavHostController, private val showPickerState: State<Boolean>, private val stepsState: State<Boolean>) : suspend (CoroutineScope) -> Unit {

    /**
     * Does nothing unless the picker flag is set; the subflow flag is raised before navigating so
     * the return keeps post-start state.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // This effect never resets the picker flag. While it stays true, every run navigates to
        // the picker again.
        if (showPickerState.value) {
            // Raised before navigate so it already holds when this screen is disposed. Nothing
            // here lowers it.
            sharedViewModel.setNavigatingInSubflow(true)
            // Determine if we're changing a song or selecting a new one
            // Pass isChangingSong=true only if we're seeing steps (changing existing song)
            // and a song is already selected (not a fresh selection)
            val isChangingExistingSong = if (!stepsState.value) {
                Timber.tag("DEBUG_FLOW").d("CreateScreen: Navigating to song picker from Steps component, keeping steps visible")
                // With steps hidden, the picker always opens as a fresh selection, even if a song
                // is already selected.
                false
            } else {
                // Steps visible but no song yet also gives false, so true means replacing an
                // existing song.
                viewModel.selectedSong.value != null
            }
            // For example, steps shown with a selected song give
            // "song_picker?isChangingSong=true".
            navController.navigate("song_picker?isChangingSong=${isChangingExistingSong}")
        }
    }
}
