/*
 * Reports the keyboard as visible whenever the given insets have a bottom edge.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density

class KeyboardVisibleCheck(
    private val insets: WindowInsets,
    private val density: Density
) : () -> Boolean {
    /**
     * Any positive pixel height counts as visible, and zero means hidden.
     */
    override fun invoke(): Boolean = insets.getBottom(density) > 0
}
