/*
 * Logs a debug line and a standard screen_view analytics event naming the paste lyrics screen,
 * once for each call.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import timber.log.Timber

@Suppress("NOTHING_TO_INLINE")
inline fun screenViewLogEffect(analytics: FirebaseAnalytics) {
    Timber.tag("DEBUG_FLOW").d("PasteLyricsScreen: LaunchedEffect triggered for screen open log")
    // The screen name and class are fixed strings and do not depend on the caller.
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
        param(FirebaseAnalytics.Param.SCREEN_NAME, "PasteLyrics")
        param(FirebaseAnalytics.Param.SCREEN_CLASS, "PasteLyricsScreen")
    }
}
