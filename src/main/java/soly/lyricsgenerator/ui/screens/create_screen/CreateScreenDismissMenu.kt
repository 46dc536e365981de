/*
 * No-argument callback that collapses a menu by writing false to its shared expanded state.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

class CreateScreenDismissMenu(private val menuExpanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = false
    }
}
