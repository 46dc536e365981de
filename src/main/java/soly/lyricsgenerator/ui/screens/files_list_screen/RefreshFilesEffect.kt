/*
 * Collects refreshFilesEvent from the shared view model and passes each emission to a
 * RefreshFilesCollector bound to the files view model. The call suspends until the flow completes
 * or the coroutine is cancelled.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

internal class RefreshFilesEffect(
    private val sharedViewModel: SharedViewModel,
    private val filesViewModel: FilesViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        sharedViewModel.refreshFilesEvent.collect(RefreshFilesCollector(filesViewModel))
    }

}
