/*
 * Handles the result of the system consent prompt launched after a save failed on a security
 * check: on RESULT_OK it retries the save in the given scope and clears the shared unsaved-changes
 * flag on success.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

internal class IntentSenderResultAction(private val coroutineScope: CoroutineScope, private val viewModel: CreateViewModel, private val sharedViewModel: SharedViewModel?, private val fileNameState: MutableState<String>) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves the file unsaved and shows nothing.
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Retry file saving after RecoverableSecurityException intervention
            coroutineScope.launch {
                // The suffix is appended only when missing, so "song" and "song.lrc" both save as
                // "song.lrc".
                val saved = viewModel.saveLrcFile(
                    if (fileNameState.value.endsWith(".lrc")) fileNameState.value else "${fileNameState.value}.lrc"
                )
                Timber.tag("DEBUG_FLOW")
                    .d("TopAppBarCreateScreen: File saved via intent sender: $saved")
                if (saved) {
                    sharedViewModel?.setUnsavedChanges(false)
                }
            }
        }
    }
}
