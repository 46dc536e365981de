/*
 * Renders a text button that, when tapped, asks the view model to delete this file id and then
 * clears the shared pending-delete id to null, using the shared delete label.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

internal class DeleteConfirmContent(
    private val viewModel: FilesViewModel,
    private val fileId: Long,
    private val pendingDeleteState: MutableState<Long?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextButton(
            onClick = {
                viewModel.deleteFile(fileId)
                pendingDeleteState.value = null
            },
            content = FilesScreenLambdas.deleteButtonText
        )
    }
}
