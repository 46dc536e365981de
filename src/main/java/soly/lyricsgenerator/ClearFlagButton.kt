/*
 * Renders a text button, labelled with the stay string, that closes the save-confirmation prompt
 * by setting the shared flag to false.
 */
package soly.lyricsgenerator

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ClearFlagButton(showSaveConfirmation: MutableState<Boolean>) {
    TextButton(onClick = {
        showSaveConfirmation.value = false
    }) {
        Text(stringResource(R.string.stay))
    }
}
