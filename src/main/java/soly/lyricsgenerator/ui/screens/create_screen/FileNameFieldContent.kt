/*
 * Shows the file name from a shared string state in a text field and strips a trailing .lrc both
 * on display and on each edit, so the stored name normally lacks the extension while a separate
 * label shows it.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R

// Editable file name with a fixed ".lrc" suffix shown beside it
internal class FileNameFieldContent(private val fileNameState: MutableState<String>) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The field takes all width the suffix label leaves, and only one suffix is removed
            // per pass: typing "song.lrc.lrc" stores "song.lrc", which then displays as "song",
            // while the save buttons add .lrc only when the name does not already end with it.
            TextField(
                value = fileNameState.value.removeSuffix(".lrc"), // Remove suffix for display
                onValueChange = { newText: String ->
                    fileNameState.value = newText.removeSuffix(".lrc") // Prevent users from adding .lrc
                },
                modifier = Modifier.weight(1f), // Takes most of the space
                label = { Text(stringResource(id = R.string.label_file_name)) }
            )
            // The row aligns children to the top, but this label is pinned to the row's bottom, so
            // it sits beside the field's lower edge.
            Text(
                text = ".lrc", // Fixed suffix
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(start = 8.dp)
            )
        }
    }
}
