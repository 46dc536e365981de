/*
 * Scrolls the song list to the song that is playing. The song is looked up by id in the filtered
 * songs, so the index it scrolls to is that song's position in the filtered list.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import soly.lyricsgenerator.domain.model.FilteredSongsState
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import timber.log.Timber

internal suspend fun autoScrollToPlayingSong(
	listState: LazyListState,
	filteredSongsState: State<FilteredSongsState>,
	isAutoScrollEnabled: State<Boolean>,
	uiState: State<MusicScreenUIState>
) {
	val songsToScroll = filteredSongsState.value.songs

	// Nothing happens while auto-scroll is off, the filtered list is empty or no song is playing.
	if (isAutoScrollEnabled.value && songsToScroll.isNotEmpty()) {
		uiState.value.currentlyPlayingSong?.let { currentSong ->
			val index = songsToScroll.indexOfFirst { it.id == currentSong.id }
			// An index of -1 means the playing song is filtered out, so the list stays where it
			// is.
			if (index != -1) {
				Timber.tag("DEBUG_FLOW")
					.d("MusicScreen: Auto-scrolling to index $index in filtered list")
				listState.animateScrollToItem(index)
			} else {

				Timber.tag("DEBUG_FLOW")
					.d("MusicScreen: Currently playing song not found in filtered list for scrolling.")
			}
		}
	}
}
