package unnamed

import android.media.MediaPlayer
import soly.lyricsgenerator.domain.model.Song
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The one MediaPlayer of the app (MusicPlayerService drives it): a song is prepared asynchronously
 * and starts once prepared; [position] keeps the last known position while paused or stopped.
 */
@Singleton
class MusicPlayerManager @Inject constructor() {
    var mediaPlayer: MediaPlayer? = null
    var position = 0L
    var currentSong: Song? = null
    var onCompletion: () -> Unit = {}

    fun isPlaying() = mediaPlayer?.isPlaying ?: false

    fun startPlayback(song: Song) {
        // The old player is released before a new one is made, so at most one MediaPlayer is held.
        mediaPlayer?.release()
        currentSong = song
        position = 0L
        mediaPlayer = MediaPlayer().apply {
            setDataSource(song.data)
            setOnPreparedListener(PlayerPreparedListener(this))
            setOnCompletionListener { onCompletion() }
            // prepareAsync returns at once; playback begins in the prepared listener, not here.
            prepareAsync()
        }
    }

    fun play() {
        mediaPlayer?.start()
    }

    fun seekTo(positionMs: Long) {
        // MediaPlayer takes an Int of milliseconds, so positions past Int.MAX_VALUE wrap on toInt.
        mediaPlayer?.seekTo(positionMs.toInt())
        position = positionMs
    }

    fun stopPlayback() {
        mediaPlayer?.release()
        mediaPlayer = null
        currentSong = null
    }
}
