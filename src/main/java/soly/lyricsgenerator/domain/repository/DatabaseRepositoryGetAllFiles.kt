/*
 * Loads every file row on the IO dispatcher and logs the call. A failure is logged with its
 * exception and then rethrown, so callers still receive it.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.database.model.File

import timber.log.Timber

suspend fun DatabaseRepository.getAllFiles(): List<File> {
    return withContext(Dispatchers.IO) {
        try {
            Timber.tag("DEBUG_FLOW").d("DatabaseRepository: Getting all files on IO dispatcher")
            fileDao.getAllFiles()
        } catch (e: Exception) {
            Timber.tag("DEBUG_FLOW").e(e, "Error getting all files")
            throw e
        }
    }
}
