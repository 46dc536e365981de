/*
 * Text button labelled with the ok string; pressing it sets the passed flag to false, the same as
 * the cancel button.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R

@Composable
internal fun DismissButton(state: MutableState<Boolean>) {
    TextButton(
        onClick = {
            state.value = false
        },
        content = { Text(text = stringResource(id = R.string.ok)) }
    )
}
