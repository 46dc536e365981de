/*
 * Shuffle button handler: it toggles shuffle in the view model and logs the setting expected to
 * result.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class SongDetailsShuffleCallback(
    private val analytics: FirebaseAnalytics,
    private val model: MusicViewModel,
    private val isShuffleEnabled: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        model.toggleShuffle()
        analytics.logEvent("details_toggle_shuffle_click") {
            // The logged value negates the state as read at this point, which is the new setting
            // only if the observed state has not yet changed.
            param("shuffle_enabled", (!isShuffleEnabled.value).toString())
        }
    }
}
