package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import soly.lyricsgenerator.ui.screens.components.LyricsDisplay
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

/**
 * Shows the lyrics either as a fixed display or as a scrollable list of editable cards, keeping
 * the scroll position in step with the current line.
 */
@Composable
fun LyricsContent(
    context: Context,
    shouldAutoScroll: Boolean,
    viewModel: CreateViewModel,
    fontSize: Long,
    bottomPadding: Int,
    lrcLineCount: Long,
) {
    // Create scroll state and coroutine scope
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Scrolls the list to the given index, animated or immediately
    val scrollToItem: (Int, Boolean) -> Unit = { index, animate ->
        coroutineScope.launch {
            // Launched in the composition's scope, so a pending scroll is cancelled when this
            // composable leaves the screen.
            if (animate) listState.animateScrollToItem(index) else listState.scrollToItem(index)
        }
    }

    // Observe the current line, the last positive timestamp line and the auto-scroll setting
    val lineToShowIndex by viewModel.lineToShowIndex.collectAsState()
    val lastPositiveTimestampIndex by viewModel.lastPositiveTimestampIndex.collectAsState()
    val isAutoScrollEnabled by viewModel.isAutoScrollEnabled.collectAsState()

    // Scroll to current position when auto-scroll is disabled
    LaunchedEffect(listState, lastPositiveTimestampIndex) {
        // Reads the flow's current value rather than the collected state, and only restarts when
        // the last timestamp index changes; a negative index means no line to return to.
        if (!viewModel.isAutoScrollEnabled.value && lastPositiveTimestampIndex >= 0) {
            // First, notify the ViewModel that we've marked the scroll spot
            viewModel.markScrollSpotAndShowIndicator()

            // Then scroll immediately to the current line
            listState.scrollToItem(lastPositiveTimestampIndex)
        }
    }

    // Observe auto-scroll preference and handle when it changes
    LaunchedEffect(listState, isAutoScrollEnabled) {
        // Runs on every change of the preference but acts only when it turns on, clearing the
        // confirmation state and hiding the position marker.
        if (viewModel.isAutoScrollEnabled.value) {
            // Reset confirmation state when auto-scroll is enabled
            viewModel.markAutoScrollEnabled()
            viewModel.hidePositionMarker()
        }
    }
    // Auto-scroll effect - only scroll when lineToShowIndex changes
    LaunchedEffect(lineToShowIndex) {
        // The index must be above zero, so the first line never triggers a scroll; the target is
        // one past the current line, e.g. line 3 scrolls to item 4.
        if (lineToShowIndex > 0 && isAutoScrollEnabled) {
            scrollToItem(
                lineToShowIndex + 1,
                true
            )
        }
    }
    val entriesMap by viewModel.lrcKeyValuePairs.collectAsState()

    // Auto-scroll mode uses the whole line map in a centred box, so the list state and scroll
    // effects above have no list to act on.
    if (shouldAutoScroll) {
        // Container for the non-scrolling view
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { bottomPadding.toDp() }),
            contentAlignment = Alignment.Center
        ) {
            // Pass the entire LRC content map
            LyricsDisplay(
                lyrics = viewModel.lrcLinesAsMap,
                fontSize = fontSize.toInt()
            )
        }
    } else {
        // Full LazyColumn for scrollable mode
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { bottomPadding.toDp() }),
            state = listState
        ) {
            // Keys are the start times, so two entries with the same start time would break the
            // list's unique key rule.
            items(
                items = entriesMap,
                key = { it.key }
            ) { (startMillis, line) ->
                // Use prefixed key format to ensure uniqueness
                val itemKey = "item_${startMillis}"
                // Compares the list position of this entry's key with the current line index, a
                // linear search per item, so the highlight follows position rather than timestamp.
                val isCurrentLine = (lineToShowIndex == entriesMap.indexOfFirst { it.key == startMillis })

                // A zero-width transparent border keeps the same shape for every item, with only
                // the current line showing the teal outline.
                Box(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .border(
                            width = if (isCurrentLine) 1.dp else 0.dp,
                            color = if (isCurrentLine) CustomTeal else Color.Transparent,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // Render the item with key for efficient recomposition
                    key(itemKey) {
                        // The line count is passed as the end time of each card.
                        LyricCard(
                            context = context,
                            startTimeMillis = startMillis,
                            text = line,
                            fontSize = fontSize,
                            viewModel = viewModel,
                            endTimeMillis = lrcLineCount,
                        )
                    }
                }
            }
        }
    }
}
