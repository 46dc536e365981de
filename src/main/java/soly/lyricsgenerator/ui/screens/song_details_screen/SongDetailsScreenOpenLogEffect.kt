/*
 * Logs a debug line and a screen_view analytics event naming the song details screen each time the
 * effect runs; the caller decides when that happens.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import timber.log.Timber

class SongDetailsScreenOpenLogEffect(private val analytics: FirebaseAnalytics) {
    suspend operator fun invoke() {
        Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: LaunchedEffect triggered for screen open log")

        analytics.logEvent("screen_view") {
            param("screen_name", "SongDetails")
            param("screen_class", "SongDetailsScreen")
        }
    }
}
