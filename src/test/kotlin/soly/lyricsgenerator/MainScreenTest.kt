/*
 * Robolectric UI tests of the main screen's tabs, the unsaved-changes guard, song search and
 * settings. The init block fills SongsCache before the rule is built, so the three songs are there
 * when MainActivity first reads the cache; the cache is cleared after each test.
 */
package soly.lyricsgenerator

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import unnamed.SongsCache

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    init {
        SongsCache.cache[SongsCache.MAIN_SONGS_LIST] =
            listOf("Abba Gold", "Blue Sky", "Cabaret").mapIndexed { i, title -> Song(i + 1L, title, "Artist", "/$title.mp3", 1000L) }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun clearCache() = SongsCache.cache.clear()

    /**
     * Clicks the first node with the label, since a screen title can show the same text as its
     * tab.
     */
    private fun selectTab(label: String) = rule.onAllNodesWithText(label)[0].performClick()

    @Test
    fun opensOnMusicAndTabsChangeTheRouteAndTitle() {
        rule.onNodeWithText("Music").assertIsSelected()
        rule.onNodeWithText("Create").assertExists()
        selectTab("Files")
        rule.onAllNodesWithText("Files").assertCountEquals(2) // the tab and the route's title
        selectTab("Music")
        rule.onNodeWithText("Music").assertIsSelected()
    }

    @Test
    fun leavingTheEditorWithUnsavedChangesAsksFirstAndStayKeepsIt() {
        selectTab("Create")
        // The flag is set on the UI thread, so the next tab switch meets the guard.
        rule.runOnUiThread { ViewModelProvider(rule.activity)[SharedViewModel::class.java].setUnsavedChanges(true) }
        selectTab("Music")
        rule.onNodeWithText("Unsaved changes").assertExists()
        // Stay dismisses the dialog and keeps Create selected; the second try, with Leave, lets
        // the switch go through.
        rule.onNodeWithText("Stay").performClick()
        rule.onNodeWithText("Unsaved changes").assertDoesNotExist()
        rule.onNodeWithText("Create").assertIsSelected()
        selectTab("Music")
        rule.onNodeWithText("Leave").performClick()
        rule.onNodeWithText("Music").assertIsSelected()
    }

    @Test
    fun searchFromTheTopBarFiltersTheSongs() {
        rule.onNodeWithContentDescription("Search songs").performClick()
        // "ab" matches Abba Gold and Cabaret but not Blue Sky: the match ignores case and can fall
        // anywhere in the title.
        rule.onNodeWithText("Search songs").performTextInput("ab")
        // Lets the filtering settle before the flow's value is read.
        rule.waitForIdle()
        assertEquals(listOf("Abba Gold", "Cabaret"), rule.activity.musicViewModel.getFilteredSongsFlow().value.songs.map { it.title })
    }

    @Test
    fun settingsShowTheVersionOpenThePolicyAndLeadBack() {
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("Version 2.0.49 (49)").assertExists()
        rule.onNodeWithText("Privacy policy").performClick()
        // The policy opens through an ACTION_VIEW intent, which Robolectric records rather than
        // runs.
        val opened = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://policy.example/privacy_policy_lyrics_generator.html", opened.dataString)
        // Back returns to the main screen with Music still selected.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Music").assertIsSelected()
    }
}
