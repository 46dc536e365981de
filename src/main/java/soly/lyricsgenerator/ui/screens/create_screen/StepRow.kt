/*
 * Lays out one creation step as a row: a numbered indicator with connecting lines, a button that
 * fills the remaining width, and an info icon, with an optional info text stacked beneath. After
 * layout the button reports its height, which is converted to dp, stored in remembered state and
 * handed to StepIndicator as topOffset, so the indicator's geometry follows the button's real
 * height one recomposition later. Click handling, showInfo and both line animations stay with the
 * caller; this code only forwards them.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import soly.lyricsgenerator.R

/**
 * isHighlighted is forwarded to StepIndicator as isLastStep, and the two Animatable values are
 * passed through without being animated here, so the caller must run them.
 */
@Composable
fun StepRow(
    stepNumber: Int,
    isActive: Boolean,
    onButtonClick: () -> Unit,
    onInfoClick: () -> Unit,
    infoText: String,
    stepText: String,
    showInfo: Boolean,
    isHighlighted: Boolean = false,
    upperLineProgress: Animatable<Float, AnimationVector1D>,
    lowerLineProgress: Animatable<Float, AnimationVector1D>
) {
    // A Box places both the row and the info text at its top-start corner; the text is moved by
    // its own padding instead of being laid out after the row, and the Box grows to contain it
    // when it is shown.
    Box {

        // Row for each step that contains the circle with step number, the button and the info icon button
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            // ## SPACING & LAYOUT ## //
            // Calculating padding/height of step row for dynamic connecting line height
            val buttonHeight = remember { mutableStateOf(0.dp) }
            // buttonHeight starts at 0.dp, so the first composition gives StepIndicator a
            // topOffset of 0; once the callback stores a height of, say, 144 px at density 3, that
            // becomes 48.dp and topOffset becomes 48f. Keying remember on density rebuilds the
            // callback when the density changes.
            val density = LocalDensity.current

            // Callback to get height of the specific button element
            val onGloballyPositionedCallback = remember(density) {
                { coordinates: LayoutCoordinates ->
                    buttonHeight.value = with(density) { coordinates.size.height.toDp() }
                }
            }
            // Circle with step number
            // ------------------------------------
            StepIndicator(
                step = stepNumber,
                active = isActive,
                topOffset = buttonHeight.value.value,
                modifier = Modifier,
                isLastStep = isHighlighted,
                upperLineProgress = upperLineProgress,
                lowerLineProgress = lowerLineProgress
            )

            // Spacing between the circle and the button element
            Spacer(modifier = Modifier.width(16.dp))

            // ## BUTTON ELEMENT ## //
            // Button to the upcoming screen
            // ------------------------------------
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned(onGloballyPositionedCallback),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
            ) {
                // Long step text wraps inside the weighted button, which raises its measured
                // height and with it the indicator's topOffset.
                Text(text = stepText)
            }

            // ## INFORMATION BUTTON ## //
            // ------------------------------------
            IconButton(
                onClick = onInfoClick
            ) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = stringResource(id = R.string.add_info_description)
                )
            }
        }

        // Info text under the row
        // ------------------------------------
        if (showInfo) {
            // The 48.dp top offset is fixed and does not read the measured buttonHeight.
            Text(
                text = infoText,
                modifier = Modifier.padding(start = 40.dp, top = 48.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
