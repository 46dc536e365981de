/*
 * Receives player broadcasts and mirrors their contents into five state flows: the song list, the
 * current song, the playing flag, the position and the lyrics lines. A caller that builds the
 * receiver with the five-flow constructor shares those flows and sees every update. The
 * no-argument constructor gives the receiver its own flows, which no shown code can read.
 * onReceive dispatches on the intent action string and writes only the flows that action concerns,
 * reading intent extras or SongsCache. One action opens MainActivity instead.
 */
package soly.lyricsgenerator.ui.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import soly.lyricsgenerator.MainActivity;
import soly.lyricsgenerator.domain.model.Song;

import unnamed.SongsCache;

@StabilityInferred(
    parameters = 0
)
public final class MusicBroadcastReceiver extends BroadcastReceiver {
    private final MutableStateFlow<List<Song>> _songsFlow;
    private final MutableStateFlow<Song> _currentSongFlow;
    private final MutableStateFlow<Boolean> isPlayingFlow;
    private final MutableStateFlow<Long> _currentPositionFlow;
    private final MutableStateFlow<Map<Integer, String>> _lrcLinesFlow;
    public static final int $stable = 8;
    
    public MusicBroadcastReceiver(MutableStateFlow<List<Song>> _songsFlow, MutableStateFlow<Song> _currentSongFlow,
    MutableStateFlow<Boolean> isPlayingFlow, MutableStateFlow<Long> _currentPositionFlow,
    MutableStateFlow<Map<Integer, String>> _lrcLinesFlow) {
        super();
        this._songsFlow = _songsFlow;
        this._currentSongFlow = _currentSongFlow;
        this.isPlayingFlow = isPlayingFlow;
        this._currentPositionFlow = _currentPositionFlow;
        this._lrcLinesFlow = _lrcLinesFlow;
    }
    
    /**
     * Starting values are an empty song list, no song, not playing, position 0 and an empty lyrics
     * map.
     */
    public MusicBroadcastReceiver() {
        this(StateFlowKt.MutableStateFlow(CollectionsKt.emptyList()), StateFlowKt.MutableStateFlow(null),
                StateFlowKt.MutableStateFlow(Boolean.FALSE), StateFlowKt.MutableStateFlow(Long.valueOf(0L)),
                StateFlowKt.MutableStateFlow(MapsKt.emptyMap()));
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            case "soly.lyricsgenerator.action.OPEN_APP": {
                // Starting an activity from a receiver's Context requires FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity at the top of
                // the task instead of stacking another one.
                Intent openIntent = new Intent(context, MainActivity.class);
                // NEW_TASK | CLEAR_TOP | SINGLE_TOP
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The extra lets MainActivity tell this launch apart from a normal start.
                openIntent.putExtra("FROM_NOTIFICATION", true);
                context.startActivity(openIntent);
                break;
            }
            case "soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_STATE_UPDATED": {
                // A missing extra, or one of another type, yields null, which keeps the previous
                // song.
                Serializable serializableExtra = intent.getSerializableExtra("EXTRA_CURRENT_SONG");
                Song song;
                if (serializableExtra instanceof Song) {
                    song = (Song) serializableExtra;
                } else {
                    song = null;
                }
                // Position and playing state are always written, falling back to 0 and false when
                // their extras are absent, so a partial broadcast resets them.
                long position = intent.getLongExtra("EXTRA_CURRENT_POSITION", 0L);
                boolean playing = intent.getBooleanExtra("EXTRA_IS_PLAYING", false);
                if (song != null) {
                    _currentSongFlow.setValue(song);
                }
                _currentPositionFlow.setValue(Long.valueOf(position));
                isPlayingFlow.setValue(Boolean.valueOf(playing));
                break;
            }
            case "soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED":
                try {
                    // An empty cache leaves the current list in place. Any exception from the
                    // cache is printed and dropped, so the receiver keeps handling later
                    // broadcasts.
                    List songs = SongsCache.songs();
                    if (!songs.isEmpty()) {
                        _songsFlow.setValue(songs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONG_CHANGED": {
                Serializable serializableExtra = intent.getSerializableExtra("EXTRA_CURRENT_SONG");
                Song song;
                if (serializableExtra instanceof Song) {
                    song = (Song) serializableExtra;
                } else {
                    song = null;
                }
                if (song != null) {
                    _currentSongFlow.setValue(song);
                    // Clearing the lyrics map removes the previous song's lines until new ones are
                    // set. If the song extra is missing, neither flow changes.
                    _lrcLinesFlow.setValue(MapsKt.emptyMap());
                }
                break;
            }
            case "soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_PLAYBACK_STATE_CHANGED": {
                // A missing extra reads as not playing.
                boolean playing = intent.getBooleanExtra("EXTRA_IS_PLAYING", false);
                isPlayingFlow.setValue(Boolean.valueOf(playing));
                break;
            }
            case "soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_POSITION_UPDATED": {
                // A missing extra sets the position to 0.
                long position = intent.getLongExtra("EXTRA_CURRENT_POSITION", 0L);
                _currentPositionFlow.setValue(Long.valueOf(position));
                break;
            }
            // Any other action leaves every flow untouched.
            default:
                break;
        }
    }
}
