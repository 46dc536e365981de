/*
 * Renders a button labelled with the reset string; its click only sets the dialog flag to false,
 * the same as the dismiss button.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R

internal class ResetButtonContent(private val dialogVisible: MutableState<Boolean>) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // No view model, file name or lyric state is touched by this click.
        TextButton(onClick = { dialogVisible.value = false }) {
            Text(stringResource(id = R.string.action_reset))
        }
    }
}
