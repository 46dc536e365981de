package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composable
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

// Re-runs the song picker composable when its scope is recomposed
class SongPickerRecompose(
    private val viewModel: CreateViewModel,
    private val onDone: () -> Unit,
    private val changed: Int
) {
    /**
     * The changed value is stored but unused; only the view model and done callback reach the
     * picker.
     */
    @Composable
    operator fun invoke() {
        SongPicker(viewModel, onDone)
    }
}
