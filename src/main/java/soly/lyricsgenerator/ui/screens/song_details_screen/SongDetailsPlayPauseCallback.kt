/*
 * Play/pause handler that picks one of three actions from the current state. It pauses when
 * playing, starts the current song again through playSong when the player reports stopped, and
 * otherwise resumes. Each action logs its own analytics event.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsPlayPauseCallback(
    private val model: MusicViewModel,
    private val analytics: FirebaseAnalytics,
    private val uiState: State<MusicScreenUIState>
) : () -> Unit {
    override fun invoke() {
        if (uiState.value.isPlaying) {
            model.pausePlaying()
            analytics.logEvent("details_pause_song") {
                // Song fields are read after the view model call. A null song logs null as the id
                // and Unknown as the title.
                param("song_id", uiState.value.currentlyPlayingSong?.id.toString())
                param("song_title", uiState.value.currentlyPlayingSong?.title ?: "Unknown")
            }
        } else {
            // check if it is stopped
            val isStopped = model.isStopped()
            // Example: not playing, stopped and a song set leads to playSong. Not playing but not
            // stopped, or stopped with no song, falls through to resumePlaying.
            if (isStopped.value && uiState.value.currentlyPlayingSong != null) {
                model.playSong(uiState.value.currentlyPlayingSong!!)
                analytics.logEvent("details_play_song") {
                    param("song_id", uiState.value.currentlyPlayingSong?.id.toString())
                    param("song_title", uiState.value.currentlyPlayingSong?.title ?: "Unknown")
                    param("source", "details_controller")
                }
            } else {
                model.resumePlaying()
                analytics.logEvent("details_resume_song") {
                    param("song_id", uiState.value.currentlyPlayingSong?.id.toString())
                    param("song_title", uiState.value.currentlyPlayingSong?.title ?: "Unknown")
                }
            }
        }
    }
}
