/*
 * Handles slider drags by marking a seek in progress and storing the dragged value as a position.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.runtime.MutableState

internal class SeekChangeCallback(
    private val isSeeking: MutableState<Boolean>,
    private val seekPosition: MutableState<Long>
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        isSeeking.value = true
        // toLong drops any fraction, so 1234.9 becomes 1234.
        seekPosition.value = value.toLong()
    }
}
