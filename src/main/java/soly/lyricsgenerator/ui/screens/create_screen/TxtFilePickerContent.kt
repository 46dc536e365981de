package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags

/**
 * Captures a TxtFilePicker call so it can be run again on recomposition.
 */
class TxtFilePickerContent(
    private val state: State<Boolean>,
    private val onPick: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(currentComposer: Composer, changedArg: Int) {
        val composer = currentComposer
        
        // Bit 0x1 forces the rerun to recompose rather than reuse skipped output.
        TxtFilePicker(state, onPick, composer, updateChangedFlags(changed or 0x1))
    }
}
