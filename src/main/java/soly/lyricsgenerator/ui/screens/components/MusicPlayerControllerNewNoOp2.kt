package soly.lyricsgenerator.ui.screens.components

/**
 * Callback vacío compartido (ver [MusicPlayerControllerNewNoOp1]).
 */
internal object MusicPlayerControllerNewNoOp2 : () -> Unit {
    /**
     * Same empty behaviour as MusicPlayerControllerNewNoOp1, as a separate shared instance.
     */
    override fun invoke() { }
}
