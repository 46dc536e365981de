/*
 * Draws the play/pause icon as a composable function object. Since isPlaying is fixed at
 * construction, showing the other state needs a new instance, as CompactMusicPlayerContent does on
 * each recomposition.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R

internal class PlayPauseIcon(private val isPlaying: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // While playing, the icon shows Pause, the action a tap takes, with a matching
        // description. Otherwise it shows PlayArrow. It is 32 dp in the theme's primary colour.
        Icon(
            imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = if (isPlaying) stringResource(R.string.pause) else stringResource(R.string.play),
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
