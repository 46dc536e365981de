/*
 * Holds the arguments for one StepCircleIndicator call, so that invoke can repeat that composable
 * call with the same active flag, step, progress and modifier.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class StepCircleIndicatorRestart(private val active: Boolean, private val step: Int, private val progress: Animatable<Float, AnimationVector1D>, private val modifier: Modifier) {
	@Composable
	operator fun invoke() {
		StepCircleIndicator(active, step, progress, modifier)
	}
}
