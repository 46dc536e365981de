package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.database.model.File

/**
 * Returns a list of matching rows, unlike getFileById's single nullable row.
 */
suspend fun DatabaseRepository.getFileByFileId(fileId: Long): List<File> =
    withContext(Dispatchers.IO) { fileDao.getFileByFileId(fileId) }
