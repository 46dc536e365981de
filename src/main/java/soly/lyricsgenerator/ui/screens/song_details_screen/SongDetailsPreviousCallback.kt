/*
 * Previous-track handler: it asks the view model to play the previous song, then logs the current
 * song's id and title.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsPreviousCallback(
    private val model: MusicViewModel,
    private val analytics: FirebaseAnalytics,
    private val uiState: State<MusicScreenUIState>
) : () -> Unit {
    override fun invoke() {
        model.playPreviousSong()
        analytics.logEvent("details_previous_song_click") {
            // These are read after playPreviousSong, so they may already describe the new song. A
            // null song logs null as the id and Unknown as the title.
            param("current_song_id", uiState.value.currentlyPlayingSong?.id.toString())
            param("current_song_title", uiState.value.currentlyPlayingSong?.title ?: "Unknown")
        }
    }
}
