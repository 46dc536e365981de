/*
 * Casts the given index to Int and launches an animated scroll to that item in the supplied scope,
 * returning at once without waiting.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LyricsContentScrollToItemLambda(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : (Any) -> Any? {
    override fun invoke(index: Any) {
        val i = (index as Number).toInt()
        scope.launch {
            listState.animateScrollToItem(index = i) }
    }
}
