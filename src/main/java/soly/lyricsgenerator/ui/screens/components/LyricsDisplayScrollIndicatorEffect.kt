/*
 * Shows the indicator while the user scrolls with the lock off, and clears any pending lock. It
 * hides the indicator 1.5 seconds after scrolling stops.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun updateScrollIndicator(
    listState: LazyListState,
    lockEnabled: MutableState<Boolean>,
    showIndicator: MutableState<Boolean>,
    pendingLock: MutableState<Boolean>
) {
    if (listState.isScrollInProgress && !lockEnabled.value) {
        showIndicator.value = true
        pendingLock.value = false
    } else if (showIndicator.value) {
        // Keep the indicator visible briefly after scrolling stops
        delay(1500)
        showIndicator.value = false
    }
}
