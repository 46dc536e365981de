/*
 * Forwards each invocation directly to the captured onClick callback, with no extra logic.
 */
package soly.lyricsgenerator.ui.screens.components

/**
 * Adaptador de callback (ver [MusicPlayerControllerNewSkipPreviousClick]).
 */
internal class MusicPlayerControllerNewSkipNextClick(
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Exceptions thrown by onClick reach the caller.
        onClick()
    }
}
