package soly.lyricsgenerator.domain.service

import android.content.Context
import android.content.Intent
import soly.lyricsgenerator.domain.model.Song

object MultiRoleHelper {
    /**
     * Sends [action] to MusicPlayerService with the extras it reads; each extra is added only when
     * it is given. [playMode] is 0 for listening, 1 for creation.
     */
    @JvmStatic
    fun startPlayerService(
        context: Context,
        action: String,
        song: Song? = null,
        positionMs: Long? = null,
        playMode: Int? = null,
        fromScreen: String? = null,
        toScreen: String? = null,
    ) {
        // This is a plain startService. On Android 8 and later it throws IllegalStateException
        // while the app is in the background.
        val intent = Intent(context, MusicPlayerService::class.java).setAction(action)
        // An omitted extra is absent rather than zero, so the service can tell "not given" from 0.
        song?.let { intent.putExtra("song", it) }
        positionMs?.let { intent.putExtra("EXTRA_SEEK_POSITION", it) }
        playMode?.let { intent.putExtra("EXTRA_PLAY_MODE", it) }
        fromScreen?.let { intent.putExtra("EXTRA_SOURCE_SCREEN", it) }
        toScreen?.let { intent.putExtra("EXTRA_DESTINATION_SCREEN", it) }
        context.startService(intent)
    }
}
