/*
 * Handles the keyboard submit action of the search field. It always clears focus first. For a
 * non-blank query it then logs a Firebase search event carrying the query and the screen name, and
 * writes a debug log line.
 */
package soly.lyricsgenerator

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import timber.log.Timber

class SearchSubmitAction(
    private val focusManager: FocusManager,
    private val analytics: FirebaseAnalytics,
    private val activeSearchScreen: String?,
    private val searchQuery: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        // Blank or whitespace-only queries stop after focus is cleared, so no empty search is
        // recorded.
        if (searchQuery.value.isNotBlank()) {
            val params = ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.SEARCH_TERM, searchQuery.value)
                // A null screen is reported to analytics as unknown, while the debug log below
                // prints it as null.
                param("search_screen", activeSearchScreen ?: "unknown")
            }
            analytics.logEvent(FirebaseAnalytics.Event.SEARCH, params.bundle)
            Timber.tag("DEBUG_FLOW")
                .d("MainActivity: Logged search_performed event for query: '${searchQuery.value}' on $activeSearchScreen")
        }
    }
}
