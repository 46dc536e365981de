/*
 * Robolectric tests of the app's wiring and the LRC round trip: every listed view model resolves
 * through the activity's ViewModelProvider, saved lyrics become timestamped LRC text in filesDir,
 * and LrcParser reads that text back as a time-ordered map of milliseconds to lines.
 */
package soly.lyricsgenerator

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import soly.lyricsgenerator.domain.repository.LrcFileRepositoryImpl
import soly.lyricsgenerator.domain.usecase.lyrics.LrcParser
import soly.lyricsgenerator.ui.screens.settings_screen.SettingsViewModel
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    @Test
    fun everyViewModelIsCreatedByTheAppItself() {
        // setup() takes the activity through create, start and resume before the provider is
        // asked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val provider = ViewModelProvider(activity)
        listOf(
            CreateViewModel::class.java, FilesViewModel::class.java, MusicViewModel::class.java,
            SharedViewModel::class.java, LyricsViewModel::class.java, SettingsViewModel::class.java,
        ).forEach { assertNotNull(provider[it]) }
    }

    @Test
    fun savedLyricsAreLrcTextThatParsesBackInTimeOrder() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Keys are milliseconds, given out of order; the file lists them by time, 1000 ms as
        // 00:01.00 and 62500 ms as 01:02.50, one minute and 2.5 seconds.
        assertTrue(LrcFileRepositoryImpl().saveLrcFile(context, "song.lrc", mapOf(62500 to "second", 1000 to "first")))
        val text = File(context.filesDir, "song.lrc").readText()
        assertEquals("[00:01.00]first\n[01:02.50]second", text)
        assertEquals(mapOf(1000 to "first", 62500 to "second"), LrcParser.parse(text).lines)
    }

    @Test
    fun parserSkipsTagsWithoutTimeAndRepeatsSharedLines() {
        // The ar tag and the untagged line carry no time and are dropped; the line with two tags
        // appears at both 1250 ms and 5500 ms (00:05.5), with its leading space trimmed.
        val lines = LrcParser.parse("[ar:Someone]\nno time\n[00:05.5][00:01.250] chorus\n[00:03]verse").lines
        assertEquals(listOf(1250 to "chorus", 3000 to "verse", 5500 to "chorus"), lines.toList())
    }
}
