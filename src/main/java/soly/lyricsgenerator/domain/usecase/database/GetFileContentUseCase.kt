package soly.lyricsgenerator.domain.usecase.database

import javax.inject.Inject

import kotlinx.coroutines.CancellationException

import timber.log.Timber
import unnamed.FilesRepository

/**
 * Use case for retrieving the content of a file from the database.
 */
class GetFileContentUseCase @Inject constructor(private val filesRepository: FilesRepository) {

    /**
     * Retrieves the content of a file by its ID.
     *
     * @param fileId The ID of the file to retrieve content for
     * @return The file content as a string or null if not found
     */
    suspend operator fun invoke(fileId: Long): String? {
        Timber.tag("DEBUG_FLOW:GetFileContentUC").d("invoke: Called with fileId: $fileId")
        return try {
            val content = filesRepository.getFileContentById(fileId)
            if (content != null) {
                Timber.tag("DEBUG_FLOW:GetFileContentUC").d("invoke: Successfully retrieved content for fileId: $fileId")
            } else {
                Timber.tag("DEBUG_FLOW:GetFileContentUC").w("invoke: No content found for fileId: $fileId")
            }
            content
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
             // A failure and a missing file both yield null, so callers cannot tell them apart.
             Timber.tag("DEBUG_FLOW:GetFileContentUC").e(e, "invoke: Error getting content for fileId: $fileId")
            null
        }
    }
}
