package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

import timber.log.Timber

/**
 * Function to initialize step animations with proper animation state handling
 */
suspend fun initStepAnimations(
    isSongStepDone: Boolean,
    viewModel: CreateViewModel,
    stepOneAnim: Animatable<Float, AnimationVector1D>,
    stepTwoAnim: Animatable<Float, AnimationVector1D>,
    isLyricsStepDone: Boolean,
    stepThreeAnim: Animatable<Float, AnimationVector1D>,
    stepFourAnim: Animatable<Float, AnimationVector1D>,
) {
    // Used when the screen is restored with the song step already done. The lines snap to full
    // instead of animating, and the step is marked as played so animateSongLine later snaps rather
    // than replaying.
    if (isSongStepDone && !viewModel.songAnimationPlayed.value) {
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Initializing step 1 animation state")
        // Snap animations to complete state for the selected song step
        stepOneAnim.snapTo(1f)
        // Both halves of the song line are set to 1f before the flag is set, so the flag never
        // says "played" while a half is still unfilled.
        stepTwoAnim.snapTo(1f)
        viewModel.markSongAnimationPlayed()
    }
    
    // Only process the second step if both conditions are met and we haven't played the animation yet
    if (isLyricsStepDone && !viewModel.lyricsAnimationPlayed.value) {
        // This is independent of the song block, so lyrics can be marked done even when the song
        // block was skipped.
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Initializing step 2 animation state")
        // Snap animations to complete state for the lyrics addition step
        stepThreeAnim.snapTo(1f)
        stepFourAnim.snapTo(1f)
        viewModel.markLyricsAnimationPlayed()
    }
}
