package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import unnamed.LyricsScrollStateCollector

/**
 * Receives list indexes from an upstream flow and, for each one, observes the list's layout for the
 * view model (the Kotlin form of LyricsContentScrollCollector.java).
 */
class LyricsContentScrollCollector(val listState: LazyListState, val viewModel: CreateViewModel) : FlowCollector<Int?> {
    // This collect only returns when the snapshot flow ends, so each emitted index suspends the
    // upstream flow until its inner collection finishes or is cancelled.
    override suspend fun emit(value: Int?) {
        // A new snapshot flow and collector are built for each index, so visibility is checked
        // against the latest one. A null index matches no item and reports not visible.
        snapshotFlow(LyricsContentLayoutInfoLambda(listState)::invoke).collect(LyricsScrollStateCollector(value, viewModel))
    }
}
