/*
 * Writes the filtered songs state's timestamp to the debug log on each call, reading the state
 * without changing it.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.State
import soly.lyricsgenerator.domain.model.FilteredSongsState
import timber.log.Timber

internal suspend fun logFilteredSongsUpdate(filteredSongsState: State<FilteredSongsState>) {

	Timber.tag("DEBUG_FLOW")
		.d("MusicScreen: FilteredSongsState updated with timestamp: ${filteredSongsState.value.timestamp}")
}
