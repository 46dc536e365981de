package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CancellationException
import soly.lyricsgenerator.BuildConfig
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel
import timber.log.Timber

@Composable
fun LyricsDisplay(
    lrcLines: Map<Long, String>,
    position: Int,
    modifier: Modifier = Modifier,
    viewModel: LyricsViewModel = viewModel()
) {
    // Runs again whenever the lines or the position change, so the view model recomputes the
    // active line for every playback tick.
    LaunchedEffect(lrcLines, position) {
        viewModel.updateActiveLineIndex(position.toLong())
        if (BuildConfig.DEBUG) {
            Timber.w("DEBUG_FLOW: LyricsDisplay updated lines. count=${lrcLines.size}, pos=$position")
        }
    }
    val activeIndex by viewModel.activeLineIndex.collectAsState()
    val lines by viewModel.linesToDisplay.collectAsState()
    val listState = rememberLazyListState()
    val autoScrollEnabled = rememberSaveable { mutableStateOf(false) }
    val density = LocalDensity.current
    // While early is false, a scroll in progress unlocks auto-scroll at once; while it is true,
    // locking waits for the scroll to end.
    val early = remember { mutableStateOf(false) }
    // The line height in pixels is used to center the active line: half of it is subtracted from
    // half the viewport.
    val lyricLineHeightPx = with(density) { dimensionResource(id = R.dimen.lyric_line_height).value.sp.roundToPx() }
    val allowAutoLockAfterScrollEnd = remember { mutableStateOf(false) }

    val isScrolling = listState.isScrollInProgress

    // This effect is keyed on scrolling and early, so it runs once when a scroll starts and once
    // when it stops.
    LaunchedEffect(isScrolling, early.value) {
        if (isScrolling) {
            if (!early.value) updateState(
                autoScrollEnabled,
                false
            )  // manual caught-up scroll → unlock immediately
            updateState(
                allowAutoLockAfterScrollEnd,
                true
            ) // prime: will lock when this scroll ends & buttons gone
        } else if (early.value) {
            // Scroll ended; activate the "lock when hidden" behavior
            updateState(allowAutoLockAfterScrollEnd, true)
            // If buttons are already hidden when scroll ends, lock right away
            if (!autoScrollEnabled.value) {
                // Relocks only if auto-scroll is currently off, so a lock that is already set is
                // left alone.
                if (BuildConfig.DEBUG) Timber.i("DEBUG_FLOW: LyricsDisplay ScrollEnd → Buttons hidden → LOCK")
                updateState(autoScrollEnabled, true)
            }
        }
    }

    LaunchedEffect(activeIndex, autoScrollEnabled.value, allowAutoLockAfterScrollEnd.value) {
        // Auto-scroll needs both flags set and a valid index; an index below zero means no line is
        // active, so nothing scrolls.
        if (autoScrollEnabled.value && allowAutoLockAfterScrollEnd.value && activeIndex >= 0) {
            // At least 1 is kept so that before the first layout, when the offset reads 0, the
            // center math still uses a positive height. For example, a viewport of 800 px and a
            // line of 40 px give an offset of 380.
            val viewportHeight = listState.layoutInfo.viewportEndOffset.coerceAtLeast(1)
            val centerOffset = (viewportHeight / 2) - (lyricLineHeightPx / 2)
            val negativeCenterOffset = -centerOffset
            Timber.w("DEBUG_FLOW: LyricsDisplay: Auto-scrolling to index $activeIndex with offset $negativeCenterOffset (vpH=$viewportHeight, h=$lyricLineHeightPx)")
            // Diagnostic: log current listState before the animate
            Timber.w(
                "DEBUG_FLOW: LyricsDisplay: pre-animate listState={firstVisibleItemIndex=${'$'}{listState.firstVisibleItemIndex}, firstVisibleItemScrollOffset=${'$'}{listState.firstVisibleItemScrollOffset}, isScrolling=${'$'}isScrolling, autoScrollEnabled=${'$'}{autoScrollEnabled.value}, allowAutoLockAfterScrollEnd=${'$'}{allowAutoLockAfterScrollEnd.value}}"
            )
            // The computed offset is only logged; the scroll itself uses offset 0, and the
            // vertical padding of half the viewport is what puts the item near the center.
            safeAnimateScrollToItem(listState, activeIndex, "centering")
        }
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                vertical = with(density) { (listState.layoutInfo.viewportEndOffset / 2).toDp() }
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            itemsIndexed(lines) { index, line -> LyricRow(line.text, isActive = index == activeIndex) }
        }
    }
}

@Composable
fun LyricRow(text: String, isActive: Boolean) {
    Text(
        text = text,
        color = colorResource(id = R.color.white),
        modifier = Modifier.fillMaxWidth().alpha(if (isActive) 1f else 0.2f),
        fontSize = dimensionResource(id = R.dimen.lyric_line_inactive_font_size).value.sp,
        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        lineHeight = dimensionResource(id = R.dimen.lyric_line_height).value.sp,
    )
}

fun updateState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Failures and cancellations of the scroll animation are logged instead of propagated.
suspend fun safeAnimateScrollToItem(listState: LazyListState, index: Int, reason: String) {
    // A new target or a user drag cancels the running animation; catching the cancellation here
    // keeps it from ending the effect with an error.
    try {
        listState.animateScrollToItem(index, 0)
    } catch (e: Exception) {
        if (e !is CancellationException) {
            Timber.tag("LyricsScroll")
                .e(e, "DEBUG_FLOW: LyricsDisplay: Exception during animateScrollToItem (%s)", reason)
        } else {
            Timber.tag("LyricsScroll").d("DEBUG_FLOW: LyricsDisplay: animateScrollToItem cancelled (%s)", reason)
        }
    }
}
