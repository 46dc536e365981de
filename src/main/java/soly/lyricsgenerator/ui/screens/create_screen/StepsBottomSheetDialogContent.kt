/*
 * Lists the three creation steps in a padded column: a song picker, a text file picker, and a
 * synchronize button that appears only when the model reports that both a song and a file are
 * chosen. Each step forwards its click to a callback supplied by the caller.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

@Composable
fun StepsBottomSheetDialogContent(
    model: CreateViewModel,
    onFirstStep: () -> Unit,
    onSecondStep: () -> Unit,
    onThirdStep: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {

        SongPicker(model = model, action = onFirstStep)
        // collectAsState subscribes this composable to the model's file-name flow, so each newly
        // emitted name recomposes the column.
        TxtFilePicker(pickedTxtFileName = model.pickedTxtFileName.collectAsState(), onClick =  onSecondStep)


        // Read as a plain call, so the button appears only when something else recomposes this
        // column (the picked file name collected above does).
        if (model.isSongAndFileSelected()) {
            // align here overrides the column's Start alignment for this button alone.
            Button(
                onClick = { onThirdStep() },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            ) {
                Text(stringResource(id = R.string.synchronize))
            }
        }

    }
}
