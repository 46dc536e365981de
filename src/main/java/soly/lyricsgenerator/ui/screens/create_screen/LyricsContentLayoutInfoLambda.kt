/*
 * Exposes the list state's current layout info as a no-argument lambda.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.lazy.LazyListState

internal class LyricsContentLayoutInfoLambda(private val listState: LazyListState) : () -> Any {
    override fun invoke(): Any = listState.layoutInfo }
