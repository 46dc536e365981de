/*
 * Inserts the whole song list in one DAO call, run on the IO dispatcher.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.model.Song

suspend fun DatabaseRepository.insertAllSongs(songs: List<Song>) {
    withContext(Dispatchers.IO) {
        songDao.insertAll(songs)
    }
}
