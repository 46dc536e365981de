/*
 * Turns a map from lyric timestamps to text into two observable values: the position of the
 * current line and the full list of lines as (time, text) pairs. calculateActiveLineIndex takes
 * the current playback time and is the only method that writes either flow. isActiveLine only
 * reads the stored position and re-sorts the map to test a single line. The public getters expose
 * read-only StateFlow views of the private mutable flows.
 */
package soly.lyricsgenerator.ui.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import timber.log.Timber;

import unnamed.CalculateLyricsUseCase;
import unnamed.EntryComparator;
import androidx.lifecycle.ViewModel;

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
        // -1 means no line is active. This holds before the first calculation, when the map is
        // empty, and when every timestamp lies after the current time.
        _activeLineIndex = StateFlowKt.MutableStateFlow(-1);
        activeLineIndex = FlowKt.asStateFlow(_activeLineIndex);
        _linesToDisplay = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        linesToDisplay = FlowKt.asStateFlow(_linesToDisplay);
    }
    
    public final StateFlow<List<Pair<Integer, String>>> getLinesToDisplay() {
        return linesToDisplay;
    }
    
    public final StateFlow<Integer> getActiveLineIndex() {
        return activeLineIndex;
    }
    
    /**
     * Picks the last line whose timestamp is not after currentTimeMs and publishes all lines sorted
     */
    public final void calculateActiveLineIndex(Map<Integer, String> lrcLines, int currentTimeMs) {
        // An empty map resets both flows and returns before any index work.
        boolean empty = lrcLines.isEmpty();
        int activeIndex = -1;
        if (empty) {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("LyricsViewModel: No lyrics available, setting active line index to -1 and empty list");
            _activeLineIndex.setValue(Integer.valueOf(-1));
            _linesToDisplay.setValue(CollectionsKt.emptyList());
            return;
        }
        if (lrcLines.isEmpty()) {
            Timber.Forest.tag("DEBUG_FLOW").d("CalculateLyricsUseCase: No lyrics available, returning -1");
        } else {
            int index = 0;
            // index counts positions in the map's iteration order, and the last key not after
            // currentTimeMs wins, so the result is a position, not a timestamp. Example: keys 0,
            // 5000, 10000 with currentTimeMs 7000 set activeIndex to 0 and then 1, and 10000 is
            // skipped, so the result is 1. With currentTimeMs 0, only key 0 passes, giving 0.
            for (Object time : lrcLines.keySet()) {
                if (((Number) time).intValue() <= currentTimeMs) {
                    activeIndex = index;
                }
                index++;
            }
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("CalculateLyricsUseCase: Calculated active line index: " + activeIndex
                            + " for currentTimeMs: " + currentTimeMs);
        }
        // Writes only when the position differs, so the change log fires once per line switch
        // rather than on every tick.
        if (activeIndex != ((Number) _activeLineIndex.getValue()).intValue()) {
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("LyricsViewModel: Active line index changed from " + _activeLineIndex.getValue() + " to "
                    + activeIndex);
            _activeLineIndex.setValue(Integer.valueOf(activeIndex));
        }
        Timber.Forest.tag("DEBUG_FLOW").d("LyricsViewModel: Setting linesToDisplay using use case (expecting full list)");
        Object lines;
        if (lrcLines.isEmpty()) {
            Timber.Forest.tag("DEBUG_FLOW").d("CalculateLyricsUseCase: No lines to display, lrcLines empty");
            lines = CollectionsKt.emptyList();
        } else {
            // Entries are ordered by EntryComparator(0) and copied into a list before being turned
            // into pairs.
            List sortedLines = CollectionsKt.toList((Iterable) CollectionsKt.sortedWith((Iterable) lrcLines.entrySet(), new EntryComparator(0)));
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("CalculateLyricsUseCase: Created sortedLines with " + sortedLines.size() + " entries");
            // Presized to the sorted list's length, since each entry becomes exactly one pair.
            ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) sortedLines, 10));
            for (Object item : sortedLines) {
                Map.Entry entry = (Map.Entry) item;
                int time = ((Number) entry.getKey()).intValue();
                String text = (String) entry.getValue();
                pairs.add(new Pair(Integer.valueOf(time), text));
            }
            Timber.Forest.tag("DEBUG_FLOW")
                    .d("CalculateLyricsUseCase: Returning ALL " + pairs.size() + " sorted lines");
            lines = pairs;
        }
        // The full list is published on every call, even when the active position is unchanged.
        // StateFlow drops the update when the new list equals the current one.
        _linesToDisplay.setValue(lines);
    }
    
    /**
     * Determine if a line should be highlighted based on its time
     */
    public final boolean isActiveLine(int lineIndex, Map<Integer, String> lrcLines) {
        // Uses the position stored by the last calculateActiveLineIndex call, so the map passed
        // here must be the one used there for the position to point at the same line.
        int activeIndex = ((Number) _activeLineIndex.getValue()).intValue();
        boolean active = false;
        if (activeIndex >= 0 && !lrcLines.isEmpty()) {
            // Sorting here uses EntryComparator(1), not the (0) variant used for linesToDisplay.
            // getOrNull yields null when the stored position lies past the end of this map.
            Map.Entry entry = (Map.Entry) CollectionsKt.getOrNull(CollectionsKt.sortedWith((Iterable) lrcLines.entrySet(), new EntryComparator(1)), activeIndex);
            Integer key;
            if (entry != null) {
                key = (Integer) entry.getKey();
            } else {
                key = null;
            }
            // lineIndex is compared with the entry's key, a timestamp, not with a list position.
            // Example: if the ordering yields keys 0, 5000, 10000 and the stored index is 1, only
            // lineIndex 5000 returns true.
            if (key != null && lineIndex == key.intValue()) {
                active = true;
            }
        }
        return active;
    }
    
}
