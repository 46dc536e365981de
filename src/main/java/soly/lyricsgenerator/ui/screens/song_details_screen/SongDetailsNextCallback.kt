/*
 * Next-track handler: it asks the view model to play the next song, then logs the current song's
 * id and title.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsNextCallback(
    private val model: MusicViewModel,
    private val analytics: FirebaseAnalytics,
    private val uiState: State<MusicScreenUIState>
) : () -> Unit {
    override fun invoke() {
        model.playNextSong()
        analytics.logEvent("details_next_song_click") {
            // These are read after playNextSong, so they may already describe the new song. A null
            // song logs the string null as the id and Unknown as the title.
            param("current_song_id", uiState.value.currentlyPlayingSong?.id.toString())
            param("current_song_title", uiState.value.currentlyPlayingSong?.title ?: "Unknown")
        }
    }
}
