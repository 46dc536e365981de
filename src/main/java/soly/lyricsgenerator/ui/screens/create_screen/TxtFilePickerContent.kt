/*
 * Captures a nullable text state and a pick callback so that the composable invoke can later
 * render TxtFilePicker with them.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TxtFilePickerContent(
    private val state: State<String?>,
    private val onPick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TxtFilePicker(state, onPick)
    }
}
