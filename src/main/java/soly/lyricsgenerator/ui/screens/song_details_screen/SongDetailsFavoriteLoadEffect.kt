/*
 * Suspending effect that asks the view model to load the favorite status of the song playing when
 * it runs; it does nothing when no song is playing.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsFavoriteLoadEffect(
    private val uiState: State<MusicScreenUIState>,
    private val model: MusicViewModel
) {
    suspend operator fun invoke() {
        uiState.value.currentlyPlayingSong?.let { song ->
            model.loadFavoriteStatus(song.id)
        }
    }
}
