/*
 * Handles a picked LRC file. It pushes the parsed lines, keyed by time, into the view model for
 * display, asks the view model to save the file by URI and name, then logs an analytics event.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsLrcPickerCallback(
    private val model: MusicViewModel,
    private val analytics: FirebaseAnalytics
) : (Map<Int, String>, String, String) -> Unit {
    override fun invoke(parsedLrcLines: Map<Int, String>, selectedFileName: String, lrcUri: String) {
        // Update UI
        model.updateLrcLines(parsedLrcLines)

        // Save LRC data
        model.saveFile(
            lrcUri,
            selectedFileName
        )
        analytics.logEvent("details_lrc_file_saved") {
            param("file_name", selectedFileName)
            // The line count is the number of map entries, converted to Long for the analytics
            // parameter.
            param("line_count", parsedLrcLines.size.toLong())
        }
    }
}
