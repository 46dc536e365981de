/*
 * Reports, on the IO dispatcher, whether the DAO marks the song as a favorite.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DatabaseRepository.isSongFavorite(songId: Long): Boolean =
    withContext(Dispatchers.IO) { songDao.isSongFavorite(songId) }
