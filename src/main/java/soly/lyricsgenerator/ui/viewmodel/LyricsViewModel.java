package soly.lyricsgenerator.ui.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.b;

import kotlinx.coroutines.flow.k;

import timber.log.Timber;

import unnamed.CalculateLyricsUseCase;
import unnamed.CollectionSizes;
import unnamed.EntryComparator;
import unnamed.Intrinsics;
import unnamed.MutableStateFlow;
import unnamed.StateFlow;
import unnamed.StateFlowAdapter;
import unnamed.StringConcat;
import unnamed.ViewModel;

/**
 * Holds the active lyric line index and the full sorted line list for the player screen; both
 * start as -1 and an empty list.
 */
@StabilityInferred(
    parameters = 0
)
@HiltViewModel
public final class LyricsViewModel extends ViewModel {
    private final CalculateLyricsUseCase calculateLyricsUseCase;
    private final MutableStateFlow _activeLineIndex;
    private final MutableStateFlow _linesToDisplay;
    private final StateFlow linesToDisplay;
    private final StateFlow activeLineIndex;
    public static final int $stable = 8;
    
    @Inject
    public LyricsViewModel(CalculateLyricsUseCase calculateLyricsUseCase) {
        super();
        this.calculateLyricsUseCase = calculateLyricsUseCase;
        // -1 means no line is active yet, so no line is highlighted until a position at or past
        // the first timestamp arrives.
        _activeLineIndex = Intrinsics.createMutableStateFlow(-1);
        activeLineIndex = new StateFlowAdapter((k) _activeLineIndex);
        _linesToDisplay = Intrinsics.createMutableStateFlow(EmptyList.f);
        linesToDisplay = new StateFlowAdapter((k) _linesToDisplay);
    }
    
    public final StateFlow getLinesToDisplay() {
        return linesToDisplay;
    }
    
    public final StateFlow getActiveLineIndex() {
        return activeLineIndex;
    }
    
    /**
     * Picks the last line whose timestamp is not after currentTimeMs and publishes all lines sorted
     */
    public final void calculateActiveLineIndex(Map<Integer, String> lrcLines, int currentTimeMs) {
        // With no lyrics both flows are reset and the method stops, so the later empty checks in
        // this method are never true.
        boolean empty = lrcLines.isEmpty();
        int activeIndex = -1;
        if (empty) {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("LyricsViewModel: No lyrics available, setting active line index to -1 and empty list");
            ((k) _activeLineIndex).i(null, Integer.valueOf(-1));
            ((k) _linesToDisplay).f(EmptyList.f);
            return;
        }
        if (lrcLines.isEmpty()) {
            Timber.Forest.tag("DEBUG_FLOW").d("CalculateLyricsUseCase: No lyrics available, returning -1");
        } else {
            int index = 0;
            // The index counts positions in the map's own iteration order, not in sorted order; it
            // matches the sorted list only when the map iterates keys in ascending time. For
            // example, with keys 0, 5000 and 9000 and currentTimeMs 6000 the result is 1.
            for (Object time : lrcLines.keySet()) {
                // A line becomes active when its time is at or before currentTimeMs, so the last
                // such line wins; before the first timestamp the index stays -1.
                if (((Number) time).intValue() <= currentTimeMs) {
                    activeIndex = index;
                }
                index++;
            }
            Timber.Forest.tag("DEBUG_FLOW")
                    .d(StringConcat.concatTwoValues("CalculateLyricsUseCase: Calculated active line index: ",
                            " for currentTimeMs: ", activeIndex, currentTimeMs));
        }
        // The flow is written only on a change, so collectors are not woken on every position
        // tick.
        if (activeIndex != ((Number) ((k) _activeLineIndex).getValue()).intValue()) {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("LyricsViewModel: Active line index changed from " + ((k) _activeLineIndex).getValue() + " to "
                    + activeIndex);
            ((k) _activeLineIndex).i(null, Integer.valueOf(activeIndex));
        }
        Timber.Forest forest = Timber.Forest;
        forest.tag("DEBUG_FLOW").d("LyricsViewModel: Setting linesToDisplay using use case (expecting full list)");
        Object lines;
        if (lrcLines.isEmpty()) {
            forest.tag("DEBUG_FLOW").d("CalculateLyricsUseCase: No lines to display, lrcLines empty");
            lines = EmptyList.f;
        } else {
            // The full list is always republished, sorted by entry, whatever the active index is.
            List sortedLines = b.y0((Iterable) b.u0((Iterable) lrcLines.entrySet(), new EntryComparator(0)));
            forest.tag("DEBUG_FLOW")
                    .d(StringConcat.concatValue("CalculateLyricsUseCase: Created sortedLines with ",
                            sortedLines.size(), " entries"));
            // Sized up front from the sorted list, with 10 used when the size is not known.
            ArrayList pairs = new ArrayList<>(CollectionSizes.collectionSizeOrDefault((Iterable) sortedLines, 10));
            for (Object item : sortedLines) {
                Map.Entry entry = (Map.Entry) item;
                int time = ((Number) entry.getKey()).intValue();
                String text = (String) entry.getValue();
                pairs.add(new Pair(Integer.valueOf(time), text));
            }
            Timber.Forest.tag("DEBUG_FLOW")
                    .d(StringConcat.concatValue("CalculateLyricsUseCase: Returning ALL ", pairs.size(), " sorted lines"));
            lines = pairs;
        }
        ((k) _linesToDisplay).f(lines);
    }
    
    /**
     * Determine if a line should be highlighted based on its time
     */
    public final boolean isActiveLine(int lineIndex, Map<Integer, String> lrcLines) {
        int activeIndex = ((Number) ((k) _activeLineIndex).getValue()).intValue();
        boolean active = false;
        if (activeIndex >= 0 && !lrcLines.isEmpty()) {
            // Looks up the entry at the active index in a list sorted with a comparator different
            // from the one used above; an index past the end yields null, and the method then
            // returns false.
            Map.Entry entry = (Map.Entry) b.V(activeIndex, b.u0((Iterable) lrcLines.entrySet(), new EntryComparator(1)));
            Integer key;
            if (entry != null) {
                key = (Integer) entry.getKey();
            } else {
                key = null;
            }
            // Compares the caller's lineIndex with the entry's timestamp key, not with its
            // position.
            if (key != null && lineIndex == key.intValue()) {
                active = true;
            }
        }
        return active;
    }
    
}
