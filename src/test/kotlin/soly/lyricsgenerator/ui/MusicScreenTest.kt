package soly.lyricsgenerator.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.MainActivity
import soly.lyricsgenerator.domain.model.Song
import unnamed.SongsCache

@RunWith(RobolectricTestRunner::class)
class MusicScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val songs = listOf(1L, 2L, 3L).map { Song(it, "Song $it", "Artist", "/music/$it.mp3", 60_000L) }

    /** What the player service does once LOAD_SONGS has read the media store. */
    private fun serviceLoads(songs: List<Song>) {
        SongsCache.cache[SongsCache.MAIN_SONGS_LIST] = songs
        app.sendBroadcast(Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED").setPackage(app.packageName))
        rule.waitForIdle()
    }

    private fun sentActions(): List<String?> = generateSequence { shadowOf(app).nextStartedService }.map { it.action }.toList()

    private fun selectTab(label: String) = rule.onAllNodesWithText(label)[0].performClick()

    @Test
    fun listsTheSongsPlaysATappedOneAndSkipsFromTheCompactPlayer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        selectTab("Files")
        selectTab("Music")
        assertEquals(true, "soly.lyricsgenerator.action.LOAD_SONGS" in sentActions())
        serviceLoads(songs)
        rule.onNodeWithText("Songs: 3").assertExists()
        songs.forEach { rule.onNodeWithText(it.title).assertExists() }

        rule.onNodeWithText("Song 2").performClick()
        val play = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "soly.lyricsgenerator.action.PLAY" }
        assertEquals(songs[1], play.getSerializableExtra("song"))
        // the list row and the compact player both show it
        rule.onAllNodesWithText("Song 2").assertCountEquals(2)

        rule.onNodeWithContentDescription("Next").performClick()
        rule.onNodeWithContentDescription("Pause").performClick()
        assertEquals(true, sentActions().containsAll(listOf("soly.lyricsgenerator.action.PLAY_NEXT", "soly.lyricsgenerator.action.PAUSE")))
        // a tap on the compact player, beside its buttons, opens the details
        rule.onAllNodesWithText("Song 2")[1].performTouchInput { click(centerLeft) }
        rule.onNodeWithContentDescription("Import lyrics").assertExists()
    }

    @Test
    fun showsThePermissionFavouritesAndSearchStates() {
        rule.onNodeWithText("Permission required").assertExists()
        // granted meanwhile: coming back to the library checks again
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        selectTab("Files")
        selectTab("Music")
        serviceLoads(songs)
        rule.onNodeWithContentDescription("Show favorites").performClick()
        rule.onNodeWithText("No favorite songs yet").assertExists()
        rule.onNodeWithContentDescription("Show all songs").performClick()
        rule.runOnUiThread { rule.activity.musicViewModel.updateSearchQuery("nothing like it") }
        rule.onNodeWithText("No matching songs").assertExists()
    }
}
