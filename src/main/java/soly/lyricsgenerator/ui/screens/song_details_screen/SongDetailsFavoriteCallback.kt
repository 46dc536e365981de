/*
 * Toggles the favorite flag of the song currently playing and drops rapid repeat clicks; the time
 * of the last accepted click is kept in caller-supplied state that is shared across calls.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsFavoriteCallback(
    private val lastFavoriteClickTime: MutableState<Long>,
    private val uiState: State<MusicScreenUIState>,
    private val model: MusicViewModel
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // Example: a click accepted at 1000 ms and another at 1400 ms gives 400, so the second is
        // dropped; a click at 1600 ms gives 600 and is accepted. The time is recorded even when no
        // song is playing.
        if (currentTime - lastFavoriteClickTime.value > 500) { // 500ms debounce time
            lastFavoriteClickTime.value = currentTime
            uiState.value.currentlyPlayingSong?.let { song ->
                model.toggleFavorite(song.id)
            }
        }
    }
}
