/*
 * Exercises the song details screen of MainActivity under Robolectric: the timed lyric highlight,
 * the favourite toggle and lyric import. openDetailsOfSong10 waits for the library, runs an
 * optional link step with Song 10's id, plays the song and opens its details from the compact
 * player. A second Room connection wrapped in DatabaseRepository lets tests seed rows and check
 * what the app writes. waitFor delivers the app's player service commands on each poll; seekTo
 * drives the slider's SetProgress action, and isBold reads the rendered font weight to find the
 * active line.
 */
package soly.lyricsgenerator.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import soly.lyricsgenerator.domain.repository.getFileBySongId
import soly.lyricsgenerator.domain.repository.insertFile
import soly.lyricsgenerator.domain.repository.isSongFavorite
import soly.lyricsgenerator.stubs.deliverStartedServices
import soly.lyricsgenerator.stubs.installMediaStore
import soly.lyricsgenerator.stubs.makeWavs
import unnamed.SongsCache

@RunWith(RobolectricTestRunner::class)
class SongDetailsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Song 10 of the stand-in media store lasts 10 s
    private val lrc = "[00:01.00]first line\n[00:05.00]second line\n[00:09.00]third line"
    // the app's database, opened a second time
    private val db by lazy {
        // Lazy, so the connection opens only when a test first uses it; it has no main-thread
        // permission, so its calls are wrapped in runBlocking.
        Room.databaseBuilder(app, AppDatabase::class.java, "lyrics_generator_db").build().let { DatabaseRepository(it.songDao(), it.fileDao()) }
    }
    /**
     * Lazy, so the id is looked up only after the library has loaded into SongsCache, which the
     * first waitFor in openDetailsOfSong10 ensures.
     */
    private val songId by lazy { SongsCache.songs().first { it.title == "Song 10" }.id }

    init {
        // Song n lasts n seconds; sorted by title: Song 1, Song 10, Song 11, Song 12, Song 2, ...
        installMediaStore(makeWavs(12))
    }

    /** Runs the player service on what the app sent it until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { deliverStartedServices(); condition() }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The library is loaded; Song 10 plays, with the .lrc linked to it by [link], and its details open. */
    private fun openDetailsOfSong10(link: (Long) -> Unit = {}) {
        waitFor { shown("Song 10") }
        // The link step runs before the song is tapped, so the .lrc is already linked when the
        // details open.
        link(songId)
        rule.onNodeWithText("Song 10").performClick()
        // Two copies of the title, in the list row and the compact player, mean playback has
        // started.
        waitFor { rule.onAllNodesWithText("Song 10").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText("Song 10")[1].performTouchInput { click(centerLeft) }
    }

    /**
     * The single node with SetProgress is the seek slider, and ms is passed as its progress value;
     * onNode fails if several nodes match.
     */
    private fun seekTo(ms: Float) = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        .performSemanticsAction(SemanticsActions.SetProgress) { it(ms) }

    /** Whether [text] is shown as the active line (bold); false while it is not shown. */
    private fun isBold(text: String): Boolean {
        val layout = mutableListOf<TextLayoutResult>()
        val node = rule.onAllNodesWithText(text).fetchSemanticsNodes().firstOrNull() ?: return false
        // GetTextLayoutResult fills the list with the node's layout, whose input style carries the
        // font weight used to mark the active line.
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.fontWeight == FontWeight.Bold
    }

    @Test
    fun showsTheLinkedLyricsInTimeAndSeekAndNextReachTheService() {
        openDetailsOfSong10 { id ->
            // with 30 more lines before the third, it starts out of view
            val lrcFile = java.io.File(app.filesDir, "song10.lrc").apply { writeText(lrc.replace("[00:09", (1..30).joinToString("") { "[00:06.%02d]more $it\n".format(it * 3) } + "[00:09")) }
            runBlocking { db.insertFile(File(lrcFile.absolutePath, lrcFile.name, id)) }
        }
        waitFor { shown("second line") }
        // paused, the position moves only by seeking
        rule.onNodeWithContentDescription("Pause").performClick()
        // 1.5 s is after 1 s and before 5 s, so the first line is active.
        seekTo(1_500f)
        waitFor { isBold("first line") }
        // 5.5 s is after 5 s and before the first extra line at 6.03 s, so the second line is
        // active.
        seekTo(5_500f)
        waitFor { isBold("second line") }
        assertEquals(false, isBold("first line"))
        // isBold is false while a line is off screen, so this wait also proves the list scrolled
        // to the third line.
        seekTo(9_500f)
        waitFor { isBold("third line") } // the list follows the active line

        rule.onNodeWithContentDescription("Next").performClick()
        // Song 11 follows Song 10 in title order.
        waitFor { shown("Song 11") }
    }

    @Test
    fun theFavouriteTogglesInTheDatabase() {
        openDetailsOfSong10()
        rule.onNodeWithContentDescription("Add to favorites").performClick()
        // The favourite row is written asynchronously, so the database is polled.
        rule.waitUntil(5_000) { runBlocking { db.isSongFavorite(songId) } }
        waitFor { rule.onAllNodesWithContentDescription("Remove from favorites").fetchSemanticsNodes().isNotEmpty() }
        Thread.sleep(600) // taps closer than 500 ms count once
        rule.onNodeWithContentDescription("Remove from favorites").performClick()
        rule.waitUntil(5_000) { !runBlocking { db.isSongFavorite(songId) } }
        waitFor { rule.onAllNodesWithContentDescription("Add to favorites").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPickedLrcIsShownAndLinkedButATextFileIsRefused() {
        openDetailsOfSong10()
        // Opens the import dialog, chooses the file picker and answers it with a file Uri in
        // filesDir holding text.
        fun pick(name: String, text: String) {
            rule.onNodeWithContentDescription("Import lyrics").performClick()
            rule.onNodeWithText("Choose an .lrc file").performClick()
            // Unlike peek, this takes the request off the queue, so each call answers a fresh one.
            val request = shadowOf(rule.activity).nextStartedActivityForResult
            val file = java.io.File(app.filesDir, name).apply { writeText(text) }
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            rule.waitForIdle()
        }
        pick("words.txt", "first line\nsecond line")
        // The .txt file is refused with a toast, and no file row is linked to the song.
        assertEquals("The selected file is not an LRC file", ShadowToast.getTextOfLatestToast())
        assertNull(runBlocking { db.getFileBySongId(songId) })

        pick("picked.lrc", lrc)
        rule.onNodeWithText("third line").assertExists()
        waitFor { runBlocking { db.getFileBySongId(songId) } != null }
        // The file at the linked row's path holds exactly the picked text.
        assertEquals(lrc, java.io.File(runBlocking { db.getFileBySongId(songId) }!!.filePath).readText())
    }
}
