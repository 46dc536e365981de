/*
 * Bundles every input of the steps screen into one object whose composable invoke renders
 * StepsComponent with them, so the arguments are captured once and the rendering can be called
 * later like a lambda. The MutableState, MutableStateFlow and Animatable values are held by
 * reference, so StepsComponent works on the caller's own state objects rather than on snapshots of
 * them.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * The modifier and the three Boolean flags are fixed when the object is built, so changing them
 * needs a new instance; the state holders stay live and may change between calls.
 */
class StepsComponentContent(
    private val modifier: Modifier,
    private val showPreview: Boolean,
    private val isSongSelected: Boolean,
    private val isPostStart: Boolean,
    private val showDialog: MutableStateFlow<Boolean>,
    private val showSongInfo: MutableState<Boolean>,
    private val showLyricsInfo: MutableState<Boolean>,
    private val showStartInfo: MutableState<Boolean>,
    private val isNightMode: MutableState<Boolean>,
    private val flow: MutableStateFlow<Boolean>,
    private val showStartButton: MutableStateFlow<Boolean>,
    private val upperLineProgressFirst: Animatable<Float, AnimationVector1D>,
    private val lowerLineProgressFirst: Animatable<Float, AnimationVector1D>,
    private val upperLineProgressSecond: Animatable<Float, AnimationVector1D>,
    private val lowerLineProgressSecond: Animatable<Float, AnimationVector1D>,
    private val upperLineProgressThird: Animatable<Float, AnimationVector1D>,
    private val lowerLineProgressThird: Animatable<Float, AnimationVector1D>,
    private val drawSecondItemUpperLine: MutableState<Boolean>,
    private val drawThirdItemUpperLine: MutableState<Boolean>,
    private val startOrPreviewActivity: () -> Unit,
    private val model: SharedViewModel
) {
    @Composable
    operator fun invoke() {
        // Arguments go in by position in constructor order, so any reordering of StepsComponent's
        // parameters must be mirrored here, or values of the same type, such as the six
        // Animatables, would swap without a compile error.
        StepsComponent(modifier, showPreview, isSongSelected, isPostStart, showDialog, showSongInfo, showLyricsInfo, showStartInfo, isNightMode, flow, showStartButton, upperLineProgressFirst, lowerLineProgressFirst, upperLineProgressSecond, lowerLineProgressSecond, upperLineProgressThird, lowerLineProgressThird, drawSecondItemUpperLine, drawThirdItemUpperLine, startOrPreviewActivity, model)
    }
}
