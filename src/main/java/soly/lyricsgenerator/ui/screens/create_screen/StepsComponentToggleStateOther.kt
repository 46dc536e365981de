/*
 * Callback that negates the given Boolean state on every call; from false, one call gives true and
 * a second gives false.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

class StepsComponentToggleStateOther(private val state: MutableState<Boolean>) : () -> Unit {
                override fun invoke() {
                    state.value = !state.value
                }
            }
