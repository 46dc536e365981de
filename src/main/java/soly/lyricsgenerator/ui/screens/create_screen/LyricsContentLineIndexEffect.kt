/*
 * Watches the line-index state through snapshotFlow and hands each distinct new value to a scroll
 * collector. collectLatest cancels unfinished handling when a newer index arrives.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal val LyricsContentLineIndexEffect: suspend (State<Int?>, LazyListState, CreateViewModel) -> Unit =
    { lineIndexState, listState, viewModel ->
        snapshotFlow(LyricsContentLineIndexLambda(lineIndexState)::invoke)
            .collectLatest(LyricsContentScrollCollector(listState, viewModel)::emit)
    }
