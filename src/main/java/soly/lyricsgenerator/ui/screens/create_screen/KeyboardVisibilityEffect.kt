/*
 * Copies the current keyboard visibility into the shared view model and logs it.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

@Suppress("NOTHING_TO_INLINE")
inline fun keyboardVisibilityEffect(viewModel: SharedViewModel, keyboardVisible: State<Boolean>) {
    // The state's value is read only at call time, so later changes reach the view model only when
    // this is called again.
    viewModel.setKeyboardVisible(keyboardVisible.value)
    Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: Keyboard visibility changed to: ${keyboardVisible.value}")
}
