package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The circle's radius is the shorter side divided by 2.5, so on the 40dp canvas it is 16dp and
 * leaves a 4dp margin. The "completedStepIndicator" tag lets UI tests find it.
 */
@Composable
private fun CompletedStepIndicator() {
    // Extra small circle with black fill using composable Canvas
    Canvas(modifier = Modifier.size(40.dp).testTag("completedStepIndicator")) {
        // Draw a circle with the center at the middle of the canvas
        drawCircle(
            color = Color.Black,
            radius = size.minDimension / 2.5f
        )
    }
}
