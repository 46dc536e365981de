package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R
import timber.log.Timber

internal class ExitButtonContent(private val dialogVisible: MutableState<Boolean>, private val onExit: (() -> Unit)?) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // Closes the dialog and leaves; the choice to exit is logged but nothing else is reset here.
        TextButton(onClick = {
            dialogVisible.value = false
            Timber.tag("DEBUG_FLOW").d("TopAppBarCreateScreen: User chose to exit without saving")
            onExit?.invoke()
        }) {
            Text(stringResource(id = R.string.action_exit))
        }
    }
}
