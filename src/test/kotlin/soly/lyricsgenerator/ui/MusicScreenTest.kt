/*
 * Drives MainActivity's music library under Robolectric, with twelve generated WAV songs
 * registered in the media store before the activity launches. Commands the app sends to its player
 * service reach that service through deliverStartedServices, which waitFor calls on every poll so
 * the screen can show the service's state. One test plays a tapped song, skips and pauses from the
 * compact player and opens the details; the other reaches the permission, favourites and search
 * empty states.
 */
package soly.lyricsgenerator.ui

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.MainActivity
import soly.lyricsgenerator.stubs.deliverStartedServices
import soly.lyricsgenerator.stubs.installMediaStore
import soly.lyricsgenerator.stubs.makeWavs

@RunWith(RobolectricTestRunner::class)
class MusicScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The rule is created above this block but launches the activity only when applied around a
     * test, so the songs are in place at start.
     */
    init {
        // Song n lasts n seconds; sorted by title: Song 1, Song 10, Song 11, Song 12, Song 2, ...
        installMediaStore(makeWavs(12))
    }

    /** Runs the player service on what the app sent it until [text] shows [count] times. */
    private fun waitFor(text: String, count: Int = 1) = rule.waitUntil(10_000) {
        deliverStartedServices()
        // Waits for exactly count matches, not at least that many.
        rule.onAllNodesWithText(text).fetchSemanticsNodes().size == count
    }

    private fun selectTab(label: String) = rule.onAllNodesWithText(label)[0].performClick()

    @Test
    fun listsTheMediaStoreSongsPlaysATappedOneAndSkipsFromTheCompactPlayer() {
        // Twelve rows, one for each file from makeWavs(12).
        waitFor("Songs: 12")
        // These are the first three titles in title order.
        listOf("Song 1", "Song 10", "Song 11").forEach { rule.onNodeWithText(it).assertExists() }

        rule.onNodeWithText("Song 10").performClick()
        // the list row and the compact player both show it
        waitFor("Song 10", count = 2)
        // Next moves from Song 10 to Song 11, the following title in that order.
        rule.onNodeWithContentDescription("Next").performClick()
        waitFor("Song 11", count = 2)
        rule.onNodeWithContentDescription("Pause").performClick()
        // The pause command is delivered before the icon is checked, after which it reads Play.
        deliverStartedServices()
        rule.onNodeWithContentDescription("Play").assertExists()
        // a tap on the compact player, beside its buttons, opens the details
        rule.onAllNodesWithText("Song 11")[1].performTouchInput { click(centerLeft) }
        // The "Import lyrics" button appears on the details screen.
        rule.onNodeWithContentDescription("Import lyrics").assertExists()
    }

    @Test
    fun showsThePermissionFavouritesAndSearchStates() {
        waitFor("Songs: 12")
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // coming back to the library checks the permission again
        selectTab("Files")
        selectTab("Music")
        // Only the library's recheck on return shows the denial.
        rule.onNodeWithText("Permission required").assertExists()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        selectTab("Files")
        selectTab("Music")
        // No song has been marked favourite, so the favourites view is empty.
        rule.onNodeWithContentDescription("Show favorites").performClick()
        waitFor("No favorite songs yet")
        rule.onNodeWithContentDescription("Show all songs").performClick()
        // updateSearchQuery runs on the UI thread; the query matches no title.
        rule.runOnUiThread { rule.activity.musicViewModel.updateSearchQuery("nothing like it") }
        rule.onNodeWithText("No matching songs").assertExists()
    }
}
