/*
 * Reusable no-argument callback that sets the given boolean state to true each time it is invoked.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

internal class SetStateTrueLambda(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        state.value = true
    }
}
