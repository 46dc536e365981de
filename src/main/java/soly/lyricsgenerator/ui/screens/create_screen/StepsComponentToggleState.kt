/*
 * Callback that flips the given Boolean state on each run, so two runs restore the original value.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

class StepsComponentToggleState(private val state: MutableState<Boolean>) : () -> Unit {
        override fun invoke() {
            state.value = !state.value
        }
    }
