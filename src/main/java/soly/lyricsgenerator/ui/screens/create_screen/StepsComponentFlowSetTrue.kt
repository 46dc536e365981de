/*
 * Callback that sets the shared flow to true each time it runs.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import kotlinx.coroutines.flow.MutableStateFlow

class StepsComponentFlowSetTrue(private val flow: MutableStateFlow<Boolean>) : () -> Unit {
        override fun invoke() {
            flow.value = true
        }
    }
