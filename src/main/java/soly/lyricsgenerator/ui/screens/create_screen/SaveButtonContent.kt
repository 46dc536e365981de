/*
 * Renders the save dialog's confirm button, which closes the dialog and then follows one of three
 * paths: an empty lyric map opens the empty-lyrics dialog, a pending save request writes the file
 * in a coroutine, and otherwise a storage permission is requested. A save failure caused by a
 * recoverable security check hands the system's consent intent to intentSenderLauncher, and any
 * other failure shows a toast.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.Manifest
import android.app.RecoverableSecurityException
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

internal class SaveButtonContent(
    private val viewModel: CreateViewModel,
    private val coroutineScope: CoroutineScope,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val saveDialogVisible: MutableState<Boolean>,
    private val emptyLyricsDialog: MutableState<Boolean>,
    private val saveRequested: MutableState<Boolean>,
    private val sharedViewModel: SharedViewModel?,
    private val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val context: Context,
    private val fileNameState: MutableState<String>
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        TextButton(onClick = {
            saveDialogVisible.value = false
            // It will open the EmptyLyricsDialog
            if (viewModel.lrcKeyValuePairs.value.isEmpty()) {
                emptyLyricsDialog.value = true
            } else {
                // When saveRequested is false, nothing is written on this click; only the
                // permission prompt runs.
                if (saveRequested.value) {
                    coroutineScope.launch {
                        try {
                            // The suffix is appended only if missing: "song" becomes "song.lrc"
                            // and "song.lrc" stays as is.
                            val saved = viewModel.saveLrcFile(
                                if (fileNameState.value.endsWith(".lrc")) fileNameState.value else "${fileNameState.value}.lrc"
                            )
                            Timber.tag("DEBUG_FLOW")
                                .d("TopAppBarCreateScreen: File saved: $saved")
                            // Mark as saved in SharedViewModel
                            if (saved) {
                                // Only a true result clears the shared unsaved-changes flag; false
                                // is just logged.
                                sharedViewModel?.setUnsavedChanges(false)
                            }
                        } catch (e: Exception) {
                            // Handle RecoverableSecurityException for Android 10+
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                                val intentSender = e.userAction.actionIntent.intentSender
                                val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
                                intentSenderLauncher.launch(intentSenderRequest)
                            } else {
                                // Shown from inside the coroutine with the exception's localized
                                // message, so the text may end in "null".
                                Toast.makeText(
                                    context,
                                    "An error occurred while saving the file: ${e.localizedMessage}",
                                    Toast.LENGTH_LONG
                                ).show()
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    // From API 33 the audio media permission is requested instead of the
                    // write-storage one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
                    } else {
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }
        }) {
            Text(stringResource(id = R.string.action_save))
        }
    }
}
