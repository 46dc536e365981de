package soly.lyricsgenerator.ui.screens.components

/**
 * Callback de un botón del controlador que delega en [onClick].
 *
 * @property onClick Acción a ejecutar al pulsar el botón.
 */
internal class MusicPlayerControllerNewSkipPreviousClick(
    private val onClick: () -> Unit,
) : () -> Unit {

    /**
     * Used only while enableSkipPrevious is true, since otherwise the button is not composed.
     */
    override fun invoke() {
        // Forwards each click unchanged; this class keeps no state of its own.
        onClick()
    }
}
