/*
 * Callable object that sets the given flag to false each time it is invoked.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

internal class DismissAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
