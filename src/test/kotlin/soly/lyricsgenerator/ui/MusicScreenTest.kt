package soly.lyricsgenerator.ui

import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.material3.Text
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.MainActivity
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.screens.songs_list_screen.musicScreen
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import unnamed.SongsCache

@RunWith(RobolectricTestRunner::class)
class MusicScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val songs = listOf(1L, 2L, 3L).map { Song(it, "Song $it", "Artist", "/music/$it.mp3", 60_000L) }

    private fun start(grant: Boolean = true): MusicViewModel {
        if (grant) shadowOf(rule.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        rule.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "music") {
                composable("music") { musicScreen(navController, hiltViewModel(rule.activity)) }
                composable("song_details") { Text("details screen") }
            }
        }
        return ViewModelProvider(rule.activity)[MusicViewModel::class.java]
    }

    /** What the player service does once LOAD_SONGS has read the media store. */
    private fun serviceLoads(songs: List<Song>) {
        SongsCache.cache[SongsCache.MAIN_SONGS_LIST] = songs
        rule.activity.sendBroadcast(
            Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED").setPackage(rule.activity.packageName)
        )
        rule.waitForIdle()
    }

    private fun sentIntents(): List<Intent> =
        generateSequence { shadowOf(rule.activity.application).nextStartedService }.toList()

    @Test
    fun listsTheSongsPlaysATappedOneAndSkipsFromTheCompactPlayer() {
        start()
        assertEquals(true, sentIntents().any { it.action == "soly.lyricsgenerator.action.LOAD_SONGS" })
        serviceLoads(songs)
        rule.onNodeWithText("Songs: 3").assertExists()
        songs.forEach { rule.onNodeWithText(it.title).assertExists() }

        rule.onNodeWithText("Song 2").performClick()
        val play = sentIntents().first { it.action == "soly.lyricsgenerator.action.PLAY" }
        assertEquals(songs[1], play.getSerializableExtra("song"))
        // the list row and the compact player both show it
        rule.onAllNodesWithText("Song 2").assertCountEquals(2)

        rule.onNodeWithContentDescription("Next").performClick()
        assertEquals(true, sentIntents().any { it.action == "soly.lyricsgenerator.action.PLAY_NEXT" })
        rule.onNodeWithContentDescription("Pause").performClick()
        assertEquals(true, sentIntents().any { it.action == "soly.lyricsgenerator.action.PAUSE" })
        // a tap on the compact player, beside its buttons, opens the details
        rule.onAllNodesWithText("Song 2")[1].performTouchInput { click(centerLeft) }
        rule.onNodeWithText("details screen").assertExists()
    }

    @Test
    fun showsThePermissionFavouritesAndSearchStates() {
        val viewModel = start(grant = false)
        rule.onNodeWithText("Permission required").assertExists()

        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        viewModel.setHasAudioPermission(true)
        serviceLoads(songs)
        viewModel.toggleShowFavoritesOnly()
        rule.onNodeWithText("No favorite songs yet").assertExists()
        viewModel.toggleShowFavoritesOnly()
        viewModel.updateSearchQuery("nothing like it")
        rule.onNodeWithText("No matching songs").assertExists()
    }
}
