/*
 * Robolectric UI tests of the lyrics editor. Each test opens the Create tab, fills SongsCache and
 * sends the songs-loaded broadcast so the song picker has songs, picks Beta, then imports or
 * pastes lyrics. Stamping is simulated by broadcasting a playback position before tapping a line
 * card. Results are checked through CreateViewModel, SharedViewModel's unsaved flag, the files in
 * filesDir and a Room database opened under the app's database name.
 */
package soly.lyricsgenerator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.domain.database.AppDatabase
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import unnamed.SongsCache
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * SongsCache is a process-wide object, so songs put in by one test would otherwise stay for
     * the next.
     */
    @After
    fun clearCache() = SongsCache.cache.clear()

    private val songs = listOf(Song(1, "Alpha", "A", "/music/a.mp3", 200_000), Song(2, "Beta", "B", "/music/b.mp3", 180_000))

    private fun openEditorAndPickBeta() {
        rule.onAllNodesWithText("Create")[0].performClick()
        // The cache is filled and the loaded broadcast sent by hand, in place of the player
        // service's LOAD_SONGS.
        SongsCache.cache[SongsCache.MAIN_SONGS_LIST] = songs
        rule.activity.sendBroadcast(
            Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED").setPackage(rule.activity.packageName)
        )
        rule.onNodeWithText("Choose a song").assertExists()
        rule.onNodeWithText("Add lyrics").assertExists()
        rule.onNodeWithText("Start creating").performClick() // not ready: shows its info
        rule.onNodeWithText("Play the song and tap each line as it is sung.").assertExists()
        rule.onNodeWithText("Choose a song").performClick()
        rule.onNodeWithText("Beta").performClick()
    }

    /** A line's card in the editor, scrolled into view (the docked player's title may show the same text). */
    private fun line(text: String) = (hasText(text) and hasClickAction()).let {
        // The scrollable list is scrolled to the card first, so a card outside the viewport can
        // still be found.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(it)
        rule.onNode(it)
    }

    private fun viewModel() = ViewModelProvider(rule.activity)[CreateViewModel::class.java]

    private fun importTxtAndStart(text: String) {
        // The text is written to cacheDir, and its file Uri becomes the document picker's result.
        val txt = File(rule.activity.cacheDir, "words.txt").apply { writeText(text) }
        rule.onNodeWithText("Add lyrics").performClick()
        rule.onNodeWithText("Import lyrics").performClick()
        // Robolectric records the launched picker rather than showing it; the test checks it is an
        // open-document request and answers with RESULT_OK and the file's Uri, which reaches the
        // registered callback.
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(txt)))
        rule.onNodeWithText("Start creating").performClick()
    }

    /**
     * Sends the position update the player service would broadcast, so the editor's current
     * position becomes positionMs; the package limits delivery to this app.
     */
    private fun playAt(positionMs: Long) = rule.activity.sendBroadcast(
        Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_POSITION_UPDATED")
            .putExtra("EXTRA_CURRENT_POSITION", positionMs).setPackage(rule.activity.packageName)
    )

    @Test
    fun pickedSongAndImportedTxtAreTheEditorsSongAndLines() {
        openEditorAndPickBeta()
        importTxtAndStart("first line\nsecond line")
        line("first line").assertExists()
        line("second line").assertExists()
        assertEquals("Beta", viewModel().selectedSong.value?.title)
    }

    @Test
    fun stampedLinesAreSavedAsLrcLinkedToTheSongAndPreviewed() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        openEditorAndPickBeta()
        importTxtAndStart("one\ntwo")
        // Line one is stamped at 1500 ms and two at 4200 ms; the 500 ms later button in one's card
        // then moves it to 2000 ms, as the expected map shows.
        playAt(1500)
        line("one").performClick()
        playAt(4200)
        line("two").performClick()
        // Called only to scroll card one back into view before its button is looked for.
        line("one")
        // The ancestor match picks the button inside the card that shows one.
        rule.onNode(hasContentDescription("500 ms later") and hasAnyAncestor(hasText("one") and hasClickAction())).performClick()
        assertEquals(mapOf(0 to ("one" to 2000L), 1 to ("two" to 4200L)), viewModel().lrcKeyValuePairs.value)

        val unsaved = ViewModelProvider(rule.activity)[SharedViewModel::class.java].hasUnsavedChanges
        assertTrue(unsaved.value)
        // The top bar's Save icon opens a dialog whose Save button writes the file, expected under
        // the song's title as Beta.lrc.
        rule.onNodeWithContentDescription("Save").performClick()
        rule.onNodeWithText("Save").performClick()
        val lrc = File(rule.activity.filesDir, "Beta.lrc")
        rule.waitUntil(5000) { !unsaved.value } // cleared once saveLrcFile has returned, after the file is written
        // 2000 ms is written as 00:02.00 and 4200 ms as 00:04.20.
        assertEquals("[00:02.00]one\n[00:04.20]two", lrc.readText())

        rule.onNodeWithContentDescription("Preview").performClick()
        rule.onNode(hasText("one") and hasClickAction()).assertDoesNotExist() // no line cards
        rule.onNodeWithText("one").assertExists() // the preview's line (the player shows "two")

        // the record links the file to the song: the files list shows it under the song
        Room.databaseBuilder(rule.activity, AppDatabase::class.java, "lyrics_generator_db").allowMainThreadQueries().build()
            .songDao().insert(songs[1]) // what LOAD_SONGS stores
        rule.onAllNodesWithText("Files")[0].performClick()
        rule.waitForIdle()
        rule.runOnUiThread { ViewModelProvider(rule.activity)[SharedViewModel::class.java].refreshFiles() } // the top bar's Refresh
        // waitForIdle inside the condition lets each recomposition settle before the nodes are
        // fetched; the check is retried for up to 5 s.
        rule.waitUntil(5000) { rule.waitForIdle(); rule.onAllNodesWithText("Beta.lrc").fetchSemanticsNodes().isNotEmpty() }
        // The song heads its files as its title and artist joined by a dash.
        rule.onNodeWithText("Beta - B").assertExists()
    }

    @Test
    fun savingWithoutLinesOnlyShowsTheEmptyLyricsDialog() {
        openEditorAndPickBeta()
        importTxtAndStart("")
        rule.onNodeWithContentDescription("Save").performClick()
        rule.onNodeWithText("There are no lyrics to save.").assertExists()
        // Only .lrc names are checked, since filesDir can hold other files.
        assertEquals(emptyList<String>(), rule.activity.filesDir.list()!!.filter { it.endsWith(".lrc") })
    }

    @Test
    fun pastedTextBecomesOneLinePerTextLineEmptyOnesIncluded() {
        openEditorAndPickBeta()
        rule.onNodeWithText("Add lyrics").performClick()
        rule.onNodeWithText("Paste lyrics").performClick()
        // The typed text has an empty second line and a third line padded with spaces.
        rule.onNodeWithText("Paste the lyrics here").performTextInput("one\n\n three ")
        rule.onNodeWithText("Create lyrics").performClick()
        // Each text line becomes an entry keyed by its index with time 0; the blank line stays as
        // an empty string and three is trimmed.
        assertEquals(mapOf(0 to ("one" to 0L), 1 to ("" to 0L), 2 to ("three" to 0L)), viewModel().lrcKeyValuePairs.value)
        rule.onNodeWithText("Start creating").performClick()
        line("three").assertExists()
    }
}
