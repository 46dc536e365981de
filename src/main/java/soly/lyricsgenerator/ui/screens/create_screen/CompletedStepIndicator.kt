package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R

/**
 * The circle's radius is the shorter side divided by 2.5, so on the 24dp canvas it is 9.6dp and
 * sits under the green check icon of the same size. The "completedStepIndicator" tag lets UI tests
 * find it.
 */
@Composable
internal fun CompletedStepIndicator() {
    // Canvas and icon share this 24 dp size, so the drawn background and the check icon line up
    // exactly inside the centered box.
    Box(contentAlignment = Alignment.Center) {
        // Extra small circle with black fill using composable Canvas
        Canvas(modifier = Modifier.size(24.dp).testTag("completedStepIndicator")) {
            // Draw a circle with the center at the middle of the canvas
            drawCircle(
                color = Color.Black,
                radius = size.minDimension / 2.5f
            )
        }
        // The tint is fixed green, so the icon color does not follow the theme.
        Icon(Icons.Filled.CheckCircle, stringResource(R.string.content_desc_completed), Modifier.size(24.dp), tint = Color.Green)
    }
}
