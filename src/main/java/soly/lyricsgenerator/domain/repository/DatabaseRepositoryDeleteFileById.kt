/*
 * Deletes a file row by its own id, running the DAO call on the IO dispatcher.
 */
package soly.lyricsgenerator.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DatabaseRepository.deleteFileById(fileId: Long) {
    withContext(Dispatchers.IO) {
        fileDao.deleteFileById(fileId)
    }
}
