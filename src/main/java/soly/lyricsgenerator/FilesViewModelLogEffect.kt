/*
 * Logs the identity hash of the FilesViewModel instance under the DEBUG_FLOW tag when run is
 * called.
 */
package soly.lyricsgenerator

import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

import timber.log.Timber

class FilesViewModelLogEffect(private val filesViewModel: FilesViewModel) {
    suspend fun run() {
        Timber.tag("DEBUG_FLOW").d("MainActivity: FilesViewModel instance: ${filesViewModel.hashCode()}")
    }
}
