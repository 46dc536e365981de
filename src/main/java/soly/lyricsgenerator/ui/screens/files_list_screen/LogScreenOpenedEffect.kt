/*
 * Suspend block that records a files-screen-opened event through the view model each time it runs.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

internal class LogScreenOpenedEffect(
    private val viewModel: FilesViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.logFilesScreenOpened()
    }
}
