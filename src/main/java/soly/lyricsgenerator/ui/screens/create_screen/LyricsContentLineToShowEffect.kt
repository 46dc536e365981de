/*
 * Runs once per launch and logs the current target line and auto-scroll flag. If auto-scroll is on
 * and a target exists, it passes the index to the scroller. Otherwise it only logs, and a null
 * target produces no further log.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.State

import timber.log.Timber

internal val LyricsContentLineToShowEffect: suspend (State<Int?>, State<Boolean>, (Any) -> Any?) -> Unit =
    { lineToShowIndex, isAutoScrollEnabled, scroller ->
        val tree = Timber.tag("DEBUG_FLOW")
        tree.d("LyricsContent: LaunchedEffect(lineToShowIndex) triggered. lineToShowIndex: ${lineToShowIndex.value}, isAutoScrollEnabled: ${isAutoScrollEnabled.value}")
        if (isAutoScrollEnabled.value) {
            lineToShowIndex.value?.let { targetIndex ->
                Timber.tag("DEBUG_FLOW").d("LyricsContent: -> Performing scroll to target line $targetIndex.")
                // The index is passed as Any; LyricsContentScrollToItemLambda, for one, casts it
                // back to Number.
                scroller(targetIndex)
            }
        } else {
            lineToShowIndex.value?.let { targetIndex ->
                Timber.tag("DEBUG_FLOW").d("LyricsContent: -> Auto-scroll DISABLED (ViewModel state = false). Won't scroll to target index $targetIndex")
            }
        }
    }
