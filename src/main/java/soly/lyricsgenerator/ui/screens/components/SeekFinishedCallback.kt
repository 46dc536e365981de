/*
 * Ends a seek by clearing the shared seeking flag, then passes the last position stored by
 * SeekChangeCallback to onSeek.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.runtime.MutableState

internal class SeekFinishedCallback(
    private val onSeek: (Long) -> Unit,
    private val isSeeking: MutableState<Boolean>,
    private val seekPosition: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        isSeeking.value = false
        onSeek(seekPosition.value)
    }
}
