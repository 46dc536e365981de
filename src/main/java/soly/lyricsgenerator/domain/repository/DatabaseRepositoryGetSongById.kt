/*
 * Fetches a song by id on the IO dispatcher, returning null when the DAO finds none.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.model.Song

suspend fun DatabaseRepository.getSongById(songId: Long): Song? =
    withContext(Dispatchers.IO) { songDao.getSongById(songId) }
