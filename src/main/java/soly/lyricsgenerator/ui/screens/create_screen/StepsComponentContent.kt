package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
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
    private val positionFlow: MutableStateFlow<Long>,
    private val heightFlow: MutableStateFlow<Int>,
    private val anim1: Animatable<Float, *>,
    private val anim2: Animatable<Float, *>,
    private val anim3: Animatable<Float, *>,
    private val anim4: Animatable<Float, *>,
    private val anim5: Animatable<Float, *>,
    private val anim6: Animatable<Float, *>,
    private val isExpanded: MutableState<Boolean>,
    private val state5: MutableState<Boolean>,
    private val onAction: () -> Unit,
    private val model: SharedViewModel?,
    private val changedFlags1: Int,
    private val changedFlags2: Int,
    private val changedFlags3: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is not used; the stored flags are passed instead.
     */
    override fun invoke(currentComposer: Composer, changed: Int) {
        val composer = currentComposer
        
        // Setting bit 0x1 on the first flags word forces the rerun to recompose instead of
        // skipping; the other two flag words pass through updateChangedFlags unchanged in value.
        StepsComponent(modifier, showPreview, isPlaying, isSongSelected, flow1, state1, state2, state3, state4, positionFlow, heightFlow, anim1, anim2, anim3, anim4, anim5, anim6, isExpanded, state5, onAction, model, composer, updateChangedFlags(changedFlags1 or 0x1), updateChangedFlags(changedFlags2), updateChangedFlags(changedFlags3))
    }
}
