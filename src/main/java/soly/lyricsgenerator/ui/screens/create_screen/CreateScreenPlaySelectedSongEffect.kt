package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import soly.lyricsgenerator.domain.model.Song
import timber.log.Timber
import soly.lyricsgenerator.domain.service.MultiRoleHelper
import soly.lyricsgenerator.domain.service.MusicPlayerService

// Watch for selected song changes and manage playback
// This effect runs when a song is selected or changed, requesting the
// MusicPlayerService to play that song in an editing/manipulation context
class CreateScreenPlaySelectedSongEffect(private val selectedSong: State<Song?>, private val context: Context) : suspend (CoroutineScope) -> Unit {

    /**
     * Does nothing when no song is selected; each non-null change sends a fresh PLAY request with
     * the song.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // A null selection returns without starting the service, so clearing the song never stops
        // playback from this effect.
        selectedSong.value?.let { song ->
            Timber.tag("DEBUG_FLOW").d("CreateScreen: Selected song changed to ${song.title}. Requesting playback in CREATION mode.")
            // MODE_CREATION (1) is passed as the mode argument to the service start, next to the song and the
            // PLAY action.
            MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.PLAY", song, null, MusicPlayerService.MODE_CREATION, null, null)
        }
    }
}
