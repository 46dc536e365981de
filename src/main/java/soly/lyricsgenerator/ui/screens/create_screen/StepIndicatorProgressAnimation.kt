/*
 * Animates progress to 1 over 500ms when the step is active.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun animateStepProgress(active: Boolean, progress: Animatable<Float, AnimationVector1D>) {
	// Inactive steps leave progress at its current value, with no animation.
	if (active) {
		progress.animateTo(
			targetValue = 1f,
			animationSpec = tween(durationMillis = 500)
		)
	}
}
