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
 * Three numbered step rows in a column. Each row's isDone flag is read from its info toggle, not
 * from whether the step was completed. Many parameters, among them flow, isNightMode and model,
 * are accepted but never read here.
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
    flow: kotlinx.coroutines.flow.k,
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
    // The 32dp horizontal padding is applied before the rows, so connector lines are drawn inside
    // the padded width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The title's 32dp bottom padding sets the gap above the first row.
        Text(
            text = stringResource(R.string.steps_title),
            modifier = Modifier.padding(bottom = 32.dp),
            style = MaterialTheme.typography.headlineMedium
        )
        // Step 1: Select song
        StepRow(
            step = 1,
            isActive = showPreview,
            onStepClick = {
                showDialog.value = true
            },
            onInfoClick = {
                showSongInfo.value = !showSongInfo.value
            },
            title = stringResource(R.string.step_info_choose_song),
            description = stringResource(R.string.step_text_choose_song),
            isDone = showSongInfo.value,
            upperLineProgress = upperLineProgressFirst,
            lowerLineProgress = lowerLineProgressFirst
        )

        // Step 2: Add lyrics
        StepRow(
            step = 2,
            isActive = isSongSelected,
            onStepClick = {
                startOrPreviewActivity()
            },
            onInfoClick = {
                showLyricsInfo.value = !showLyricsInfo.value
            },
            title = stringResource(R.string.step_info_add_lyrics),
            description = stringResource(R.string.step_text_add_lyrics),
            isDone = showLyricsInfo.value,
            showUpperLine = drawSecondItemUpperLine.value,
            upperLineProgress = upperLineProgressSecond,
            lowerLineProgress = lowerLineProgressSecond
        )

        // Step 3: Start creating
        StepRow(
            step = 3,
            isActive = isPostStart,
            onStepClick = {
                if (isPostStart) {
                    // Tapping step 3 only reveals the start button once isPostStart is true.
                    // Earlier taps do nothing, unlike steps 1 and 2, which act whenever tapped.
                    showStartButton.value = true
                }
            },
            onInfoClick = {
                showStartInfo.value = !showStartInfo.value
            },
            title = stringResource(R.string.step_info_start_creating),
            description = stringResource(R.string.step_text_start),
            isDone = showStartInfo.value,
            showUpperLine = drawThirdItemUpperLine.value,
            upperLineProgress = upperLineProgressThird,
            lowerLineProgress = lowerLineProgressThird
        )
    }
}
