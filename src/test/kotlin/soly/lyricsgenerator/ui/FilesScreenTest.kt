/*
 * Drives the Files tab of MainActivity under Robolectric against the app's Room database, which
 * the init block fills with two songs and their .lrc files before the activity starts. Each test
 * opens the tab with openFiles, then acts through a row's options menu, the refresh call or the
 * import button, and checks the result on screen and in the database or filesDir. System pickers
 * are answered by pick, which returns a chosen Uri to the last for-result request. Streams and
 * cursors registered on the shadow content resolver supply the text the app reads or receive the
 * text it writes.
 */
package soly.lyricsgenerator.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowToast
import soly.lyricsgenerator.MainActivity
import soly.lyricsgenerator.domain.database.AppDatabase
import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
class FilesScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Opens the database file the screen reads, so rows inserted here are the ones it lists.
     * allowMainThreadQueries lets the init block and the assertions query it synchronously on the
     * test thread.
     */
    private val db = Room.databaseBuilder(app, AppDatabase::class.java, "lyrics_generator_db").allowMainThreadQueries().build()

    init {
        // two songs with a saved lyric file each, before the app starts
        listOf(1L, 2L).forEach { id ->
            db.songDao().insert(Song(id, "Song $id", "Artist $id", "/music/$id.mp3", 1000L))
            app.openFileOutput("f$id.lrc", 0).use { it.write("[00:01.00]line $id".toByteArray()) }
            // The row's path points at the file just written, so a delete from the screen can
            // remove both, as checked at 88.
            db.fileDao().insert(File(app.filesDir.path + "/f$id.lrc", "f$id.lrc", id))
        }
    }

    /**
     * The rule is declared after init, and it launches the activity only when applied around a
     * test, so the seeded rows are already present.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun openFiles() {
        // More than one node can carry the text "Files"; the first is clicked.
        rule.onAllNodesWithText("Files")[0].performClick()
        // Waiting for a seeded file name confirms that the asynchronously loaded list has been
        // drawn.
        waitFor("f2.lrc")
    }

    /** The list is read off the main thread: wait until it shows [text]. */
    private fun waitFor(text: String) = rule.waitUntil(5000) {
        // Idling inside each poll lets recomposition catch up before the nodes are fetched.
        rule.waitForIdle()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * index selects a row by its position among the "File options" buttons; item is the text of a
     * menu entry such as "Delete" or "Save".
     */
    private fun menu(index: Int, item: String) {
        rule.onAllNodesWithContentDescription("File options")[index].performClick()
        rule.onNodeWithText(item).performClick()
    }

    /** Answers the picker the screen last opened with the given place. */
    private fun pick(uri: Uri) {
        // peek leaves the request queued; receiveResult needs its intent to route the result back
        // to the launcher that asked.
        val request = shadowOf(rule.activity).peekNextStartedActivityForResult().intent
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
    }

    @Test
    fun savedFilesAreListedWithTheirSongsAndDeleteAsksFirst() {
        openFiles()
        rule.onNodeWithText("Song 1 - Artist 1").assertExists()
        rule.onNodeWithText("Song 2 - Artist 2").assertExists()
        // Row 0 is f1.lrc, since only f2.lrc remains after the confirmed delete below.
        menu(0, "Delete")
        rule.onNodeWithText("Cancel").performClick()
        assertEquals(2, db.fileDao().getAllFiles().size)
        menu(0, "Delete")
        rule.onNodeWithText("Are you sure you want to delete this file?").assertExists()
        rule.onNodeWithText("Delete").performClick()
        // The number of option buttons falls from 2 to 1 once the deletion reaches the list.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("File options").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("f2.lrc").assertExists()
        assertEquals(listOf("f2.lrc"), db.fileDao().getAllFiles().map { it.fileName })
        // Only .lrc names are compared, so other files in filesDir don't matter; f1.lrc must be
        // gone from disk too.
        assertEquals(listOf("f2.lrc"), app.filesDir.list()!!.filter { it.endsWith(".lrc") })
        menu(0, "Delete")
        rule.onNodeWithText("Delete").performClick()
        // Deleting the last row leaves the empty-list text.
        waitFor("No files yet")
    }

    @Test
    fun theTopBarsRefreshReadsFilesSavedSince() {
        openFiles()
        db.songDao().insert(Song(3, "Song 3", "Artist 3", "/music/3.mp3", 1000L))
        db.fileDao().insert(File(app.filesDir.path + "/f3.lrc", "f3.lrc", 3))
        // The view model is taken from the activity's provider, so it is the instance the screen
        // observes.
        ViewModelProvider(rule.activity)[SharedViewModel::class.java].refreshFiles() // what the refresh button calls
        waitFor("f3.lrc")
    }

    @Test
    fun exportWritesTheFileTextWhereTheUserPicks() {
        openFiles()
        val out = ByteArrayOutputStream()
        val place = Uri.parse("content://picked/f2.lrc")
        shadowOf(app.contentResolver).registerOutputStream(place, out)
        // Index 1 is the f2.lrc row; Save opens a picker for the target location.
        menu(1, "Save")
        pick(place)
        // The write completes asynchronously, so the test polls until bytes arrive.
        rule.waitUntil(5000) { out.size() > 0 }
        assertEquals("[00:01.00]line 2", out.toString())
        // a place that cannot be written (a full disk): the user is told
        val full = Uri.parse("content://picked/full.lrc")
        // Each write throws IOException, so the export fails on its first byte.
        shadowOf(app.contentResolver).registerOutputStream(full, object : OutputStream() { override fun write(b: Int) = throw IOException("No space left") })
        menu(1, "Save")
        pick(full)
        rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == "The file could not be saved." }
    }

    @Test
    fun anImportedLrcLinkedToASongIsListedUnderIt() {
        openFiles()
        // Song 3 exists so the import can be linked to it.
        db.songDao().insert(Song(3, "Song 3", "Artist 3", "/music/3.mp3", 1000L))
        val picked = Uri.parse("content://downloads/new.lrc")
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream("[00:02.00]new".toByteArray()))
        // Every column index is 0 and every string is "new.lrc", so any name lookup on this cursor
        // yields new.lrc.
        shadowOf(app.contentResolver).setCursor(picked, object : BaseCursor() {
            override fun getColumnIndex(columnName: String) = 0
            override fun moveToFirst() = true
            override fun getString(columnIndex: Int) = "new.lrc"
            override fun close() {}
        })
        rule.onNodeWithContentDescription("Import LRC file").performClick()
        pick(picked)
        // the song picker, in linking mode, hands over the chosen song and goes back
        ViewModelProvider(rule.activity)[SharedViewModel::class.java].setSongIdForLinking(3)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("new.lrc")
        // The new row is listed with song 3's title and artist.
        rule.onNodeWithText("Song 3 - Artist 3").assertExists()
    }
}
