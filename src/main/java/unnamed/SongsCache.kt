package unnamed

import soly.lyricsgenerator.domain.model.Song
import java.util.concurrent.ConcurrentHashMap

/**
 * The process-wide holder of the loaded song list: MusicPlayerService fills it on LOAD_SONGS under
 * [MAIN_SONGS_LIST], the view models and MusicBroadcastReceiver read it back.
 */
object SongsCache {
    const val MAIN_SONGS_LIST = "main_songs_list"

    @JvmField
    val cache = ConcurrentHashMap<String, List<Song>>()

    /**
     * Returns an empty list until LOAD_SONGS has stored one, never null.
     */
    @JvmStatic
    fun songs(): List<Song> = cache[MAIN_SONGS_LIST] ?: emptyList()
}
