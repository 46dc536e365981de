package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

import timber.log.Timber

/**
 * Function to animate the song step's connecting line with proper animation state handling
 */
suspend fun animateSongLine(
    isSongStepDone: Boolean,
    viewModel: CreateViewModel,
    stepOneAnim: Animatable<Float, AnimationVector1D>,
    stepTwoAnim: Animatable<Float, AnimationVector1D>,
) {
    // When the step is not done, the animation values stay where they are; nothing is reset to 0.
    if (!isSongStepDone) return
    
    // Only animate if we haven't played the animation yet
    if (!viewModel.songAnimationPlayed.value) {
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Animating song selection line (first time)")
        // animateTo suspends, so these run one after another: 3000 ms for the first half, then
        // 1000 ms for the second, about 4 s in total.
        stepOneAnim.animateTo(1f, animationSpec = tween(3000, easing = LinearEasing))
        stepTwoAnim.animateTo(1f, animationSpec = tween(1000, easing = LinearEasing))
        // This is reached only after both animations finish. If the coroutine is cancelled
        // earlier, the flag stays unset and the line plays again next time.
        viewModel.markSongAnimationPlayed()
    } else {
        // Set animations to their final state without playing animation
        stepOneAnim.snapTo(1f)
        // Keeps the line fully drawn on later entries to the screen without replaying the
        // animation.
        stepTwoAnim.snapTo(1f)
    }
}
