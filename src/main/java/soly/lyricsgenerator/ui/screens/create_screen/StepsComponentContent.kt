package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * Holds every argument of one StepsComponent call so the composer can run that call again with the
 * same values.
 */
class StepsComponentContent(
    private val modifier: Modifier,
    private val showPreview: Boolean,
    private val isPlaying: Boolean,
    private val isSongSelected: Boolean,
    private val flow1: MutableStateFlow<Boolean>,
    private val state1: MutableState<Boolean>,
    private val state2: MutableState<Boolean>,
    private val state3: MutableState<Boolean>,
    private val state4: MutableState<Boolean>,
    private val positionFlow: MutableStateFlow<Boolean>,
    private val heightFlow: MutableStateFlow<Boolean>,
    private val anim1: Animatable<Float, AnimationVector1D>,
    private val anim2: Animatable<Float, AnimationVector1D>,
    private val anim3: Animatable<Float, AnimationVector1D>,
    private val anim4: Animatable<Float, AnimationVector1D>,
    private val anim5: Animatable<Float, AnimationVector1D>,
    private val anim6: Animatable<Float, AnimationVector1D>,
    private val isExpanded: MutableState<Boolean>,
    private val state5: MutableState<Boolean>,
    private val onAction: () -> Unit,
    private val model: SharedViewModel
) {
    @Composable
    operator fun invoke() {
        StepsComponent(modifier, showPreview, isPlaying, isSongSelected, flow1, state1, state2, state3, state4, positionFlow, heightFlow, anim1, anim2, anim3, anim4, anim5, anim6, isExpanded, state5, onAction, model)
    }
}
