/*
 * Sends a standard Firebase screen-view event that names the Create screen and its class.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

suspend fun logScreenView(analytics: FirebaseAnalytics) {
    // Both values are fixed strings, so every call logs the same pair.
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
        param(FirebaseAnalytics.Param.SCREEN_NAME, "Create")
        param(FirebaseAnalytics.Param.SCREEN_CLASS, "CreateScreen")
    }
}
