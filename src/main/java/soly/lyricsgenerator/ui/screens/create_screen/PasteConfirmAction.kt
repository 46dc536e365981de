/*
 * Turns pasted text into one entry per line in the create view model, then logs an analytics
 * event, labels the source, optionally hides the steps indicator and navigates up. Every view
 * model update happens before navigation.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import timber.log.Timber

class PasteConfirmAction(
    private val viewModel: CreateViewModel,
    private val analytics: FirebaseAnalytics,
    private val navController: NavHostController,
    private val lyricsText: MutableState<String>,
    private val isStarted: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Splitting keeps empty lines, so empty text gives one empty entry, and "a\nb\n" gives
        // three lines, the last one empty.
        val lines = lyricsText.value.split("\n")
        // Each pasted line becomes an entry keyed by its line index, with no timestamp yet
        val keyValuePairs = lines.withIndex().associate { (index, line) ->
            index to Pair(line.trim(), 0L)
        }
        Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: Before update - lrcKeyValuePairs has ${viewModel.lrcKeyValuePairs.value.size} items")
        // Both counts come from the raw text before trimming, so blank lines and whitespace are
        // included.
        analytics.logEvent("creation_lyrics_pasted_saved") {
            param("line_count", lines.size.toLong())
            param("character_count", lyricsText.value.length.toLong())
        }
        // This replaces the earlier map entirely and does not merge with it.
        viewModel.lrcKeyValuePairs.value = keyValuePairs
        Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: After update - lrcKeyValuePairs has ${viewModel.lrcKeyValuePairs.value.size} items")
        Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: First few items: ${keyValuePairs.entries.take(3)}")
        viewModel.pickedTxtFileName.value = "Pasted Lyrics"
        Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: Set pickedTxtFileName to: ${viewModel.pickedTxtFileName.value}")
        Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: Processed ${lines.size} lines of pasted lyrics")
        // The steps indicator is hidden only when isStarted is true; otherwise it is left
        // unchanged.
        if (isStarted.value) {
            Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: Maintaining post-start screen state (steps hidden)")
            viewModel.hideStepsIndicator()
        }
        navController.navigateUp()
    }
}
