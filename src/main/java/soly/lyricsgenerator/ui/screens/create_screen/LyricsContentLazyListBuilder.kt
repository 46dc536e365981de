/*
 * Fills the lyrics lazy list. It copies the current line map into a list and registers one item
 * per entry, and every item is drawn by one shared LyricsContentItemContent. Because
 * linesState.value is read inside the builder, the items follow changes to that state.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal class LyricsContentLazyListBuilder(
    private val linesState: State<Map<Int, Pair<String, Long>>>,
    private val startMillis: Long,
    private val endMillis: Long,
    private val viewModel: CreateViewModel,
    private val selectedLineState: State<Int?>,
    private val context: Context,
) : (Any) -> Any? {
    override fun invoke(lazyListScope: Any) {
        // The parameter is typed Any, so anything other than a LazyListScope makes this cast
        // throw.
        with(lazyListScope as LazyListScope) {
            val lines = linesState.value.entries.toList()
            val content = LyricsContentItemContent(
                lines,
                startMillis,
                endMillis,
                viewModel,
                selectedLineState,
                context
            )
            // With no key, Compose tracks items by position, and every item gets a null content
            // type.
            items(
                count = lines.size,
                key = null,
                contentType = LyricsContentItemsWrapper(LyricsContentItemKeyLambda, lines),
                itemContent = { index -> content(this, index) }
            )
        }
    }
}
