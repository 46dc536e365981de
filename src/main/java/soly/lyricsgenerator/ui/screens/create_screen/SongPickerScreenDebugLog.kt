/*
 * Logs the song picker's inputs under the DEBUG_FLOW tag when invoked: the view model's hash code,
 * the song count, the current post-start flag and the changing-song and linking flags.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.State
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import timber.log.Timber

class SongPickerScreenDebugLog(
    private val viewModel: CreateViewModel,
    private val songs: List<Song>,
    private val isChangingSong: Boolean,
    private val linkingMode: Boolean,
    private val postStartScreenState: State<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Using ViewModel instance ${viewModel.hashCode()}, songs count: ${songs.size}")
        // The post-start flag is read from its State at call time, not when this object is built.
        Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Current post-start screen state: ${postStartScreenState.value}, isChangingSong: $isChangingSong, linkingMode: $linkingMode")
    }
}
