package unnamed

import android.support.v4.media.session.MediaSessionCompat
import soly.lyricsgenerator.domain.service.MultiRoleHelper
import soly.lyricsgenerator.domain.service.MusicPlayerService

/** Media buttons and remote controllers: each one is sent to [service] as the action its own controls use. */
class MediaSessionCallback(private val service: MusicPlayerService) : MediaSessionCompat.Callback() {
    /**
     * The package prefix makes each action match the strings the service's own controls send. Only
     * SEEK_TO carries a position; the others pass null.
     */
    private fun send(action: String, positionMs: Long? = null) =
        MultiRoleHelper.startPlayerService(service, "soly.lyricsgenerator.action.$action", positionMs = positionMs)

    override fun onPlay() = send("RESUME")
    override fun onPause() = send("PAUSE")
    override fun onStop() = send("STOP")
    override fun onSkipToNext() = send("PLAY_NEXT")
    override fun onSkipToPrevious() = send("PLAY_PREVIOUS")
    override fun onSeekTo(pos: Long) = send("SEEK_TO", pos)
}
