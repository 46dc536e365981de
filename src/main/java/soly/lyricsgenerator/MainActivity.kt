package soly.lyricsgenerator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import soly.lyricsgenerator.ui.theme.LyricsGeneratorTheme
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import timber.log.Timber

/**
 * Naming the base class in the annotation makes Hilt generate Hilt_MainActivity, which this class
 * must extend for injection to run.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /** Set by MainScreen (MusicViewModelAssigner) once the music view model exists. */
    lateinit var musicViewModel: MusicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Covers a cold start; a launch into the running activity arrives through onNewIntent
        // instead.
        logNotificationLaunch(intent)
        setContent {
            LyricsGeneratorTheme {
                MainScreen(analytics = FirebaseAnalytics.getInstance(this))
            }
        }
    }

    // The notification and MusicBroadcastReceiver's OPEN_APP bring the running activity forward
    // (singleTop) with FROM_NOTIFICATION set; the screen it shows stays as it is.
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see these extras and not those of
        // the first launch.
        setIntent(intent)
        logNotificationLaunch(intent)
    }

    private fun logNotificationLaunch(intent: android.content.Intent?) {
        if (intent?.getBooleanExtra("FROM_NOTIFICATION", false) == true) {
            Timber.tag("DEBUG_FLOW").d("MainActivity: Opened from the notification")
        }
    }
}
