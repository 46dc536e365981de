package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

import timber.log.Timber

/**
 * Plays the selected song from this line's timestamp, using the least work for the current player
 * state.
 */
internal class LyricsContentPlayFromTimestampAction(
    private val startMillis: Long,
    private val viewModel: CreateViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Timber.tag("DEBUG_FLOW").d("LyricsContent: Playing from timestamp $startMillis")
        // Read once up front so the branch below depends on the state at the moment of the press.
        val isCurrentlyPlaying = viewModel.isPlaying.value // Capture state at button press
        val currentPlaying = viewModel.currentSongFlow.value
        val selectedSong = viewModel.selectedSong.value
        // Two null ids count as the same song.
        val isSameSong = currentPlaying?.id == selectedSong?.id

        if (isSameSong) {
            // If the correct song is loaded...
            if (isCurrentlyPlaying) {
                // If it's already playing, just seek to the new timestamp.
                viewModel.seekTo(context, startMillis)
            } else {
                // If it's paused, seek to the new timestamp and then resume playback directly.
                viewModel.seekTo(context, startMillis)
                // Seek comes before resume so playback does not briefly start at the old position.
                viewModel.resumeSong(context)
            }
        } else {
            // Otherwise, remember the timestamp to seek to once the song is played.
            viewModel.pendingSeekTo.value = startMillis
            // Call playSong().
            viewModel.playSong(context)
        }
    }
}
