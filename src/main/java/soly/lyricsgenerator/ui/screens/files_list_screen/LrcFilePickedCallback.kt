/*
 * Handles the picked-file result. A non-null Uri goes to the view model, and then the song picker
 * opens in linking mode; a null result is still passed on, without navigating.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import android.net.Uri
import androidx.navigation.NavController
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

internal class LrcFilePickedCallback(
    private val viewModel: FilesViewModel,
    private val navController: NavController
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        if (uri != null) {
            viewModel.onLrcFileSelected(uri)
            navController.navigate("song_picker?linkingMode=true")
        } else {
            viewModel.onLrcFileSelected(null)
        }
    }
}
