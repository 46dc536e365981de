/*
 * Records the list's first visible item index and offset at launch, then watches the scrolling
 * flag. Each change goes to a scroll-position collector, along with the holders for that position.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import kotlin.jvm.internal.Ref

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

import unnamed.LyricsContentScrollPositionCollector

/**
 * The Ref.IntRef holders are mutable boxes shared with the collector, so the stored position can
 * carry over between emissions.
 */
internal val LyricsContentScrollRestore: suspend (LazyListState, CreateViewModel) -> Unit =
    { listState, viewModel ->
        val firstVisibleIndexRef = Ref.IntRef()
        firstVisibleIndexRef.element = listState.firstVisibleItemIndex
        val firstVisibleOffsetRef = Ref.IntRef()
        firstVisibleOffsetRef.element = listState.firstVisibleItemScrollOffset
        snapshotFlow(LyricsContentIsScrollInProgressLambda(listState)::invoke)
            .collect(LyricsContentScrollPositionCollector(listState, firstVisibleIndexRef, firstVisibleOffsetRef, viewModel))
    }
