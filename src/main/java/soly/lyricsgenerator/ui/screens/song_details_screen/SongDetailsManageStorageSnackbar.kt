/*
 * Shows the storage-permission snackbar and logs that it appeared. showSnackbar suspends until the
 * snackbar is dismissed or times out, so the analytics event fires only after that.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.material3.SnackbarHostState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

class SongDetailsManageStorageSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val analytics: FirebaseAnalytics
) {
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(
            message = "Storage permissions are required for video export"
        )
        analytics.logEvent("details_snackbar_shown") {
            param("message", "Storage permissions are required for video export")
        }
    }
}
