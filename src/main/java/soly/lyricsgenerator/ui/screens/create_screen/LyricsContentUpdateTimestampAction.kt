/*
 * Click handler that sets a line's timestamp to startMillis unless it exceeds endMillis; an equal
 * value is accepted.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal class LyricsContentUpdateTimestampAction(
    private val startMillis: Long,
    private val endMillis: Long,
    private val viewModel: CreateViewModel,
    private val lineIndex: Int,
) : () -> Unit {
    override fun invoke() {
        if (startMillis <= endMillis) {
            viewModel.updateLrcLineTimestamp(lineIndex, startMillis) }
    }
}
