/*
 * Draws one vertical marker of a step indicator. StepIndicator owns a circle animation that moves
 * toward 1 when active and toward 0 otherwise, and sizes a 24 by 88 dp box. Inside that box it
 * draws the connecting lines through StepLines, whose progress animations the caller owns, and
 * then StepCircleIndicator at the top center. Step 3 is special: when active it keeps an animated
 * circle instead of the completed mark and is raised by 6.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset

@Composable
fun StepCircleIndicator(
    active: Boolean,
    step: Int,
    progress: Animatable<Float, AnimationVector1D>,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        // Active step 2 shows CompletedStepIndicator, while active step 3 falls through to a 36 dp
        // animated canvas.
        if (active && step != 3) {
            CompletedStepIndicator()
        } else {
            // Inactive circles are 24 dp, matching the box width.
            Canvas(Modifier.size(if (active) 36.dp else 24.dp), onDraw = StepCircleDrawLambda(active, progress, step))
        }
    }
}

@Composable
fun StepIndicator(step: Int,
                  active: Boolean,
                  topOffset: Float,
                  modifier: Modifier,
                  isLastStep: Boolean,
                  upperLineProgress: Animatable<Float, AnimationVector1D>,
                  lowerLineProgress: Animatable<Float, AnimationVector1D>)
{
    // remember keeps one Animatable across recompositions, so a change of active animates from the
    // current value instead of restarting at 0.
    val circleProgress = remember { Animatable(0f) }

    // isLastStep is a key only to restart the animation; the target depends solely on active.
    LaunchedEffect(active, isLastStep) {
        circleProgress.animateTo(if (active) 1f else 0f)
    }

    // For example, topOffset 10 with active step 3 gives 4. topOffset 3 would give -3, which the
    // padding below clamps to 0.
    val offsetY = topOffset - if (active && step == 3) 6f else 0f

    // The line origin sits at half the 24 dp width and half the 88 dp height.
    val circleHeight = 88.dp
    val lineOffsetY = 44.dp
    val lineOffsetXOffset = 12.dp

    Box(
        modifier = modifier
            .width(24.dp)
            .height(circleHeight)
            .padding(top = offsetY.dp.coerceAtLeast(0.dp))
    ) {
        val density = LocalDensity.current
        val lineOffset = Offset(
            with(density) { lineOffsetXOffset.toPx() },
            with(density) { lineOffsetY.toPx() }
        )
        // Drawn before the circle, so the circle paints over the line ends in the Box.
        StepLines(step, lineOffset, active, upperLineProgress, lowerLineProgress)

        StepCircleIndicator(
            active = active,
            step = step,
            progress = circleProgress,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
