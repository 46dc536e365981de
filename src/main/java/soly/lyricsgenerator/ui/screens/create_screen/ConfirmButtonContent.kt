/*
 * Renders the confirm button of the exit dialog, which closes that dialog and opens exactly one
 * follow-up dialog, chosen by whether CreateViewModel holds any lyric lines.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal class ConfirmButtonContent(
    private val viewModel: CreateViewModel,
    private val exitDialogVisible: MutableState<Boolean>,
    private val emptyLyricsDialog: MutableState<Boolean>,
    private val replaceLyricsDialog: MutableState<Boolean>
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // The exit flag is cleared first, then the if/else raises one flag: an empty map sets
        // emptyLyricsDialog and a non-empty map sets replaceLyricsDialog, never both.
        TextButton(onClick = {
            exitDialogVisible.value = false
            // It will open the EmptyLyricsDialog
            if (viewModel.lrcKeyValuePairs.value.isEmpty()) {
                emptyLyricsDialog.value = true
            } else {
                // It will open the ReplaceLyricsDialog
                replaceLyricsDialog.value = true
            }
        }) {
            Text(stringResource(id = R.string.action_replace))
        }
    }
}
