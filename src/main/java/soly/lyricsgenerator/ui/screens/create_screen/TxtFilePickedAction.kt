/*
 * Applies a parsed text file to the create screen: stores its name and line map in
 * CreateViewModel, marks the shared state as having unsaved changes, closes the picker and hides
 * the steps indicator.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

internal class TxtFilePickedAction(
    private val viewModel: CreateViewModel,
    private val sharedViewModel: SharedViewModel?,
    private val pickerVisible: MutableState<Boolean>
) : Function2<Map<Int, Pair<String, Long>>, String, Unit> {
    override fun invoke(parsedLines: Map<Int, Pair<String, Long>>, fileName: String) {
        Timber.tag("DEBUG_FLOW").d("TopAppBarCreateScreen: New lyric file selected: $fileName")
        // Update lyrics and file name
        viewModel.pickedTxtFileName.value = fileName
        // The new map replaces the previous lines entirely; an empty map is stored too, after
        // which the save buttons open the empty-lyrics dialog.
        viewModel.lrcKeyValuePairs.value = parsedLines
        // Set unsaved changes in SharedViewModel
        sharedViewModel?.setUnsavedChanges(true)
        // Close picker on success
        pickerVisible.value = false
        // Hide info box
        viewModel.hideStepsIndicator()
    }
}
