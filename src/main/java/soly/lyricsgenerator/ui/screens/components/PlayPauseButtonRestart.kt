package soly.lyricsgenerator.ui.screens.components

import androidx.compose.runtime.Composable

/**
 * Referencia invocable al composable [PlayPauseButton], capturando sus parámetros.
 *
 * Vuelve a invocar [PlayPauseButton] con el estado y el callback capturados al recomponer.
 *
 * @property isPlaying Si la reproducción está activa.
 * @property onClick Acción al pulsar el botón.
 */
internal class PlayPauseButtonRestart(
    private val isPlaying: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The arguments are positional, but their types differ, so reordering PlayPauseButton's
        // parameters fails to compile instead of swapping values.
        PlayPauseButton(isPlaying, onClick)
    }
}
