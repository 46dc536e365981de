package soly.lyricsgenerator.ui.screens.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import soly.lyricsgenerator.domain.model.Song
import unnamed.IconInfo

/**
 * Referencia invocable al composable [MusicPlayerControllerNew], capturando sus parámetros.
 *
 * Vuelve a invocar [MusicPlayerControllerNew] con los parámetros capturados al recomponer.
 *
 * @property song Canción a mostrar.
 * @property playbackPosition Posición de reproducción actual.
 * @property isPlaying Si la reproducción está activa.
 * @property onSeek Callback para buscar una posición.
 * @property onPlayPauseToggle Callback para play/pausa.
 * @property onSkipPrevious Callback para skip previous.
 * @property onSkipNext Callback para skip next.
 * @property title Título del controlador.
 * @property modifier Modificador de layout.
 * @property enablePlayPause Muestra play/pausa.
 * @property enableProgressBar Muestra progreso.
 * @property enableShuffle Muestra shuffle.
 * @property enableRepeat Muestra repeat.
 * @property enableSkipPrevious Muestra skip previous.
 * @property onShuffle Callback para shuffle.
 * @property isShuffleActive Si el modo aleatorio está activado.
 * @property repeatIcon Icono de repeat.
 * @property onRepeat Callback para repeat.
 */
internal class MusicPlayerControllerNewRestart(
    private val song: Song?,
    private val playbackPosition: Long,
    private val isPlaying: Boolean,
    private val onSeek: (Long) -> Unit,
    private val onPlayPauseToggle: () -> Unit,
    private val onSkipPrevious: () -> Unit,
    private val onSkipNext: () -> Unit,
    private val title: String,
    private val modifier: Modifier,
    private val enablePlayPause: Boolean,
    private val enableProgressBar: Boolean,
    private val enableShuffle: Boolean,
    private val enableRepeat: Boolean,
    private val enableSkipPrevious: Boolean,
    private val onShuffle: () -> Unit,
    private val isShuffleActive: Boolean,
    private val repeatIcon: IconInfo,
    private val onRepeat: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The captured values are fixed when the instance is built, so a new position or state
        // needs a new instance. A parameter added to MusicPlayerControllerNew with a default value
        // compiles without being passed here, so this call would keep using that default until it
        // is listed.
        MusicPlayerControllerNew(
            song = song,
            playbackPosition = playbackPosition,
            isPlaying = isPlaying,
            onSeek = onSeek,
            onPlayPauseToggle = onPlayPauseToggle,
            onSkipPrevious = onSkipPrevious,
            onSkipNext = onSkipNext,
            title = title,
            modifier = modifier,
            enablePlayPause = enablePlayPause,
            enableProgressBar = enableProgressBar,
            enableShuffle = enableShuffle,
            enableRepeat = enableRepeat,
            enableSkipPrevious = enableSkipPrevious,
            onShuffle = onShuffle,
            isShuffleActive = isShuffleActive,
            repeatIcon = repeatIcon,
            onRepeat = onRepeat,
        )
    }
}
