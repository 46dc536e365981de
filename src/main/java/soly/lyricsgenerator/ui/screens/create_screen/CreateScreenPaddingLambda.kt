/*
 * Renders the create screen's body for given padding values, choosing between two layouts on each
 * composition by reading contentShownState. While that state is false, it shows a centered
 * StepsComponent, raised by a quarter of offsetState, wired to the step flags, the six
 * line-progress Animatables and the dialog and info states. Once that state is true, it shows
 * CreateScreenContent with the current readyState, heightState and offsetState values, the two
 * Long flows, both view models and a song-picker navigation action. The three step Booleans are
 * plain constructor values, so they only change when a new instance is built. The State objects
 * are read during composition, so changes to them recompose invoke.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.MutableStateFlow

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * Helper class to handle the padding content lambda for CreateScreen
 */
class CreateScreenPaddingLambda(
    private val context: Context,
    private val viewModel: CreateViewModel,
    private val sharedViewModel: SharedViewModel,
    private val songFlow: MutableStateFlow<Long>,
    private val lyricsFlow: MutableStateFlow<Long>,
    private val contentShownState: State<Boolean>,
    private val offsetState: State<Int>,
    private val isSongStepDone: Boolean,
    private val isLyricsStepDone: Boolean,
    private val isStepsExpanded: Boolean,
    private val stepsFlow: MutableStateFlow<Boolean>,
    private val showSongInfo: MutableState<Boolean>,
    private val showLyricsInfo: MutableState<Boolean>,
    private val showStartInfo: MutableState<Boolean>,
    private val isNightMode: MutableState<Boolean>,
    private val stepsMutableFlow: MutableStateFlow<Boolean>,
    private val stepOneAnim: Animatable<Float, AnimationVector1D>,
    private val stepTwoAnim: Animatable<Float, AnimationVector1D>,
    private val stepThreeAnim: Animatable<Float, AnimationVector1D>,
    private val stepFourAnim: Animatable<Float, AnimationVector1D>,
    private val stepFiveAnim: Animatable<Float, AnimationVector1D>,
    private val stepSixAnim: Animatable<Float, AnimationVector1D>,
    private val expandedState: MutableState<Boolean>,
    private val sheetState: MutableState<Boolean>,
    private val pickedSongState: MutableState<Boolean>,
    private val readyState: State<Boolean>,
    private val heightState: State<Long>,
    private val navController: NavHostController
) {
    
    /**
     * Content of the screen for the given padding values
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Reading contentShownState.value here subscribes this composition to it, so flipping it
        // to true swaps the steps view for CreateScreenContent on the next recomposition. Flipping
        // it back rebuilds the steps view, along with anything remembered inside it.
        if (!contentShownState.value) {
            // Steps are centered and shifted up by a quarter of the offset
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                // Unary minus applies before the integer division, so the shift is (-offset) / 4
                // truncated toward zero. An offset of 100 moves the steps up 25 dp, an offset of 6
                // moves them up 1 dp, and an offset of 3 gives 0 dp, so there is no shift at all.
                // A negative offset moves the steps down instead.
                Box(
                    modifier = Modifier.offset(y = (-offsetState.value / 4).dp),
                    contentAlignment = Alignment.Center
                ) {
                    // remember has no keys, so this action is built once when the branch first
                    // composes and is reused on later recompositions. It keeps the pickedSongState
                    // it captured at that point. It is only rebuilt after the branch leaves
                    // composition and returns, for example after contentShownState goes true and
                    // then false again.
                    val chooseSongAction = remember {
                        // The MutableState holder itself is passed rather than its current
                        // Boolean, so the action refers to that same state object over its
                        // lifetime instead of a copied value.
                        ShowDialogAction(
                            state = pickedSongState
                        )
                    }
                    
                    // flow is a new MutableStateFlow on every recomposition, and on
                    // this branch it always starts as true. Writes made to it inside
                    // StepsComponent are therefore not kept across recompositions.
                    StepsComponent(
                        modifier = Modifier,
                        showPreview = isSongStepDone,
                        isSongSelected = isLyricsStepDone,
                        isPostStart = isStepsExpanded,
                        showDialog = stepsFlow,
                        showSongInfo = showSongInfo,
                        showLyricsInfo = showLyricsInfo,
                        showStartInfo = showStartInfo,
                        isNightMode = isNightMode,
                        flow = MutableStateFlow(!contentShownState.value),
                        showStartButton = stepsMutableFlow,
                        upperLineProgressFirst = stepOneAnim,
                        lowerLineProgressFirst = stepTwoAnim,
                        upperLineProgressSecond = stepThreeAnim,
                        lowerLineProgressSecond = stepFourAnim,
                        upperLineProgressThird = stepFiveAnim,
                        lowerLineProgressThird = stepSixAnim,
                        drawSecondItemUpperLine = expandedState,
                        drawThirdItemUpperLine = sheetState,
                        startOrPreviewActivity = chooseSongAction,
                        model = sharedViewModel
                    )
                }
            }
        } else {
            // Display the actual content once it is shown
            CreateScreenContent(
                expanded = readyState.value,
                paddingValues = paddingValues,
                playbackPosition = heightState.value,
                index = offsetState.value,
                context = context,
                currentPositionFlow = songFlow,
                musicControllerHeight = lyricsFlow,
                viewModel = viewModel,
                sharedViewModel = sharedViewModel,
                onAction = NavigateToSongPickerLambda(
                    viewModel = sharedViewModel,
                    navController = navController
                )
            )
        }
    }
}
