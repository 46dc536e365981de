/*
 * Logs the size of the unfiltered song list held in the UI state, without changing anything.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import timber.log.Timber

internal suspend fun logUnfilteredSongs(uiState: State<MusicScreenUIState>) {
	Timber.tag("DEBUG_FLOW")
		.d("MusicScreen: UNFILTERED Songs list updated (uiState), count: ${uiState.value.songs.size}")
}
