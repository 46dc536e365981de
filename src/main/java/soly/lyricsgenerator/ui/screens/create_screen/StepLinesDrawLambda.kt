/*
 * Draws the connector lines at origin.x as gray tracks, each with a green fill laid over it. The
 * optional top segment fills with verticalProgress, and the bottom segment fills with
 * lineProgress. Each fill end is a lerp between the track ends, so animating those values from 0
 * to 1 grows the green.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.MathUtils
import java.util.Objects
import kotlin.jvm.internal.Lambda

internal class StepLinesDrawLambda(private val density: Density, private val origin: Offset, private val stage: Int, private val verticalProgress: Animatable<Float, AnimationVector1D>, selected: Boolean, private val lineProgress: Animatable<Float, AnimationVector1D>) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
	override fun invoke(receiver: DrawScope) {
		val circleRadius = with(density) { 12.dp.toPx() }

		val verticalStart = origin.copy(
			y = circleRadius
		)

		// On stage 3 the start and end coincide, so the bottom track and its fill draw nothing.
		val verticalEnd = if (stage == 3) {
			origin.copy(y = circleRadius)
		} else {
			Offset(origin.x, receiver.size.height)
		}


		val lineThickness = with(receiver) { 3.dp.toPx() }
		// Stage 1 gets no top segment; every other stage draws one from -circleRadius to
		// circleRadius / 2.
		if (stage != 1) {
			/* overlayed line */
			receiver.drawLine(
				color = Color.Gray,
				start = Offset(origin.x, -circleRadius),
				end = Offset(origin.x, circleRadius / 2),
				strokeWidth = lineThickness
			)

			receiver.drawLine(
				color = Color.Green,
				start = Offset(origin.x, -circleRadius),
				end = Offset(
					origin.x,
					MathUtils.lerp(-circleRadius, circleRadius / 2, verticalProgress.value)
				),
				strokeWidth = lineThickness
			)
		}

		/* bottom line */
		receiver.drawLine(
			color = Color.Gray,
			start = verticalStart,
			end = verticalEnd,
			strokeWidth = lineThickness
		)
		Objects.toString(lineProgress.value)

		// For example, with circleRadius 36px, height 200px and lineProgress 0.25, yTarget is 36 +
		// (200 - 36) * 0.25 = 77.
		val yTarget = MathUtils.lerp(
			verticalStart.y,
			verticalEnd.y,
			lineProgress.value
		)

		receiver.drawLine(
			color = Color.Green,
			start = verticalStart,
			end = Offset(verticalEnd.x, yTarget),
			strokeWidth = lineThickness
		)
	}
}
