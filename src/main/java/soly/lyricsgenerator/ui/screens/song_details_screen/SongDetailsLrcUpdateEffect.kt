/*
 * Suspending effect run for the current lyric lines. It always logs their count. When there are
 * lines and a song is playing, it logs a few entries and passes the lines and the current song's
 * id to the caller's callbacks for caching.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import timber.log.Timber

class SongDetailsLrcUpdateEffect(
    private val onLrcLines: (Map<Int, String>) -> Unit,
    private val onSongId: (Long?) -> Unit,
    private val lrcLines: State<Map<Int, String>>,
    private val uiState: State<MusicScreenUIState>
) {
    suspend operator fun invoke() {
        // Log every change of lrcLines
        Timber.tag("DEBUG_FLOW").d(
            "SongDetailsScreen: lrcLines updated, contains ${lrcLines.value.size} entries"
        )

        // Add more detailed logging of the actual entries
        if (lrcLines.value.isNotEmpty()) {
            // Nothing is cached when the map is empty or no song is playing, so values cached
            // earlier stay as they were.
            val currentSong = uiState.value.currentlyPlayingSong
            if (currentSong != null) {
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: First few LRC entries for song ${currentSong.title}:")
                // take(3) picks the first three in the map's iteration order before sorting, so
                // these need not be the three earliest timestamps.
                lrcLines.value.entries.take(3).sortedBy { it.key }.forEach { (time, text) ->
                    Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Time ${time}ms -> \"$text\"")
                }

                // Cache these lines
                onLrcLines(lrcLines.value)
                // Associate them with the current song ID
                onSongId(uiState.value.currentlyPlayingSong?.id)
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: Cached lrcLines with ${lrcLines.value.size} entries for song ID ${uiState.value.currentlyPlayingSong?.id}")
            }
        }
    }
}
