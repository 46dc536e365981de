/*
 * Renders a text button labelled with the dismiss string; its click only hides the dialog tied to
 * the shared flag.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R

internal class DismissButtonContent(private val dialogVisible: MutableState<Boolean>) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // Writing the MutableState triggers recomposition of any composable that reads this flag.
        TextButton(onClick = { dialogVisible.value = false }) {
            Text(stringResource(id = R.string.action_dismiss))
        }
    }
}
