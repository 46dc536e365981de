/*
 * Text button labelled with the cancel string; pressing it sets the passed flag to false and does
 * nothing else.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R

@Composable
internal fun CancelButton(state: MutableState<Boolean>) {
    // Any composable that reads this flag recomposes when the click writes false.
    TextButton(
        onClick = {
            state.value = false
        },
        content = { Text(text = stringResource(id = R.string.cancel)) }
    )
}
