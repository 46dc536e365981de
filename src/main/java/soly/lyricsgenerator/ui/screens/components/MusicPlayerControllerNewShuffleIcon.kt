package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R

/**
 * Icono de aleatorio cuyo color indica si el modo shuffle está activo.
 *
 * Cambia entre [primary][androidx.compose.material3.ColorScheme.primary] (activo) y
 * [onSurfaceVariant][androidx.compose.material3.ColorScheme.onSurfaceVariant] (inactivo)
 * según [isShuffleActive].
 *
 * @property isShuffleActive Si el modo aleatorio está activado.
 */
internal class MusicPlayerControllerNewShuffleIcon(
    private val isShuffleActive: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Size 28.dp is the same as in MusicPlayerControllerNewIconLambda, so both kinds of
        // control icon render at one size.
        Icon(
            imageVector = Icons.Filled.Shuffle,
            contentDescription = stringResource(R.string.content_desc_shuffle),
            modifier = Modifier.size(28.dp),
            tint = if (isShuffleActive) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
        )
    }
}
