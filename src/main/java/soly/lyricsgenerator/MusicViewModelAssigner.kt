/*
 * Stores the MusicViewModel on the activity when run is called; if the activity is not a
 * MainActivity, the cast throws.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity

import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

class MusicViewModelAssigner(private val activity: ComponentActivity, private val musicViewModel: MusicViewModel) {
    suspend fun run() {
        (activity as MainActivity).musicViewModel = musicViewModel
    }
}
