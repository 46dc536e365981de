/*
 * Supplies the row content of the create screen's top app bar: when showActions is true it adds
 * back, change-lyric, save and preview buttons that act on CreateViewModel, and when false it adds
 * nothing. The save button does not write a file; it raises one of two dialog flags depending on
 * whether any lyric lines exist. The picked file's result goes to whatever callback
 * filePickerLauncher was registered with, not to this class.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Preview
import androidx.compose.material.icons.filled.Save
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import timber.log.Timber
import unnamed.AppColors
import androidx.activity.result.ActivityResultLauncher

// Action buttons of the create screen's top app bar
internal class TopAppBarActions(
    private val showActions: Boolean,
    private val viewModel: CreateViewModel,
    private val onBack: (() -> Unit)?,
    private val filePickerLauncher: ActivityResultLauncher<Array<String>>,
    private val emptyLyricsDialog: MutableState<Boolean>,
    private val saveDialog: MutableState<Boolean>
) : @Composable() ((RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // showActions is a constructor value, so hiding the buttons takes a new instance rather
        // than a state change; the back button hides the steps indicator even when onBack is null.
        if (showActions) {
            // Back button
            IconButton(onClick = {
                viewModel.hideStepsIndicator()
                onBack?.invoke()
            }) {
                // Back Arrow Icon
                Icon(Icons.Default.ArrowBack, contentDescription = stringResource(id = R.string.content_desc_back))
            }
            // Change Lyric button
            IconButton(
                onClick = {
                    Timber.tag("DEBUG_FLOW")
                        .d("TopAppBarCreateScreen: Change lyric button clicked, launching file picker directly")
                    // Only hide if a file is already selected
                    if (viewModel.pickedTxtFileName.value != null) {
                        viewModel.hideStepsIndicator()
                    }
                    // Launch file picker directly without any permission checks
                    filePickerLauncher.launch(arrayOf("text/plain", "*/*"))
                }) {
                // Load Icon (Get Lyrics)
                Icon(
                    Icons.Default.FolderOpen,
                    contentDescription = stringResource(id = R.string.content_desc_change_lyric)
                )
            }
            // Save button
            IconButton(onClick = {
                if (viewModel.lrcKeyValuePairs.value.isEmpty()) {
                    // It will open the EmptyLyricsDialog
                    emptyLyricsDialog.value = true
                } else {
                    // It will open the SaveDialog
                    saveDialog.value = true
                }
            }) {
                // Save Icon
                Icon(Icons.Default.Save, contentDescription = stringResource(id = R.string.content_desc_save))
            }
            // Preview button
            IconButton(onClick = { viewModel.switchPreview() }) {
                // Collected inside the button content, so the tint follows each emission of
                // showPreview, while the click only calls switchPreview and never reads the value
                // itself.
                val isPreviewMode = viewModel.showPreview.collectAsState()
                // Preview Icon: highlighted if enabled, white otherwise
                Icon(
                    Icons.Default.Preview,
                    contentDescription = stringResource(id = R.string.content_desc_preview),
                    modifier = Modifier.size(48.dp), // force a square icon
                    tint = if (isPreviewMode.value) AppColors.accent else Color.White
                )
            }
        }
    }
}
