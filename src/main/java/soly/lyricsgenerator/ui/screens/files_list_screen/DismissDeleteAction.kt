/*
 * Callback that resets the shared pending-delete id to null each time it runs.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.compose.runtime.MutableState

internal class DismissDeleteAction(
    private val state: MutableState<Long?>
) : () -> Unit {

    override fun invoke() {
        state.value = null
    }
}
