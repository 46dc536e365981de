/*
 * Waits three seconds and then hides the initial load progress if songs are still empty and
 * loading is still under way.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import timber.log.Timber

internal suspend fun resetInitialLoadProgress(
	isShowingInitialLoadProgress: MutableState<Boolean>,
	uiState: State<MusicScreenUIState>,
	isLoading: State<Boolean>
) {
	delay(3000)
	// All three checks are made after the delay, so if songs arrived or loading stopped, the flag
	// is left alone.
	if (isShowingInitialLoadProgress.value && uiState.value.songs.isEmpty() && isLoading.value) {

		Timber.tag("DEBUG_FLOW")
			.d("MusicScreen: Initial load timeout. Songs still empty. isShowingInitialLoadProgress = false.")
		isShowingInitialLoadProgress.value = false
	}
}
