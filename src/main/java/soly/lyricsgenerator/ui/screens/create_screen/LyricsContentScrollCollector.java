/*
 * For each index that arrives from a flow, this collector starts a snapshot flow over a block
 * built from the list state. It passes that flow's values, together with the index, to a collector
 * that also holds the view model.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel;

import unnamed.Continuation;
import unnamed.FlowCollector;
import unnamed.LyricsScrollStateCollector;
import unnamed.Unit;

public final class LyricsContentScrollCollector implements FlowCollector {
    /**
     * Passed to the snapshot block; the state that block reads decides when the inner flow emits.
     */
    public final LazyListState listState;
    public final CreateViewModel viewModel;

    public LyricsContentScrollCollector(LazyListState listState, CreateViewModel viewModel) {
        this.listState = listState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        Integer index = (Integer) value;
        LyricsContentKt$LyricsContent$1$2$1 lyricsContentKt$LyricsContent$1$2$1 = new LyricsContentKt$LyricsContent$1$2$1(this.listState);
        Object collect = SnapshotStateKt.snapshotFlow(lyricsContentKt$LyricsContent$1$2$1).collect(new LyricsScrollStateCollector(index, this.viewModel), $completion);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
