/*
 * Forwards a seek position to the view model together with the activity, passing the value through
 * unchanged with no range check.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.activity.ComponentActivity
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

class SeekToCallback(
    private val viewModel: CreateViewModel,
    private val activity: ComponentActivity
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        viewModel.seekTo(activity, value)
    }
}
