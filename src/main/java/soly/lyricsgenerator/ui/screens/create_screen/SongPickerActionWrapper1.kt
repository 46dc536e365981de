/*
 * Wraps a no-argument action and runs it unchanged on each invocation.
 */
package soly.lyricsgenerator.ui.screens.create_screen

class SongPickerActionWrapper1(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
