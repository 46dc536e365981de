/*
 * Composes MainScreen with the given analytics instance and adds nothing else.
 */
package soly.lyricsgenerator

import androidx.compose.runtime.Composable

import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun MainScreenRestart(analytics: FirebaseAnalytics) {
    MainScreen(analytics)
}
