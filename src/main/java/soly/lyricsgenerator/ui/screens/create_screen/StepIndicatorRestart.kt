/*
 * Stores every argument of one StepIndicator call, in the same order, so that invoke can compose
 * it again with identical step, flags, offset, modifier and animatables.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class StepIndicatorRestart(private val step: Int, private val active: Boolean, private val offset: Float, private val modifier: Modifier, private val selected: Boolean, private val circleProgress: Animatable<Float, AnimationVector1D>, private val lineProgress: Animatable<Float, AnimationVector1D>) {
	@Composable
	operator fun invoke() {
		StepIndicator(step, active, offset, modifier, selected, circleProgress, lineProgress)
	}
}
