package soly.lyricsgenerator

import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.ComponentActivity
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /** Set by MainScreen (MusicViewModelAssigner) once the music view model exists. */
    lateinit var musicViewModel: MusicViewModel
}
