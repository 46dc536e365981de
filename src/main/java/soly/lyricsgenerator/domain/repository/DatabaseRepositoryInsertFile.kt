/*
 * Stores a file row for a song on the IO dispatcher, first deleting a row already held for the
 * same song id.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import soly.lyricsgenerator.domain.database.model.File

import timber.log.Timber

suspend fun DatabaseRepository.insertFile(file: File) {
    withContext(Dispatchers.IO) {
        try {
            // Only one file is kept per song: drop the existing one before inserting
            val existingFiles = fileDao.getFilesForSong(file.songId)
            if (existingFiles.isNotEmpty()) {
                fileDao.deleteFileById(existingFiles.first().id)
            }
            fileDao.insert(file)
        } catch (e: Exception) {
            // Any failure in the lookup, delete or insert is logged with the file name and
            // rethrown to the caller.
            Timber.tag("DEBUG_FLOW").e(e, "Error inserting file: ${file.fileName}")
            throw e
        }
    }
}
