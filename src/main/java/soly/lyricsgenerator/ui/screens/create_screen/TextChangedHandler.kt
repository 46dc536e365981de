/*
 * Writes each new text value straight into the mutable state, replacing the previous text.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

class TextChangedHandler(private val lyricsState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        lyricsState.value = value
    }
}
