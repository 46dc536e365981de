/*
 * Renders one row of the lyrics list as a clickable card for a line's text and timestamp. The
 * lazy-list builder creates one instance over a snapshot of the line entries and calls it with
 * each item's position. The position picks an entry, and that entry's key is the line index sent
 * to the view model. Clicking the card stamps the line with startMillis, while the inner line card
 * handles fine adjustment and playback.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

internal class LyricsContentItemContent(
    private val lines: List<Map.Entry<Int, Pair<String, Long>>>,
    private val startMillis: Long,
    private val endMillis: Long,
    private val viewModel: CreateViewModel,
    private val selectedLineState: State<Int?>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index is the item's position in the list, not the line number. The entry key is what
        // reaches the view model, so the two differ whenever keys are not consecutive from zero.
        val mapEntry: Map.Entry<Int, Pair<String, Long>> = lines[index]
        val (lineIndex, timedLine) = mapEntry
        // The line is (text, time).
        val (text, time) = timedLine
        // Fill and border are set separately. The selected line, whose lineIndex equals
        // selectedLineState, gets a 20% tertiary fill. Any line whose time is not 0 gets a
        // tertiary border, so 0 marks a line not yet stamped. A click stamps startMillis only when
        // it does not exceed endMillis. The line's own time, not startMillis, goes to
        // LyricsContentLineCard.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                )
                .clickable(
                    onClick = LyricsContentUpdateTimestampAction(
                        startMillis,
                        endMillis,
                        viewModel,
                        lineIndex
                    )),
            shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_small)),
            colors = CardDefaults.cardColors(
                containerColor = if (lineIndex == selectedLineState.value) MaterialTheme.colorScheme.tertiary.copy(
                    alpha = 0.2f
                ) else Color.Transparent
            ),
            border = BorderStroke(
                dimensionResource(R.dimen.border_width_standard),
                if (time != 0L) MaterialTheme.colorScheme.tertiary else Color.Gray.copy(
                    alpha = 0.2f
                )
            ),
            content = {
                LyricsContentLineCard(
                    time,
                    endMillis,
                    viewModel,
                    lineIndex,
                    text,
                    context
                )
            }
        )
    }
}
