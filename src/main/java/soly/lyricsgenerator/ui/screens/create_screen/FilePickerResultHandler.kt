/*
 * Builds the callback that takes a parsed text file's map of Int keys to String/Long pairs and the
 * file's name, stores both in the view model, then logs an analytics event.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import timber.log.Timber

internal fun filePickerResultHandler(
    viewModel: CreateViewModel,
    analytics: FirebaseAnalytics,
    postStartState: State<Boolean>
): (Map<Int, Pair<String, Long>>, String) -> Unit {
    // The post-start flag is only read for the debug log; this handler never writes it.
    return { keyValuePairs, fileName ->
        viewModel.pickedTxtFileName.value = fileName
        viewModel.lrcKeyValuePairs.value = keyValuePairs
        analytics.logEvent("creation_lyrics_added_from_file") {
            param("filename", fileName)
            // line_count is the number of map entries, so 12 entries log 12.
            param("line_count", keyValuePairs.size.toLong())
        }
        // Don't reset post-start state when file is picked
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Text file selected, maintaining post-start state: ${postStartState.value}")
    }
}
