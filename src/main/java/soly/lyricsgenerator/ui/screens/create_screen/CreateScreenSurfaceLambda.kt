/*
 * Draws a rounded card with a title, a message and two text buttons that ask how lyrics should be
 * supplied. Both button handlers get the same boolean state. The import handler also gets a
 * launcher whose input is an array of strings. The paste handler gets the shared view model and
 * the nav controller. New handler objects are built on every recomposition.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import soly.lyricsgenerator.R
import androidx.activity.result.ActivityResultLauncher
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * This class never reads or writes state, dialogAction, viewModel or navController itself; it only
 * forwards them to the button handlers.
 */
class CreateScreenSurfaceLambda(
    private val state: MutableState<Boolean>,
    private val dialogAction: ActivityResultLauncher<Array<String>>,
    private val viewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        val shape = RoundedCornerShape(12.dp)
        // A tonalElevation of 6dp tints the Material3 surface colour so the card stands out from
        // what lies behind it, with the 12dp rounded shape clipping it.
        Surface(
            shape = shape,
            tonalElevation = 6.dp
        ) {
            // Padding comes before fillMaxWidth, so the column spans the full card width while its
            // content sits 16dp in from every edge.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The bottom paddings of 8dp here and 16dp on the message space the title, the
                // message and the buttons from one another.
                Text(
                    stringResource(R.string.lyrics_input_option_dialog_title),
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                Text(
                    stringResource(R.string.lyrics_input_option_dialog_message),
                    modifier = Modifier.padding(bottom = 16.dp)
                )
                // The import option gets the file picker launcher. The paste option gets the view
                // model and nav controller, because it navigates instead of launching a picker.
                TextButton(
                    onClick = CreateScreenImportTxt(state, dialogAction),
                    content = { Text(stringResource(R.string.import_text)) }
                )
                TextButton(
                    onClick = CreateScreenPasteLyrics(state, viewModel, navController),
                    content = { Text(stringResource(R.string.paste_lyrics)) }
                )
            }
        }
    }
}
