/*
 * Decides which song the details screen shows when it opens. The effect first asks the view model
 * to load songs if its list is empty, then checks the UI state up to five times. With a navigation
 * song id, it finds that song, starts it unless it is already current, and loads its lyrics.
 * Without an id, it adopts the song already playing. The caller-owned playbackStarted flag ends
 * the loop and stays true, and a failure event is logged if no attempt succeeds.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import kotlinx.coroutines.delay
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import timber.log.Timber

/**
 * songId comes from navigation; null means no particular song was requested.
 */
class SongDetailsPlaybackEffect(
    private val model: MusicViewModel,
    private val songId: Long?,
    private val analytics: FirebaseAnalytics,
    private val playbackStarted: MutableState<Boolean>,
    private val uiState: State<MusicScreenUIState>
) {
    suspend operator fun invoke() {
        // Ensure songs are loaded if needed
        model.loadSongsIfEmpty()
        findAndPlaySong(
            songId = songId,
            analytics = analytics,
            playbackStarted = playbackStarted,
            model = model,
            uiState = uiState,
            maxAttempts = 5
        )
    }
}

/**
 * Retry loop behind the effect; it returns after the first success or after maxAttempts checks of
 * the state.
 */
private suspend fun findAndPlaySong(
    songId: Long?,
    analytics: FirebaseAnalytics,
    playbackStarted: MutableState<Boolean>,
    model: MusicViewModel,
    uiState: State<MusicScreenUIState>,
    maxAttempts: Int
) {
    var attempts = 0
    // If playbackStarted is already true on entry, the loop body never runs and no failure event
    // is logged, so a repeated run does nothing.
    while (!playbackStarted.value && attempts < maxAttempts) {
        if (songId != null) {
            // Find the song with the specified ID
            val availableSongs = uiState.value.songs
            Timber.tag("DEBUG_FLOW")
                .d("SongDetailsScreen: Looking for song with id $songId in ${availableSongs.size} available songs (attempt ${attempts + 1})")

            if (availableSongs.isNotEmpty()) {
                // A song missing from a non-empty list is not fatal; the next attempt searches
                // again, since the list may change between attempts.
                val songToPlay = availableSongs.find { it.id == songId }

                if (songToPlay != null) {
                    Timber.tag("DEBUG_FLOW")
                        .d("SongDetailsScreen: Found song ${songToPlay.title} by ${songToPlay.artist}")

                    // Only play the song if it's not already playing
                    val currentSong = uiState.value.currentlyPlayingSong
                    // Playback starts only when the requested song is not already current, so
                    // reopening the screen for the playing song does not restart it. Lyrics are
                    // loaded in both branches.
                    if (currentSong == null || currentSong.id != songToPlay.id) {
                        Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Playing song now")
                        model.playSong(songToPlay)

                        // Explicitly load LRC file for this song
                        model.loadLrcFile(songId)
                    } else {
                        Timber.tag("DEBUG_FLOW")
                            .d("SongDetailsScreen: Song already playing, not restarting playback")

                        // Still need to load LRC file even if playback is already started
                        model.loadLrcFile(songId)
                    }

                    // Set before logging and breaking, so the check after the loop sees success.
                    playbackStarted.value = true

                    analytics.logEvent("details_song_play_success") {
                        param("song_id", songToPlay.id.toString())
                        param("song_title", songToPlay.title)
                        param("source", "navigation")
                    }
                    break
                } else {
                    Timber.tag("DEBUG_FLOW")
                        .e("SongDetailsScreen: Song with id $songId not found in available songs")
                }
            } else {
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: Songs list is empty, requesting songs load")
                // This request repeats on each attempt that still sees an empty list.
                model.loadSongsIfEmpty()
            }
        } else {
            // If no songId is provided, check if something is already playing
            Timber.tag("DEBUG_FLOW")
                .d("SongDetailsScreen: No songId from navigation, checking currently playing song")
            val currentSong = uiState.value.currentlyPlayingSong
            if (currentSong != null) {
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: Using currently playing song: ${currentSong.title}")

                // Load LRC for the currently playing song
                model.loadLrcFile(currentSong.id)

                // Preserve current playback state - playSong is not called here
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: Preserving current playback state (playing: ${uiState.value.isPlaying})")

                // Mark playback as handled so the retry loop ends
                playbackStarted.value = true

                analytics.logEvent("details_song_play_success") {
                    param("song_id", currentSong.id.toString())
                    param("song_title", currentSong.title)
                    param("source", "current_playing_preserve_state")
                }
                break
            } else {
                Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: No song is currently playing")
            }
        }

        // The wait grows linearly: 500, 1000, 1500 and 2000 ms follow attempts one to four, about
        // 5 s in all, and no wait follows the fifth attempt.
        attempts++
        if (!playbackStarted.value && attempts < maxAttempts) {
            Timber.tag("DEBUG_FLOW")
                .d("SongDetailsScreen: Waiting before retry attempt ${attempts + 1}")
            delay(500L * attempts) // Increase delay with each retry
        }
    }

    // The retries parameter logs maxAttempts rather than the counter, and a null songId is logged
    // as the string null.
    if (!playbackStarted.value) {
        Timber.tag("DEBUG_FLOW")
            .e("SongDetailsScreen: Failed to play song after $maxAttempts attempts")
        analytics.logEvent("details_song_play_failure") {
            param("song_id", songId.toString())
            param("reason", "not_found_or_timeout")
            param("retries", maxAttempts.toLong())
        }
    }
}
