/*
 * Callable that sets the given flag to true each time it is invoked.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

/**
 * Shows the dialog
 */
internal class ShowDialogAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
