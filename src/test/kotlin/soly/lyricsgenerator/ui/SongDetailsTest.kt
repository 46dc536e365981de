package soly.lyricsgenerator.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import soly.lyricsgenerator.MainActivity
import soly.lyricsgenerator.domain.database.AppDatabase
import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import soly.lyricsgenerator.domain.repository.getFileById
import soly.lyricsgenerator.domain.repository.insertAllSongs
import soly.lyricsgenerator.domain.repository.insertFile
import soly.lyricsgenerator.domain.repository.isSongFavorite
import unnamed.SongsCache

@RunWith(RobolectricTestRunner::class)
class SongDetailsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val songs = listOf(1L, 2L).map { Song(it, "Song $it", "Artist", "/music/$it.mp3", 60_000L) }
    private val lrc = "[00:01.00]first line\n[00:05.00]second line\n[00:09.00]third line"
    // the app's database, opened a second time
    private val db by lazy {
        Room.databaseBuilder(app, AppDatabase::class.java, "lyrics_generator_db").build().let { DatabaseRepository(it.songDao(), it.fileDao()) }
    }

    init {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }

    private fun broadcast(action: String, position: Long = 0) {
        app.sendBroadcast(
            Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.$action")
                .putExtra("EXTRA_CURRENT_POSITION", position).setPackage(app.packageName)
        )
        rule.waitForIdle()
    }

    /** The songs are in the library (as LOAD_SONGS leaves them); the first plays and its details open. */
    private fun openDetailsOfTheFirstSong() {
        runBlocking { db.insertAllSongs(songs) }
        SongsCache.cache[SongsCache.MAIN_SONGS_LIST] = songs
        broadcast("ACTION_SONGS_LOADED")
        rule.onNodeWithText("Song 1").performClick()
        rule.onAllNodesWithText("Song 1")[1].performTouchInput { click(centerLeft) }
    }

    private fun isBold(text: String): Boolean {
        val layout = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        return layout[0].layoutInput.style.fontWeight == FontWeight.Bold
    }

    private fun sentIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    @Test
    fun showsTheLinkedLyricsInTimeAndSendsSeekAndNextToTheService() {
        val lrcFile = java.io.File(app.filesDir, "song1.lrc").apply { writeText(lrc) }
        runBlocking { db.insertFile(File(lrcFile.absolutePath, lrcFile.name, 1)) }
        openDetailsOfTheFirstSong()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("second line").fetchSemanticsNodes().isNotEmpty() }

        broadcast("ACTION_POSITION_UPDATED", 1_500)
        assertEquals(listOf(true, false), listOf(isBold("first line"), isBold("second line")))
        broadcast("ACTION_POSITION_UPDATED", 5_500)
        assertEquals(listOf(false, true), listOf(isBold("first line"), isBold("second line")))

        sentIntents()
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(30_000f) }
        rule.onNodeWithContentDescription("Next").performClick()
        val sent = sentIntents()
        assertEquals(30_000L, sent.first { it.action == "soly.lyricsgenerator.action.SEEK_TO" }.getLongExtra("EXTRA_SEEK_POSITION", 0))
        assertEquals(true, sent.any { it.action == "soly.lyricsgenerator.action.PLAY_NEXT" })
    }

    @Test
    fun theFavouriteTogglesInTheDatabase() {
        openDetailsOfTheFirstSong()
        rule.onNodeWithContentDescription("Add to favorites").performClick()
        rule.waitUntil(5_000) { runBlocking { db.isSongFavorite(1) } }
        rule.onNodeWithContentDescription("Remove from favorites").assertExists()
        Thread.sleep(600) // taps closer than 500 ms count once
        rule.onNodeWithContentDescription("Remove from favorites").performClick()
        rule.waitUntil(5_000) { !runBlocking { db.isSongFavorite(1) } }
        rule.onNodeWithContentDescription("Add to favorites").assertExists()
    }

    @Test
    fun aPickedLrcIsShownAndLinkedButATextFileIsRefused() {
        openDetailsOfTheFirstSong()
        fun pick(name: String, text: String) {
            rule.onNodeWithContentDescription("Import lyrics").performClick()
            rule.onNodeWithText("Choose an .lrc file").performClick()
            val request = shadowOf(rule.activity).nextStartedActivityForResult
            val file = java.io.File(app.filesDir, name).apply { writeText(text) }
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            rule.waitForIdle()
        }
        pick("words.txt", "first line\nsecond line")
        assertEquals("The selected file is not an LRC file", ShadowToast.getTextOfLatestToast())
        assertNull(runBlocking { db.getFileById(1) })

        pick("picked.lrc", lrc)
        rule.onNodeWithText("third line").assertExists()
        rule.waitUntil(5_000) { runBlocking { db.getFileById(1) } != null }
        assertEquals(lrc, java.io.File(runBlocking { db.getFileById(1) }!!.filePath).readText())
    }
}
