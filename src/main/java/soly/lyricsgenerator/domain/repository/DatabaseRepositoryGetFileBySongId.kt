/*
 * Fetches the file row for a song id on the IO dispatcher, or null when the DAO finds none.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.database.model.File

suspend fun DatabaseRepository.getFileBySongId(songId: Long): File? =
    withContext(Dispatchers.IO) { fileDao.getFileBySongId(songId) }
