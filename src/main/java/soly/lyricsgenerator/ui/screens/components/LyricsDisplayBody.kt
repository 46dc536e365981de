/*
 * Shows lyric lines in a centered, spaced lazy column that fills the box and highlights the row at
 * the active index. The caller owns the list state, so code holding that state can scroll this
 * list.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.LyricsDisplayBody(
    listState: LazyListState,
    density: Density,
    timestamps: Map<Int, String>,
    lyricPairs: State<List<Pair<Int, String>>>,
    activeLineIndex: State<Int>
) {
    val containerHeightPx = constraints.maxHeight
    // Half the container height is used as bottom padding so the last lines can scroll up to the
    // middle. For example, a max height of 1600 px gives 800 px, converted to dp and recomputed
    // only when the height changes.
    val endPaddingDp = remember(containerHeightPx) { with(density) { (containerHeightPx / 2f).toDp() } }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = endPaddingDp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no timestamps, a single empty item stands in for the lyrics.
        if (timestamps.isEmpty()) {
            item {}
        } else {
            // The highlight compares the position index, not the key.
            itemsIndexed(items = lyricPairs.value, key = LyricKeySelector) { index, lyric ->
                LyricRow(
                    text = lyric.second,
                    isActive = index == activeLineIndex.value
                )
            }
        }
    }
}
