/*
 * Exposes the list's scrolling flag as a lambda, so snapshotFlow can observe scrolling start and
 * stop.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.lazy.LazyListState

internal class LyricsContentIsScrollInProgressLambda(private val listState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean = listState.isScrollInProgress }
