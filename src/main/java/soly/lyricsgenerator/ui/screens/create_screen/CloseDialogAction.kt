/*
 * Hides a dialog by setting its shared visibility flag to false whenever invoked.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

internal class CloseDialogAction(private val dialogVisible: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        dialogVisible.value = false
    }
}
