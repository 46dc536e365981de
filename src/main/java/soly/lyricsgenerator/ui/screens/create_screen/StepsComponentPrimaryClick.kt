/*
 * Click handler whose branch is fixed at construction by isPostStart: either it switches the model
 * to the post-start screen and clears the flow, or it raises the state flag.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

class StepsComponentPrimaryClick(
        private val isPostStart: Boolean,
        private val model: SharedViewModel?,
        private val flow: MutableStateFlow<Boolean>,
        private val state: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            if (isPostStart) {
                // With a null model the screen switch is skipped, but the flow is still set to
                // false.
                model?.setPostStartScreen(true)
                flow.value = false
            } else {
                state.value = true
            }
        }
    }
