package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import timber.log.Timber

internal class ScreenEnterEffect(private val viewModel: MusicViewModel) : (DisposableEffectScope) -> DisposableEffectResult {
	override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

		Timber.tag("DEBUG_FLOW").d("MusicScreen: DisposableEffect entered, notifying ViewModel")

		// Called every time the effect enters, including after a key change.
		viewModel.onEnterScreen()
		// The returned result is disposed when the effect leaves composition or its keys change.
		// Leaving the library keeps the view model's once-a-second state polling: the song details
		// screen takes its position from it.
		return scope.onDispose {
			Timber.tag("DEBUG_FLOW").d("MusicScreen: DisposableEffect disposed")
		}
	}
}
