package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

import timber.log.Timber

/**
 * Function to animate the lyrics step's connecting line with proper animation state handling
 */
suspend fun animateLyricsLine(
    isLyricsStepDone: Boolean,
    viewModel: CreateViewModel,
    stepThreeAnim: Animatable<Float, AnimationVector1D>,
    stepFourAnim: Animatable<Float, AnimationVector1D>,
) {
    // When the step is not done, the lyrics line values are left unchanged.
    if (!isLyricsStepDone) return
    
    // Only animate if we haven't played the animation yet
    if (!viewModel.lyricsAnimationPlayed.value) {
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Animating lyrics addition line (first time)")
        // Each half takes 1000 ms and they run one after the other, about 2 s in total, because
        // animateTo suspends until it finishes.
        stepThreeAnim.animateTo(1f, animationSpec = tween(1000, easing = LinearEasing))
        stepFourAnim.animateTo(1f, animationSpec = tween(1000, easing = LinearEasing))
        // This is set only after both animations complete, so a cancellation part-way through lets
        // the animation replay later.
        viewModel.markLyricsAnimationPlayed()
    } else {
        // Set animations to their final state without playing animation
        stepThreeAnim.snapTo(1f)
        // Snapping here keeps the line fully drawn without the delay of an animation.
        stepFourAnim.snapTo(1f)
    }
}
