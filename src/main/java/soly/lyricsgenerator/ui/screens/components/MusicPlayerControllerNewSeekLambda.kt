package soly.lyricsgenerator.ui.screens.components

/**
 * Callback de seek del Slider de la barra de progreso.
 *
 * Trunca el [Float] proporcionado por el Slider a [Long] y delega en [onPositionChange].
 *
 * @property onPositionChange Callback con la nueva posición.
 */
internal class MusicPlayerControllerNewSeekLambda(
    private val onPositionChange: (Long) -> Unit,
) : (Float) -> Unit {

    override fun invoke(newPosition: Float) {
        // toLong truncates toward zero, e.g. 1234.9f becomes 1234; NaN becomes 0.
        onPositionChange(newPosition.toLong())
    }
}
