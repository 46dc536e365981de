package soly.lyricsgenerator.domain.usecase.database

import javax.inject.Inject

import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.model.FileWithSong
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import timber.log.Timber

/**
 * Use case for retrieving files with their associated songs
 */
class GetFilesWithSongsUseCase @Inject constructor(private val repository: DatabaseRepository) {

    /**
     * Combines file data with song information
     */
    suspend operator fun invoke(): List<FileWithSong> {
        Timber.tag("DEBUG_FLOW").d("GetFilesWithSongsUseCase: Getting files with songs")

        // Get all files first
        val files: List<File> = repository.getAllFiles()
        // Files keep the order returned by getAllFiles; only those with a matching song are added.
        val result = mutableListOf<FileWithSong>()
        
        // For each file, look up its associated song by songId
        for (file in files) {
            // One lookup per file, so N files cost N song queries.
            val song = repository.getSongById(file.songId)
            if (song != null) {
                result.add(FileWithSong(file, song))
            } else {
                // A file whose song is missing is logged and dropped rather than failing the whole
                // list.
                Timber.tag("DEBUG_FLOW").e("GetFilesWithSongsUseCase: Song not found for file ${file.id}")
            }
        }
        
        return result
    }
}
