package soly.lyricsgenerator

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.screens.create_screen.CreateScreen
import soly.lyricsgenerator.ui.screens.create_screen.PasteLyricsScreen
import soly.lyricsgenerator.ui.screens.create_screen.SongPickerScreen
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import unnamed.SongsCache
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val songs = listOf(Song(1, "Alpha", "A", "/music/a.mp3", 200_000), Song(2, "Beta", "B", "/music/b.mp3", 180_000))

    private fun openEditorAndPickBeta() {
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "create") {
                composable("create") { CreateScreen(nav) }
                composable("song_picker?isChangingSong={isChangingSong}&linkingMode={linkingMode}") { SongPickerScreen(nav, false, false) }
                composable("paste_lyrics") { PasteLyricsScreen(nav) }
            }
        }
        SongsCache.cache[SongsCache.MAIN_SONGS_LIST] = songs
        rule.activity.sendBroadcast(
            Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED").setPackage(rule.activity.packageName)
        )
        rule.onNodeWithText("Pick the song to write lyrics for.").assertExists()
        rule.onNodeWithText("Import a text file or paste the lyrics.").assertExists()
        rule.onNodeWithText("Play the song and tap each line as it is sung.").performClick() // not ready: shows its info
        rule.onNodeWithText("Start creating").assertExists()
        rule.onNodeWithText("Pick the song to write lyrics for.").performClick()
        rule.onNodeWithText("Beta").performClick()
    }

    private fun viewModel() = ViewModelProvider(rule.activity)[CreateViewModel::class.java]

    @Test
    fun pickedSongAndImportedTxtAreTheEditorsSongAndLines() {
        openEditorAndPickBeta()
        val txt = File(rule.activity.cacheDir, "words.txt").apply { writeText("first line\nsecond line") }
        rule.onNodeWithText("Import a text file or paste the lyrics.").performClick()
        rule.onNodeWithText("Import lyrics").performClick()
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(txt)))
        rule.onNodeWithText("Play the song and tap each line as it is sung.").performClick()
        rule.onNodeWithText("first line").assertExists()
        rule.onNodeWithText("second line").assertExists()
        assertEquals("Beta", viewModel().selectedSong.value?.title)
    }

    @Test
    fun pastedTextBecomesOneLinePerTextLineEmptyOnesIncluded() {
        openEditorAndPickBeta()
        rule.onNodeWithText("Import a text file or paste the lyrics.").performClick()
        rule.onNodeWithText("Paste lyrics").performClick()
        rule.onNodeWithText("Paste the lyrics here").performTextInput("one\n\n three ")
        rule.onNodeWithText("Create lyrics").performClick()
        assertEquals(mapOf(0 to ("one" to 0L), 1 to ("" to 0L), 2 to ("three" to 0L)), viewModel().lrcKeyValuePairs.value)
        rule.onNodeWithText("Play the song and tap each line as it is sung.").performClick()
        rule.onNodeWithText("three").assertExists()
    }
}
