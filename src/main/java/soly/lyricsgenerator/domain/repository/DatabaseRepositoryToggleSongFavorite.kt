/*
 * Flips a song's favorite flag through the DAO, on the IO dispatcher.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DatabaseRepository.toggleSongFavorite(songId: Long) {
    withContext(Dispatchers.IO) {
        songDao.toggleFavoriteStatus(songId)
    }
}
