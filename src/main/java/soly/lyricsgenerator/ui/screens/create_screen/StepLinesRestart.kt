/*
 * Holds the step, origin, selected flag and both animatables, so that invoke can repeat the same
 * StepLines call and redraw those connectors.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset

private class StepLinesRestart(private val step: Int, private val origin: Offset, private val selected: Boolean, private val progress: Animatable<Float, AnimationVector1D>, private val lineProgress: Animatable<Float, AnimationVector1D>) {
	@Composable
	operator fun invoke() {
		StepLines(step, origin, selected, progress, lineProgress)
	}
}
