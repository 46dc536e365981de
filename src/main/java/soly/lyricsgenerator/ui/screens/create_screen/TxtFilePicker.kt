/*
 * Shows a full-width button with centered content until a file name is set, then a row with the
 * picked name in gray and a Change button. Both buttons call the same onClick, so the caller runs
 * the picking and updates the state.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R

@Composable
internal fun TxtFilePicker(
    pickedTxtFileName: State<String?>,
    onClick: () -> Unit,
) {
    // Reading the state here makes the layout switch whenever the caller sets or clears the name.
    if (pickedTxtFileName.value == null)
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally)
        ) {
            Text("Pick .txt File")
        }
    else {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text the width the button leaves, so a long name wraps instead
            // of pushing Change out.
            Text(
                text = stringResource(
                    R.string.picked_txt_file,
                    pickedTxtFileName.value ?: stringResource(R.string.no_file_picked)
                ),
                modifier = Modifier.weight(1f),
                color = Color.Gray
            )
            Button(
                onClick = { onClick() },
                modifier = Modifier.padding(start = 8.dp)
            ) {
                Text("Change")
            }
        }
    }
}
