/*
 * Draws the player controls from plain values and callbacks. The caller owns the playback position
 * and passes in new values, while this composable keeps only the seek-drag state. PlayPauseButton
 * is used here and in the paste screen's mini player. formatPlaybackTime formats both the shown
 * position and the song's length.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.Song
import unnamed.IconInfo

/**
 * The full player: the title, a seek bar with the position and the song's length, and the buttons
 * (shuffle, previous, play/pause, next, and an extra one drawn from [repeatIcon]), each shown
 * when enabled. A drag of the seek bar shows its position and reaches [onSeek] once it ends.
 */
@Composable
fun MusicPlayerControllerNew(
    song: Song?,
    playbackPosition: Long,
    isPlaying: Boolean,
    onSeek: (Long) -> Unit,
    onPlayPauseToggle: () -> Unit,
    onSkipPrevious: () -> Unit,
    onSkipNext: () -> Unit,
    title: String = song?.title ?: "",
    modifier: Modifier = Modifier,
    enablePlayPause: Boolean = true,
    enableProgressBar: Boolean = true,
    enableShuffle: Boolean = false,
    enableRepeat: Boolean = false,
    enableSkipPrevious: Boolean = true,
    onShuffle: () -> Unit = MusicPlayerControllerNewShuffleNoOp,
    isShuffleActive: Boolean = false,
    repeatIcon: IconInfo = IconInfo(Icons.Filled.Repeat, null, MaterialTheme.colorScheme.onSurfaceVariant),
    onRepeat: () -> Unit = MusicPlayerControllerNewRepeatNoOp,
) {
    // Both states are remembered for the composition and passed to both slider callbacks. While
    // isSeeking is true, shownPosition comes from seekPosition, so new playbackPosition values
    // don't move the thumb during a drag.
    val isSeeking = remember { mutableStateOf(false) }
    val seekPosition = remember { mutableStateOf(0L) }
    // A null song gives a length of 0, which the slider below must handle.
    val duration = song?.duration ?: 0L
    val shownPosition = if (isSeeking.value) seekPosition.value else playbackPosition

    Column(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium
        )
        if (enableProgressBar) {
            // The value is clamped into 0..duration, and the range's upper end is at least 1, so
            // it is never 0f..0f. For example, a null song gives the range 0f..1f with the value
            // at 0. A position of 250000 on a 240000 ms song shows 240000.
            Slider(
                value = shownPosition.coerceIn(0L, duration).toFloat(),
                onValueChange = SeekChangeCallback(isSeeking, seekPosition),
                onValueChangeFinished = SeekFinishedCallback(onSeek, isSeeking, seekPosition),
                valueRange = 0f..duration.coerceAtLeast(1L).toFloat(),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // Both labels use the same values as the slider, so the left label follows a drag as
            // well.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Whole minutes and the leftover seconds: 125000 ms becomes 2:05, and 3725000 ms
                // becomes 62:05, because minutes are never turned into hours.
                Text(formatPlaybackTime(shownPosition), style = MaterialTheme.typography.bodySmall)
                Text(formatPlaybackTime(duration), style = MaterialTheme.typography.bodySmall)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every button except skip next depends on its own flag. Shuffle and repeat are off by
            // default, while previous and play/pause are on.
            if (enableShuffle) {
                // MusicPlayerControllerNewShuffleIcon picks the icon from isShuffleActive on each
                // composition.
                IconButton(onClick = MusicPlayerControllerNewShuffleClick(onShuffle)) {
                    MusicPlayerControllerNewShuffleIcon(isShuffleActive).invoke()
                }
            }
            if (enableSkipPrevious) {
                IconButton(onClick = MusicPlayerControllerNewSkipPreviousClick(onSkipPrevious)) {
                    Icon(Icons.Filled.SkipPrevious, contentDescription = stringResource(R.string.previous))
                }
            }
            if (enablePlayPause) {
                PlayPauseButton(isPlaying, onPlayPauseToggle)
            }
            // Skip next has no enable flag, so it is shown in every configuration.
            IconButton(onClick = MusicPlayerControllerNewSkipNextClick(onSkipNext)) {
                Icon(Icons.Filled.SkipNext, contentDescription = stringResource(R.string.next))
            }
            if (enableRepeat) {
                // onRepeat goes straight to the button, while the other callbacks are wrapped. The
                // default repeatIcon is built at each call, so its tint follows the current theme.
                IconButton(onClick = onRepeat) {
                    MusicPlayerControllerNewIconLambda(repeatIcon).invoke()
                }
            }
        }
    }
}

/** The play/pause button: a pause icon while playing, a play icon otherwise. */
@Composable
fun PlayPauseButton(isPlaying: Boolean, onClick: () -> Unit) {
    // Sized to 56 dp, the same in both players that use it.
    IconButton(onClick = onClick, modifier = Modifier.size(56.dp)) {
        // PlayPauseButtonContent picks the icon from isPlaying.
        PlayPauseButtonContent(isPlaying).invoke()
    }
}

/** Milliseconds as m:ss. */
private fun formatPlaybackTime(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)
