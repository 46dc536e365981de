/*
 * Exit button that sets the passed flag to false and then navigates up one destination.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import soly.lyricsgenerator.R

@Composable
internal fun NavigateUpButton(
    state: MutableState<Boolean>,
    navController: NavHostController
) {
    // Both steps run on one click, and the flag is cleared before navigateUp is called.
    TextButton(
        onClick = {
            state.value = false
            navController.navigateUp()
        },
        content = { Text(text = stringResource(id = R.string.exit)) }
    )
}
