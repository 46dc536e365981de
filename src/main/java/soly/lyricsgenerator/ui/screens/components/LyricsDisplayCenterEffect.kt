/*
 * Moves the active lyric line to the vertical middle of the viewport in two passes over separate
 * calls. The first pass scrolls an off-screen line into view. Once a visible line's center drops
 * below the middle, it sets the measurement flag. A later call with that flag set does the
 * centering scroll. The programmatic-scroll flag is true only while each animation runs.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.math.roundToInt
import timber.log.Timber

internal suspend fun centerActiveLine(
    listState: LazyListState,
    estimatedLineHeightPx: Int,
    activeLineIndex: State<Int>,
    userInteractedWithScroll: MutableState<Boolean>,
    needsCenteringMeasurement: MutableState<Boolean>,
    isProgrammaticallyScrolling: MutableState<Boolean>
) {
    val activeIdx = activeLineIndex.value
    // There is no automatic movement when no line is active or the user has scrolled.
    if (activeIdx < 0 || userInteractedWithScroll.value) return

    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    val totalItems = layoutInfo.totalItemsCount
    // Waits when items exist but none is laid out yet.
    if (visibleItems.isEmpty() && totalItems > 0) return
    if (totalItems == 0) return
    val viewportHeight = layoutInfo.viewportSize.height
    if (viewportHeight <= 0) return
    val centerScreenYpx = viewportHeight / 2f

    val activeVisible = visibleItems.firstOrNull { it.index == activeIdx }
    // Uses the measured height of the on-screen row, or the caller's estimate when the row is not
    // visible.
    val itemHeightPx = activeVisible?.size?.takeIf { it > 0 } ?: estimatedLineHeightPx
    if (itemHeightPx <= 0) return
    val desiredItemTopYpx = centerScreenYpx - (itemHeightPx / 2f)
    // For example, a 1000 px viewport and an 80 px item give a top of 460. The negative offset
    // then places the item 460 px below the viewport top.
    val targetScrollOffsetPx = desiredItemTopYpx.roundToInt().coerceAtLeast(0)

    // Phase 1: bring the active line into view, or flag it for centering once it passes the middle
    if (!needsCenteringMeasurement.value) {
        if (activeVisible == null) {
            try {
                isProgrammaticallyScrolling.value = true
                safeAnimateScrollToItem(listState, activeIdx, "Phase-1, item not visible")
            } finally {
                isProgrammaticallyScrolling.value = false
            }
        } else {
            val actualItemCenterY = activeVisible.offset + activeVisible.size / 2f
            // Only a line past the middle triggers centering. Lines above it are left alone.
            val needsAdjustment = actualItemCenterY > centerScreenYpx
            if (needsAdjustment) {
                needsCenteringMeasurement.value = true
            }
        }
        return
    }

    // Phase 2: scroll so the active line sits at the viewport center
    try {
        isProgrammaticallyScrolling.value = true
        listState.animateScrollToItem(activeIdx, -targetScrollOffsetPx)
    } catch (e: Exception) {
        // Failures are logged rather than rethrown, and the finally block still clears the flag.
        Timber.tag("LyricsScroll").e(e, "DEBUG_FLOW: LyricsDisplay: Exception during scrollToItem (Phase-2)")
    } finally {
        isProgrammaticallyScrolling.value = false
    }
}
