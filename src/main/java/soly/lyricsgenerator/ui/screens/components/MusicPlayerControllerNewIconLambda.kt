package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.IconInfo

/**
 * Lambda que dibuja el [Icon] de un botón del controlador según [IconInfo].
 *
 * @property iconInfo Información del icono a renderizar (imagen, descripción y color).
 */
internal class MusicPlayerControllerNewIconLambda(
    private val iconInfo: IconInfo,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Every visual value comes from iconInfo; only the 28.dp size is fixed here, matching the
        // shuffle icon.
        Icon(
            imageVector = iconInfo.imageVector,
            contentDescription = iconInfo.contentDescription,
            modifier = Modifier.size(28.dp),
            tint = iconInfo.color,
        )
    }
}
