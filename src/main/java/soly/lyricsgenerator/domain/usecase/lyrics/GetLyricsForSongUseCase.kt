/*
 * Loads timed lyrics for a song. It looks up the song's LRC file record in the database, then
 * passes that file's path to ParseLyricsUseCase, all on the IO dispatcher. A missing record gives
 * an empty map rather than an error.
 */
package soly.lyricsgenerator.domain.usecase.lyrics

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.SongRepository

import timber.log.Timber

/**
 * Use case for getting lyrics for a song
 */
class GetLyricsForSongUseCase @Inject constructor(
    private val songRepository: SongRepository,
    private val parseLyricsUseCase: ParseLyricsUseCase
) {
    /**
     * Map keys come from LrcParser through parseLrcFile. An empty map means either no linked file,
     * a missing or empty file, or a parse failure.
     */
    suspend operator fun invoke(songId: Long): Map<Int, String> = withContext(Dispatchers.IO) {
        Timber.tag("DEBUG_FLOW").d("GetLyricsForSongUseCase: Loading lyrics for song ID $songId")
        
        // Get the file associated with the song
        val file = songRepository.databaseRepository.getFileBySongId(songId)
        if (file == null) {
            Timber.tag("DEBUG_FLOW").d("GetLyricsForSongUseCase: No LRC file found for song ID $songId")
            return@withContext emptyMap()
        }
        
        Timber.tag("DEBUG_FLOW").d("GetLyricsForSongUseCase: Found LRC file ${file.fileName} at ${file.filePath}")
        
        // Get the lyrics from the file
        parseLyricsUseCase.parseLrcFile(file.filePath)
    }
}
