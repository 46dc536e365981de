package unnamed

import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import soly.lyricsgenerator.domain.repository.deleteFileById
import soly.lyricsgenerator.domain.repository.getFileByFileId
import soly.lyricsgenerator.domain.repository.insertFile
import javax.inject.Inject

/** Stores a lyric file's record, linked to its song. */
class SaveFileUseCase @Inject constructor(val repository: DatabaseRepository) {
    suspend operator fun invoke(file: File) = repository.insertFile(file)
}

/** Removes a lyric file: the file on disk and its record. */
class DeleteFileUseCase @Inject constructor(private val repository: DatabaseRepository) {
    suspend operator fun invoke(fileId: Long) {
        // The disk file goes first while its path is still readable from the record. A missing
        // record skips this step, and delete's result is not checked, so the record is removed
        // either way.
        repository.getFileByFileId(fileId)?.let { java.io.File(it.filePath).delete() }
        repository.deleteFileById(fileId)
    }
}

/** LyricsViewModel works the active line out itself; this is what it is handed. */
class CalculateLyricsUseCase @Inject constructor()

/** Orders lyric entries by their time: kind 0 for the displayed list, kind 1 for the active-line lookup. */
class EntryComparator(val kind: Int) : Comparator<Map.Entry<Int, String>> {
    /**
     * kind does not change the order: both sort by key ascending, for example 1000 before 62500.
     * compareTo cannot overflow as subtraction could.
     */
    override fun compare(a: Map.Entry<Int, String>, b: Map.Entry<Int, String>) = a.key.compareTo(b.key)
}
