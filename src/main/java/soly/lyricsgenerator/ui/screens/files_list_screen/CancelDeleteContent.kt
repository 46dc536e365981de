/*
 * Renders a text button that, when tapped, clears the shared pending-delete id to null, using the
 * shared cancel label.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CancelDeleteContent(
    private val state: MutableState<Long?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextButton(
            onClick = { state.value = null },
            content = FilesScreenLambdas.cancelButtonText
        )
    }
}
