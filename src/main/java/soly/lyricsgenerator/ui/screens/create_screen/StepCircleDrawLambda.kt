/*
 * Draws one step marker. An active step is a yellow smiley face whose every part takes its alpha
 * from progress.value, so it fades in as that value rises. An inactive step is a black 12dp disc
 * with a gray ring and its step number, drawn at full opacity.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

internal class StepCircleDrawLambda(private val active: Boolean, private val progress: Animatable<Float, AnimationVector1D>, private val step: Int) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
	override fun invoke(receiver: DrawScope) {
		with(receiver) {
			if (active) {
				drawCircle(
					color = Color.Yellow,
					radius = 18.dp.toPx(),
					alpha = progress.value
				)

				// Both eyes sit 6dp above the center and 6dp to either side of it, each with a 3dp
				// radius, inside the 18dp face.
				val eyeRadius = 3.dp.toPx()
				val eyeOffsetY = 6.dp.toPx()
				val eyeOffsetX = 6.dp.toPx()

				drawCircle(
					color = Color.Black,
					radius = eyeRadius,
					center = Offset(
						center.x - eyeOffsetX,
						center.y - eyeOffsetY
					),
					alpha = progress.value
				)

				drawCircle(
					color = Color.Black,
					radius = eyeRadius,
					center = Offset(
						center.x + eyeOffsetX,
						center.y - eyeOffsetY + 0
					),
					alpha = progress.value
				)

				// Smile
				val smileWidth = 8.dp.toPx()
				val smileHeight = 10.dp.toPx()
				// The arc's bounds are 16dp wide and 10dp tall, with their top edge on center.y.
				// Sweeping 180 degrees from 0 runs through the bottom, so only the lower half
				// shows, as a smile under the eyes.
				drawArc(
					color = Color.Black,
					startAngle = 0f,
					sweepAngle = 180f,
					useCenter = false,
					topLeft = Offset(
						center.x - smileWidth,
						center.y
					),
					size = Size(
						smileWidth * 2,
						smileHeight
					),
					alpha = progress.value
				)
			} else {
				drawCircle(
					color = Color.Black,
					radius = 12.dp.toPx()
				)
				drawCircle(
					color = Color.Gray,
					radius = 12.dp.toPx(),
					style = Stroke(width = 3.dp.toPx())
				)
				// Step number drawn on the native canvas, vertically centred
				drawIntoCanvas { canvas ->
					val paint = android.graphics.Paint().apply {
						color = android.graphics.Color.GRAY
						textSize = 12.dp.toPx()
						textAlign = android.graphics.Paint.Align.CENTER
					}

					// Ascent is negative, so with ascent -11 and descent 3 the baseline lands 4px
					// below center.y, which puts the middle of the glyph on the center.
					val yPos = center.y - (paint.descent() + paint.ascent()) / 2

					canvas.nativeCanvas.drawText(step.toString(), center.x, yPos, paint)
				}
			}
		}
	}
}
