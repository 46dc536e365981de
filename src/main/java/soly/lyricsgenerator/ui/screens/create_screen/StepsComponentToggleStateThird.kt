/*
 * Callback that inverts the given Boolean state on each call, so an odd number of calls leaves it
 * opposite to where it began.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

class StepsComponentToggleStateThird(private val state: MutableState<Boolean>) : () -> Unit {
                override fun invoke() {
                    state.value = !state.value
                }
            }
