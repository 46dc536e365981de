package soly.lyricsgenerator.ui.screens.create_screen

import kotlinx.coroutines.CoroutineScope
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

// Synchronize unsaved changes state with SharedViewModel
class CreateScreenUnsavedChangesEffect(private val viewModel: CreateViewModel, private val sharedViewModel: SharedViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Only ever sets the flag to true; nothing here clears it when no song and file are selected.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // Requires both a song and a file. A song alone leaves the shared flag as it was.
        if (viewModel.isSongAndFileSelected()) {
            // We have a file selected, mark as having unsaved changes
            sharedViewModel.setUnsavedChanges(true)
        }
    }
}
