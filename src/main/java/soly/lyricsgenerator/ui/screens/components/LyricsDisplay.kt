/*
 * Animates a lazy list so that the item at the given index becomes the first visible item.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.lazy.LazyListState

suspend fun safeAnimateScrollToItem(
    listState: LazyListState,
    index: Int,
    reason: String
) {
    listState.animateScrollToItem(index)
}
