/*
 * Lays out a titled column of three numbered steps for the create flow, wiring each step's tap,
 * info toggle and line animations to state the caller owns. Step 1's tap sets showDialog to true,
 * step 2's tap runs startOrPreviewActivity, and step 3's tap comes from
 * StepsComponentPrimaryClick, which is given the view model and the start flags. Each step takes
 * its own upper and lower Animatable from the caller, so any animation of the connecting lines
 * happens outside this function. Each info toggle flips a MutableState the caller passed in, so
 * the open or closed state outlives this composable's recompositions.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow

import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * Three numbered step rows in a column. Each row's showInfo flag is read from its info toggle, not
 * from whether the step was completed. Some parameters, flow and isNightMode, are accepted but
 * never read here.
 */
@Composable
fun StepsComponent(
    modifier: Modifier = Modifier,
    showPreview: Boolean,
    isSongSelected: Boolean,
    isPostStart: Boolean,
    showDialog: MutableStateFlow<Boolean>,
    showSongInfo: MutableState<Boolean>,
    showLyricsInfo: MutableState<Boolean>,
    showStartInfo: MutableState<Boolean>,
    isNightMode: MutableState<Boolean>,
    flow: MutableStateFlow<Boolean>,
    showStartButton: MutableStateFlow<Boolean>,
    upperLineProgressFirst: Animatable<Float, AnimationVector1D>,
    lowerLineProgressFirst: Animatable<Float, AnimationVector1D>,
    upperLineProgressSecond: Animatable<Float, AnimationVector1D>,
    lowerLineProgressSecond: Animatable<Float, AnimationVector1D>,
    upperLineProgressThird: Animatable<Float, AnimationVector1D>,
    lowerLineProgressThird: Animatable<Float, AnimationVector1D>,
    drawSecondItemUpperLine: MutableState<Boolean>,
    drawThirdItemUpperLine: MutableState<Boolean>,
    startOrPreviewActivity: () -> Unit,
    model: SharedViewModel
) {
    // The state flags are read as plain values here, such as showSongInfo.value, so a toggle
    // written by onInfoClick recomposes this function and passes the new value back down. Step 1
    // passes no isHighlighted and so gets StepRow's default, while steps 2 and 3 take it from the
    // caller's upper-line flags. Each step's isActive comes from a different input: showPreview,
    // isSongSelected and isPostStart.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The title's 32dp bottom padding, added to the column's 16dp vertical padding, sets the
        // gap above step 1. Arrangement.Top packs the rows from the top instead of spreading them
        // over any extra height.
        Text(
            text = stringResource(R.string.steps_title),
            modifier = Modifier.padding(bottom = 32.dp),
            style = MaterialTheme.typography.headlineMedium
        )
        // Step 1: Select song
        StepRow(
            stepNumber = 1,
            isActive = showPreview,
            onButtonClick = {
                showDialog.value = true
            },
            onInfoClick = {
                showSongInfo.value = !showSongInfo.value
            },
            infoText = stringResource(R.string.step_info_choose_song),
            stepText = stringResource(R.string.step_text_choose_song),
            showInfo = showSongInfo.value,
            upperLineProgress = upperLineProgressFirst,
            lowerLineProgress = lowerLineProgressFirst
        )

        // Step 2: Add lyrics
        StepRow(
            stepNumber = 2,
            isActive = isSongSelected,
            onButtonClick = {
                startOrPreviewActivity()
            },
            onInfoClick = {
                showLyricsInfo.value = !showLyricsInfo.value
            },
            infoText = stringResource(R.string.step_info_add_lyrics),
            stepText = stringResource(R.string.step_text_add_lyrics),
            showInfo = showLyricsInfo.value,
            isHighlighted = drawSecondItemUpperLine.value,
            upperLineProgress = upperLineProgressSecond,
            lowerLineProgress = lowerLineProgressSecond
        )

        // Step 3: Start creating
        StepRow(
            stepNumber = 3,
            isActive = isPostStart,
            // Once isPostStart is true, tapping step 3 starts the editor; earlier taps show its
            // info instead, unlike steps 1 and 2, which act whenever tapped.
            onButtonClick = StepsComponentPrimaryClick(isPostStart, model, showStartButton, showStartInfo),
            onInfoClick = {
                showStartInfo.value = !showStartInfo.value
            },
            infoText = stringResource(R.string.step_info_start_creating),
            stepText = stringResource(R.string.step_text_start),
            showInfo = showStartInfo.value,
            isHighlighted = drawThirdItemUpperLine.value,
            upperLineProgress = upperLineProgressThird,
            lowerLineProgress = lowerLineProgressThird
        )
    }
}
