/*
 * Shows the song chosen in the view model with a button to pick again, or only a centered button
 * when nothing is chosen yet. Both buttons call the same action, and the layout switches whenever
 * selectedSong emits.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

@Composable
fun SongPicker(model: CreateViewModel, action: () -> Unit) {
    // collectAsState makes this composable recompose on each emission; .value takes the current
    // song, which may be null.
    val selectedSong = model.selectedSong.collectAsState().value

    Column(
        modifier = Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Top
    ) {
        // The Row call yields Unit, which is never null, so the fallback branch runs only when
        // selectedSong is null.
        selectedSong?.run {
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null title is replaced by the no-song-picked text, which is then formatted
                // into the picked-song string. weight(1f) lets the text take the free width and
                // pushes the button to the end.
                Text(
                    text = stringResource(
                        id = R.string.picked_song, title ?: stringResource(id = R.string.no_song_picked)
                    ),
                    modifier = Modifier.weight(1f),
                    color = Color.Gray
                )
                Button(
                    onClick = { action() },
                    modifier = Modifier.padding(start = 8.dp),
                    content = { Text(stringResource(id = R.string.song_picker_button)) }
                )
            }
        } ?: run {
            // fillMaxWidth followed by wrapContentWidth keeps the button at its natural width,
            // centered in the full row.
            Button(
                onClick = { action() },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                content = { Text(stringResource(id = R.string.song_picker_button)) }
            )
        }
    }
}
