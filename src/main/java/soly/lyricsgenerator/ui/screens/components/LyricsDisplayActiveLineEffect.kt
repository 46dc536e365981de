/*
 * Passes the timestamp map and position unchanged to the view model, which computes the active
 * line index.
 */
package soly.lyricsgenerator.ui.screens.components

import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel

internal suspend fun calculateActiveLine(
    viewModel: LyricsViewModel,
    lineTimes: Map<Int, String>,
    position: Int
) {
    viewModel.calculateActiveLineIndex(lineTimes, position)
}
