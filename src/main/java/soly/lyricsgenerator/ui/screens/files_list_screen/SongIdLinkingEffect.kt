/*
 * Collects songIdForLinking from the shared view model and hands each value to a SongIdCollector
 * that holds both view models. The call suspends until the flow completes or the coroutine is
 * cancelled.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

internal class SongIdLinkingEffect(
    private val sharedViewModel: SharedViewModel,
    private val filesViewModel: FilesViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        sharedViewModel.songIdForLinking.collect(SongIdCollector(filesViewModel, sharedViewModel))
    }

}
