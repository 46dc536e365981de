/*
 * Robolectric tests of DatabaseRepository on an in-memory Room database, built per test instance
 * with main-thread queries allowed so the suspend calls can run under runBlocking. A plain
 * Application stands in for the app's own, and the database is closed after each test.
 */
package soly.lyricsgenerator.domain

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import soly.lyricsgenerator.domain.database.AppDatabase
import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import soly.lyricsgenerator.domain.repository.getAllFiles
import soly.lyricsgenerator.domain.repository.getFileByFileId
import soly.lyricsgenerator.domain.repository.getFileBySongId
import soly.lyricsgenerator.domain.repository.insertAllSongs
import soly.lyricsgenerator.domain.repository.insertFile
import soly.lyricsgenerator.domain.repository.isSongFavorite
import soly.lyricsgenerator.domain.repository.toggleSongFavorite

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = DatabaseRepository(db.songDao(), db.fileDao())

    @After
    fun close() = db.close()

    private fun song(id: Long, favorite: Boolean = false) = Song(id, "Song $id", "Artist", "/music/$id.mp3", 1000L, favorite)

    @Test
    fun favouritesAreStoredToggledAndReadInOneBatch() = runBlocking {
        repository.insertAllSongs(listOf(song(1), song(2, favorite = true)))
        // Song 1 starts false and one toggle makes it true; song 2 starts true and its toggle
        // makes it false.
        repository.toggleSongFavorite(1)
        assertEquals(true, repository.isSongFavorite(1))
        repository.toggleSongFavorite(2)
        // The batch lookup returns only ids that have a row: id 3 is absent from the map.
        assertEquals(mapOf(1L to true, 2L to false), db.songDao().getFavoriteStatusForSongs(listOf(1L, 2L, 3L)))
        // loading the library again keeps one row per song
        repository.insertAllSongs(listOf(song(1, favorite = true)))
        // Inserting song 1 again adds no row, so the count stays 2.
        assertEquals(2, db.songDao().getAllSongs().size)
    }

    @Test
    fun aSongKeepsOnlyItsNewestLyricFile() = runBlocking {
        repository.insertAllSongs(listOf(song(7)))
        repository.insertFile(File("/lrc/old.lrc", "old.lrc", 7))
        // Both files belong to song 7; only the second is left, so a new file takes the place of
        // the song's older one.
        repository.insertFile(File("/lrc/new.lrc", "new.lrc", 7))
        val files = repository.getAllFiles()
        assertEquals(listOf("new.lrc"), files.map { it.fileName })
        // getFileBySongId is keyed by the song, getFileByFileId by the row
        assertEquals("new.lrc", repository.getFileBySongId(7)?.fileName)
        assertEquals("new.lrc", repository.getFileByFileId(files.single().id)?.fileName)
        // An id past the only row finds nothing and yields null.
        assertNull(repository.getFileByFileId(files.single().id + 1))
    }
}
