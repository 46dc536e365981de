/*
 * Reads the message state once. When it holds text, shows that text as a long Toast and then calls
 * onSnackbarShown on the view model; a null message shows nothing.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

internal class SnackbarMessageEffect(
    private val snackbarMessage: State<String?>,
    private val context: Context,
    private val viewModel: FilesViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        snackbarMessage.value?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.onSnackbarShown()
        }
    }

}
