/*
 * Renders a compact player bar that shows a song's progress, title and artist, with previous,
 * play/pause and next buttons. The bar slides vertically in and out whenever isVisible changes.
 * CompactMusicPlayerController wraps CompactMusicPlayerContent in AnimatedVisibility and takes the
 * slide offsets from CompactMusicPlayerEnter and CompactMusicPlayerExit. PlayPauseIcon draws the
 * middle button's icon. No state is held here: every value arrives as a parameter, and every tap
 * is handed back through a callback.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.Song

@Composable
fun CompactMusicPlayerController(
    song: Song,
    position: Long,
    isPlaying: Boolean,
    isVisible: Boolean,
    onClick: () -> Unit,
    onPrevious: () -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both slides last 300 ms. Once the exit finishes, the content leaves composition until
    // isVisible turns true again.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(
            initialOffsetY = CompactMusicPlayerEnter.instance,
            animationSpec = tween(300)
        ),
        exit = slideOutVertically(
            targetOffsetY = CompactMusicPlayerExit.instance,
            animationSpec = tween(300)
        )
    ) {
        // The arguments are positional and follow CompactMusicPlayerContent's parameter order,
        // which differs from this function's. Four of them share the type () -> Unit, so swapping
        // two callbacks would still compile but wire the wrong buttons.
        CompactMusicPlayerContent(modifier, onNext, song, position,
            onPlayPause, onClick, onPrevious, isPlaying)
    }
}

/** The player slides in from below its own height and leaves the same way. */
internal object CompactMusicPlayerEnter {
    /**
     * Receives the content's measured height in pixels and returns it unchanged. A 120 px bar
     * therefore starts 120 px down, just out of view.
     */
    val instance: (Int) -> Int = { fullHeight -> fullHeight }
}

/**
 * Returns the full height as the end offset, so the exit stops once the bar lies fully below its
 * resting place.
 */
internal object CompactMusicPlayerExit {
    val instance: (Int) -> Int = { fullHeight -> fullHeight }
}

/**
 * The played share of the song over the title and artist, with previous, play/pause and next;
 * a tap anywhere else runs onClick.
 */
@Composable
private fun CompactMusicPlayerContent(
    modifier: Modifier,
    onNext: () -> Unit,
    song: Song,
    position: Long,
    onPlayPause: () -> Unit,
    onClick: () -> Unit,
    onPrevious: () -> Unit,
    isPlaying: Boolean,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
    ) {
        // The ratio is position over duration, both in the same unit. For example, 30000 / 120000
        // gives 0.25. A duration of zero or less shows an empty bar instead of dividing by zero.
        LinearProgressIndicator(
            progress = { if (song.duration > 0) position.toFloat() / song.duration else 0f },
            modifier = Modifier.fillMaxWidth()
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text all the width the three buttons leave free, so a long title
            // is cut with an ellipsis instead of pushing the buttons out.
            Column(modifier = Modifier.weight(1f)) {
                Text(song.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
                Text(song.artist, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onPrevious) {
                Icon(Icons.Filled.SkipPrevious, contentDescription = stringResource(R.string.previous))
            }
            // A new PlayPauseIcon is built on each recomposition and invoked at once, so the icon
            // always matches the current isPlaying.
            IconButton(onClick = onPlayPause) { PlayPauseIcon(isPlaying).invoke() }
            IconButton(onClick = onNext) {
                Icon(Icons.Filled.SkipNext, contentDescription = stringResource(R.string.next))
            }
        }
    }
}
