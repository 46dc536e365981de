/*
 * Draws a step marker's connecting lines on a canvas by passing density, pixel origin, step,
 * active flag and the two caller-owned progress animations to StepLinesDrawLambda.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity

@Composable
fun StepLines(
    step: Int,
    offset: Offset,
    active: Boolean,
    upperLineProgress: Animatable<Float, AnimationVector1D>,
    lowerLineProgress: Animatable<Float, AnimationVector1D>
) {
    val density = LocalDensity.current
    // fillMaxSize makes the canvas cover the parent's padded content area, so the offset is
    // measured from that area's top-left corner.
    Canvas(Modifier.fillMaxSize(), onDraw = StepLinesDrawLambda(density, offset, step, upperLineProgress, active, lowerLineProgress))
}
