/*
 * Handles a multiple-permission request result that maps each permission name to a granted flag.
 * If all are granted, it logs a granted event. Otherwise it launches the denied snackbar, which
 * logs its own denial event.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.material3.SnackbarHostState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class SongDetailsPermissionResult(
    private val analytics: FirebaseAnalytics,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        // Check if all required permissions are granted
        val allPermissionsGranted = permissions.values.all { it }

        if (allPermissionsGranted) {
            Timber.tag("DEBUG_FLOW")
                .d("SongDetailsScreen: All permissions granted, proceeding with export")
            analytics.logEvent("details_permission_result") {
                param("permission_type", "media_export")
                param("result", "granted")
            }
        } else {
            Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Some permissions denied")
            // The snackbar call suspends, so it is launched in the supplied scope instead of
            // running inside this synchronous handler.
            scope.launch {
                SongDetailsPermissionDeniedSnackbar(analytics, snackbarHostState).invoke()
            }
        }
    }
}
