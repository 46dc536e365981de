package soly.lyricsgenerator.ui.screens.components

/**
 * Callback vacío compartido (ver [MusicPlayerControllerNewShuffleNoOp]).
 */
internal object MusicPlayerControllerNewRepeatNoOp : () -> Unit {
    /**
     * Same empty behaviour as MusicPlayerControllerNewShuffleNoOp, as a separate shared instance.
     */
    override fun invoke() { }
}
