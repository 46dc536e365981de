package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

/**
 * Hides the dialog: callable that hides the dialog bound to the given flag by setting it to false.
 */
internal class HideDialogAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    /**
     * Only ever writes false, so repeated calls are harmless.
     */
    override fun invoke() {
        state.value = false
    }
}
