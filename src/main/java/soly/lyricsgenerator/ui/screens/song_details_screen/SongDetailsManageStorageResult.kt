/*
 * Handles the return from the all-files-access settings screen. The ActivityResult itself is not
 * read; the permission is queried directly. A granted result logs an analytics event, and a denied
 * one launches the storage snackbar in the supplied scope.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class SongDetailsManageStorageResult(
    private val analytics: FirebaseAnalytics,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        // Below API level R (Android 11) this permission check is not made, so nothing is logged
        // or shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: MANAGE_EXTERNAL_STORAGE granted")
                analytics.logEvent("details_permission_result") {
                    param("permission_type", "manage_external_storage")
                    param("result", "granted")
                }
            } else {
                Timber.tag("DEBUG_FLOW")
                    .d("SongDetailsScreen: MANAGE_EXTERNAL_STORAGE denied")
                // showSnackbar suspends, so it runs in the caller's coroutine scope rather than
                // inside this synchronous callback.
                scope.launch {
                    SongDetailsManageStorageSnackbar(snackbarHostState, analytics).invoke()
                }
            }
        }
    }
}
