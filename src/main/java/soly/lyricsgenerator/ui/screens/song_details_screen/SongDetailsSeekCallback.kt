/*
 * Seek handler: it tells the view model to seek to the given position, then logs the current song
 * and the same position value.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsSeekCallback(
    private val model: MusicViewModel,
    private val analytics: FirebaseAnalytics,
    private val uiState: State<MusicScreenUIState>
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        model.seekTo(position)
        analytics.logEvent("details_seek_song") {
            // A null song logs the string null as the id and Unknown as the title.
            param("song_id", uiState.value.currentlyPlayingSong?.id.toString())
            param("song_title", uiState.value.currentlyPlayingSong?.title ?: "Unknown")
            // The position is passed to param as a Long unchanged, unlike the string-converted id.
            param("seek_position_ms", position)
        }
    }
}
