package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R

/**
 * Contenido dibujado por el botón de play/pausa según el estado [isPlaying].
 *
 * Muestra el icono de pausa cuando está reproduciendo y el de play cuando está en pausa,
 * con descripción accesible correspondiente.
 *
 * @property isPlaying Si la reproducción está activa.
 */
internal class PlayPauseButtonContent(
    private val isPlaying: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The image and the description both come from the same isPlaying, so they always agree:
        // pause while playing, play while paused. 48.dp is larger than the 28.dp control icons.
        Icon(
            imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = stringResource(if (isPlaying) R.string.content_desc_pause else R.string.content_desc_play),
            modifier = Modifier.size(48.dp),
        )
    }
}
