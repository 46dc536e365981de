/*
 * Toggles playback by reading the isPlaying state and calling pause or resume on the view model
 * with the activity.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

class PlayPauseToggle(
    private val viewModel: CreateViewModel,
    private val activity: ComponentActivity,
    private val isPlaying: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The state is read on each call, not fixed when the object is built.
        if (isPlaying.value) {
            viewModel.pauseSong(activity)
        } else {
            viewModel.resumeSong(activity)
        }
    }
}
