/*
 * Writes a stored file's content to the location the user picked. The pending FileWithSong is read
 * from the shared state, and its content is fetched through the view model in a coroutine on the
 * given scope. The content is then written through the content resolver and logged as saved.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.FileWithSong
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

internal class SaveFileLauncherCallback(
    private val state: MutableState<FileWithSong?>,
    private val scope: CoroutineScope,
    private val viewModel: FilesViewModel,
    private val context: Context
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        // A null uri, or no pending file, returns without launching anything and leaves the state
        // as it is.
        if (uri != null) {
            val fileWithSong = state.value
            if (fileWithSong != null) {
                scope.launch {
                    val content = viewModel.getFileContent(fileWithSong.file.id)
                    if (content != null) {
                        try {
                            // The text is encoded with Kotlin's default UTF-8, and use closes the
                            // stream even if write throws. If the resolver returns no stream, the
                            // write is skipped.
                            context.contentResolver.openOutputStream(uri)?.use { out ->
                                out.write(content.toByteArray())
                            }
                            viewModel.logFileSavedEvent(
                                fileWithSong.file.id,
                                fileWithSong.file.fileName
                            )
                        } catch (e: IOException) {
                            // A failed write is told to the user; the saved event is not logged.
                            Toast.makeText(context, R.string.file_not_saved, Toast.LENGTH_LONG).show()
                        }
                    }
                    // The pending file is cleared in the same way after null content, a successful
                    // write or a caught IOException.
                    state.value = null
                }
            }
        }
    }
}
