/*
 * Click handler that moves a line's timestamp 500 ms later through the view model, but only if the
 * result does not pass endMillis.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal class LyricsContentIncrementTimestampAction(
    private val startMillis: Long,
    private val endMillis: Long,
    private val viewModel: CreateViewModel,
    private val lineIndex: Int,
) : () -> Unit {
    override fun invoke() {
        val newTimestamp: Long = startMillis + 500
        // Example: startMillis 9800 with endMillis 10000 gives 10300, so no update is made.
        if (newTimestamp <= endMillis) {
            viewModel.updateLrcLineTimestamp(lineIndex, newTimestamp)
        }
    }
}
