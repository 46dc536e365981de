/*
 * A callback object that hides the save-confirmation prompt by setting its flag to false.
 */
package soly.lyricsgenerator

import androidx.compose.runtime.MutableState

class ResetFlagAction(private val showSaveConfirmation: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSaveConfirmation.value = false
    }
}
