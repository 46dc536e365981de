/*
 * Click handler that moves a line's timestamp 500 ms earlier through the view model, but only if
 * the result stays at zero or above.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal class LyricsContentDecrementTimestampAction(
    private val startMillis: Long,
    private val viewModel: CreateViewModel,
    private val lineIndex: Int,
) : () -> Unit {
    override fun invoke() {
        val newTimestamp: Long = startMillis - 500
        // Example: startMillis 300 gives -200, so no update is made.
        if (newTimestamp >= 0) {
            viewModel.updateLrcLineTimestamp(lineIndex, newTimestamp)
        }
    }
}
