package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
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

    // Observe the current line, the last positive timestamp line and the auto-scroll setting
    val lineToShowIndex = viewModel.lineToShowIndex.collectAsState()
    val lastPositiveTimestampIndex = viewModel.lastPositiveTimestampIndex.collectAsState()
    val isAutoScrollEnabled = viewModel.isAutoScrollEnabled.collectAsState()

    // While the last stamped line changes, report whether it is on screen (re-enables auto-scroll)
    LaunchedEffect(listState, lastPositiveTimestampIndex.value) {
        LyricsContentLineIndexEffect(lastPositiveTimestampIndex, listState, viewModel)
    }

    // A scroll by the user away from the current spot disables auto-scroll
    LaunchedEffect(listState) {
        LyricsContentScrollRestore(listState, viewModel)
    }
    // Auto-scroll effect - only scroll when lineToShowIndex changes
    LaunchedEffect(lineToShowIndex.value) {
        LyricsContentLineToShowEffect(lineToShowIndex, isAutoScrollEnabled, LyricsContentScrollToItemLambda(coroutineScope, listState))
    }
    val entriesMap = viewModel.lrcKeyValuePairs.collectAsState()

    // Preview mode (shouldAutoScroll) plays the synced lines in a centred box, so the list state
    // and scroll effects above have no list to act on.
    if (shouldAutoScroll) {
        // Container for the non-scrolling view
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { bottomPadding.toDp() }),
            contentAlignment = Alignment.Center
        ) {
            // Pass the synced lines, keyed by their time, and the playback position
            LyricsDisplay(
                lrcLines = viewModel.getLrcLinesAsMap(),
                position = fontSize.toInt()
            )
        }
    } else {
        // Full LazyColumn for scrollable mode: one card per line, stamped with the position
        // (fontSize) and bounded by the song's end (lrcLineCount)
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { bottomPadding.toDp() }),
            state = listState
        ) {
            LyricsContentLazyListBuilder(entriesMap, fontSize, lrcLineCount, viewModel, lineToShowIndex, context)(this)
        }
    }
}
