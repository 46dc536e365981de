package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

/**
 * Hides the dialog
 */
internal class HideDialogAction(private val state: MutableState<Boolean>) : () -> Unit {
    /**
     * Only ever writes false, so repeated calls are harmless.
     */
    override fun invoke() {
        state.value = false
    }
}
