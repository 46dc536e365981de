package soly.lyricsgenerator.ui.screens.components

/**
 * Callback vacío usado por [MusicPlayerControllerNew].
 */
internal object MusicPlayerControllerNewShuffleNoOp : () -> Unit {
    /**
     * Invoking it has no effect; being an object, one instance is shared.
     */
    override fun invoke() { }
}
