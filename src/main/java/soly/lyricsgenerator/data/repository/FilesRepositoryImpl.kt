/*
 * Reads the text of a saved file by its id. The id is looked up through DatabaseRepository to get
 * a file name, and that name is opened from the app's internal storage through the application
 * context. A missing database row and any read failure are both logged and returned as null, so
 * callers get a single null result for every failure.
 */
package soly.lyricsgenerator.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import timber.log.Timber
import unnamed.FilesRepository

class FilesRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: DatabaseRepository
) : FilesRepository {
    /**
     * The return null inside try exits the whole function, not just the try expression.
     */
    override suspend fun getFileContentById(fileId: Long): String? {
        Timber.tag("DEBUG_FLOW:FilesRepoImpl")
            .d("getFileContentById: Attempting to read file with ID: $fileId")
        return try {
            val fileEntity = repository.getFileByFileId(fileId)

            if (fileEntity == null) {
                Timber.tag("DEBUG_FLOW:FilesRepoImpl")
                    .w("getFileContentById: No file entity found in DB for file ID: $fileId")
                return null
            }

            val actualFileName = fileEntity.fileName
            Timber.tag("DEBUG_FLOW:FilesRepoImpl").d("getFileContentById: Found fileName '$actualFileName' for ID: $fileId. Attempting to read from internal storage.")

            // use closes the reader even if readText throws. The whole file is read into memory as
            // one string.
            val content = context.openFileInput(actualFileName).bufferedReader().use { reader ->
                reader.readText()
            }
            Timber.tag("DEBUG_FLOW:FilesRepoImpl")
                .d("getFileContentById: Successfully read content for file ID: $fileId (fileName: '$actualFileName')")
            content
        } catch (e: java.io.FileNotFoundException) {
            Timber.tag("DEBUG_FLOW:FilesRepoImpl").e(
                e,
                "getFileContentById: File not found in internal storage for ID: $fileId (fileName likely missing or incorrect)"
            )
            null
        } catch (e: java.io.IOException) {
            Timber.tag("DEBUG_FLOW:FilesRepoImpl")
                .e(e, "getFileContentById: IOException reading file from internal storage for ID: $fileId")
            null
        } catch (e: Exception) {
            Timber.tag("DEBUG_FLOW:FilesRepoImpl")
                .e(e, "getFileContentById: Unexpected error retrieving file content for ID: $fileId")

            null
        }
    }
}
