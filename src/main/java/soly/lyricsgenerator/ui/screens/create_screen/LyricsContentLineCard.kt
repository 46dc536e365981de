/*
 * Lays out the inside of a lyrics card: a column with up and down buttons around the line's
 * timestamp, the line text taking the remaining width, and a play button. Each button gets its own
 * action object built from the time passed in at the last recomposition. Up is capped at endMillis
 * and down at zero, and play starts playback from that time.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

/**
 * LyricsContentItemContent passes the line's stored time as startMillis, not the screen-level
 * start value.
 */
@Composable
internal fun ColumnScope.LyricsContentLineCard(
    startMillis: Long,
    endMillis: Long,
    viewModel: CreateViewModel,
    lineIndex: Int,
    text: String,
    context: Context,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Timestamp adjustment buttons
            IconButton(
                onClick = LyricsContentIncrementTimestampAction(
                    startMillis,
                    endMillis,
                    viewModel,
                    lineIndex
                ),
                content = { Icon(Icons.Default.KeyboardArrowUp, stringResource(R.string.content_desc_later)) }
            )
            // Show formatted timestamp
            val minutes = startMillis / 60000
            // Seconds come from the remainder within the minute and hundredths from the remainder
            // within the second. Integer division drops the last millisecond digit.
            val seconds = (startMillis % 60000) / 1000
            val hundredths = (startMillis % 1000) / 10
            // Example: 83456 ms gives minutes 1, seconds 23 and hundredths 45, shown as
            // [01:23.45]. Minutes are not capped, so 100 minutes prints three digits.
            val formattedTimestamp = "[${minutes.toString().padStart(2, '0')}:${
                seconds.toString()
                    .padStart(2, '0')
            }.${hundredths.toString().padStart(2, '0')}]"
            Text(
                text = formattedTimestamp,
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
                color = Color.Gray
            )
            IconButton(
                onClick = LyricsContentDecrementTimestampAction(
                    startMillis,
                    viewModel,
                    lineIndex
                ),
                content = { Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.content_desc_earlier)) }
            )
        }
        // weight(1f) gives the text all the width left over from the button column and the play
        // button, so long lines wrap inside that space.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(
                    start = 8.dp,
                    end = 8.dp
                ),
                color = Color.Gray
            )
        }
        // Play starts from this line's time. The action seeks directly if the selected song is
        // already loaded, otherwise it stores the time as a pending seek and starts the song.
        IconButton(
            onClick = LyricsContentPlayFromTimestampAction(
                startMillis,
                viewModel,
                context
            ),
            content = { Icon(Icons.Default.PlayArrow, stringResource(R.string.content_desc_play)) }
        )
    }
}
