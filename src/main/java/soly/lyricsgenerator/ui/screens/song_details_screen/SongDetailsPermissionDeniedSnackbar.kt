/*
 * Records a denied media-export permission, then shows the storage snackbar, logging the snackbar
 * event only after showSnackbar returns.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.material3.SnackbarHostState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

class SongDetailsPermissionDeniedSnackbar(
    private val analytics: FirebaseAnalytics,
    private val snackbarHostState: SnackbarHostState
) {
    suspend operator fun invoke() {
        // The denial is logged before the suspending call, so it is recorded even if the coroutine
        // is cancelled while the snackbar is showing.
        analytics.logEvent("details_permission_result") {
            param("permission_type", "media_export")
            param("result", "denied")
        }
        snackbarHostState.showSnackbar(message = "Storage permissions are required for video export")
        analytics.logEvent("details_snackbar_shown") {
            param("message", "Storage permissions are required for video export")
        }
    }
}
