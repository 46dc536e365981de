/*
 * Draws a compact player row: PlayPauseButton at the start, and a column holding the title and a
 * seek bar that takes up the rest of the width.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import soly.lyricsgenerator.domain.model.Song

/**
 * The paste screen's mini player: play/pause, and the song's title over a seek bar.
 */
@Composable
fun PasteLyricsMediaController(
    song: Song?,
    position: Long,
    isPlaying: Boolean,
    onSeek: (Long) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        PlayPauseButton(isPlaying, onClick)
        // weight(1f) makes the column fill whatever width the button leaves.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = song?.title ?: "")
            // Each slider move calls onSeek at once, with no drag state. The range's upper end of
            // at least 1 keeps the range valid when the song is null or its duration is 0.
            Slider(
                value = position.toFloat(),
                onValueChange = { onSeek(it.toLong()) },
                valueRange = 0f..(song?.duration ?: 0L).toFloat().coerceAtLeast(1f),
            )
        }
    }
}
