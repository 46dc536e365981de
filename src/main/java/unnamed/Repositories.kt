package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import soly.lyricsgenerator.domain.database.dao.SongDao
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import soly.lyricsgenerator.domain.service.MusicService
import javax.inject.Inject

/** The songs' side of the database. */
class SongRepository @Inject constructor(val databaseRepository: DatabaseRepository)

/** Where MusicService reads the device's songs (its media store) and their favourite flags. */
class LocalSongSource @Inject constructor(
    @ApplicationContext val context: Context,
    val favoriteRepository: SongDao,
)

/** What MusicPlayerService loads the song library through. */
class MusicUseCase @Inject constructor(val repository: MusicService)

/**
 * Results are nullable, so every caller has to handle a null before using the content.
 */
interface FilesRepository {
    suspend fun getFileContentById(fileId: Long): String?
}
