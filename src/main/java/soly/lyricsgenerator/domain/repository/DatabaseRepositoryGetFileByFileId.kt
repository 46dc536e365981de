package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.database.model.File

/**
 * Looks the row up by its own id, unlike getFileBySongId, which the DAO keys by song id.
 */
suspend fun DatabaseRepository.getFileByFileId(fileId: Long): File? =
    withContext(Dispatchers.IO) { fileDao.getFileByFileId(fileId) }
