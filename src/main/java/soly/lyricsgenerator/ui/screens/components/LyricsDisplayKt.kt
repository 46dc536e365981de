/*
 * Shows lyric lines in a lazy list and keeps the active line centred while the song plays. Each
 * change of lrcLines or position goes to calculateActiveLine, which feeds the view model. The
 * active index and the lines to show are then read back from the view model as state. Five
 * remembered flags link the scroll effects: updateScrollIndicator and centerActiveLine read and
 * write them, and LyricsDisplayBody draws the list. LyricRow styles one line, and
 * safeAnimateScrollToItem runs a scroll animation without letting its failures escape.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CancellationException
import soly.lyricsgenerator.BuildConfig
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel
import timber.log.Timber

@Composable
fun LyricsDisplay(
    lrcLines: Map<Int, String>,
    position: Int,
    modifier: Modifier = Modifier,
    viewModel: LyricsViewModel = hiltViewModel()
) {
    // Because position is a key, this effect restarts on every position update, and a run still in
    // progress is cancelled.
    LaunchedEffect(lrcLines, position) {
        calculateActiveLine(viewModel, lrcLines, position)
        if (BuildConfig.DEBUG) {
            Timber.w("DEBUG_FLOW: LyricsDisplay updated lines. count=${lrcLines.size}, pos=$position")
        }
    }
    // collectAsState with no initial value needs a StateFlow, so the current index is available on
    // the first frame.
    val activeIndex = viewModel.getActiveLineIndex().collectAsState()
    val lines = viewModel.getLinesToDisplay().collectAsState()
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // Turns the dimension's number into sp and then into pixels, so font scale affects it. For
    // example, 40 at density 2 and font scale 1 gives 80 px.
    val lyricLineHeightPx = with(density) { dimensionResource(id = R.dimen.lyric_line_height).value.sp.roundToPx() }
    // These flags use plain remember, so all of them reset whenever LyricsDisplay leaves
    // composition.
    val userInteractedWithScroll = remember { mutableStateOf(false) }
    val needsCenteringMeasurement = remember { mutableStateOf(false) }
    val isProgrammaticallyScrolling = remember { mutableStateOf(false) }
    val showIndicator = remember { mutableStateOf(false) }
    val pendingLock = remember { mutableStateOf(false) }

    // A scroll the display did not start is the user's: following the active line pauses until
    // the indicator hides, 1500 ms after that scroll ends.
    LaunchedEffect(listState.isScrollInProgress) {
        // This runs first, so the user-interaction flag below copies the indicator state that this
        // call has just updated.
        updateScrollIndicator(listState, isProgrammaticallyScrolling, showIndicator, pendingLock)
        updateState(userInteractedWithScroll, showIndicator.value)
    }

    // The effect restarts when any key changes. When userInteractedWithScroll returns to false,
    // centring on the active line resumes.
    LaunchedEffect(activeIndex.value, needsCenteringMeasurement.value, userInteractedWithScroll.value) {
        centerActiveLine(
            listState,
            lyricLineHeightPx,
            activeIndex,
            userInteractedWithScroll,
            needsCenteringMeasurement,
            isProgrammaticallyScrolling
        )
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        LyricsDisplayBody(listState, density, lrcLines, lines, activeIndex)
    }
}

@Composable
fun LyricRow(text: String, isActive: Boolean) {
    // Every line uses the inactive font size. The active line differs only in full opacity and
    // bold weight; others are drawn at 0.2 alpha.
    Text(
        text = text,
        color = colorResource(id = R.color.white),
        modifier = Modifier.fillMaxWidth().alpha(if (isActive) 1f else 0.2f),
        fontSize = dimensionResource(id = R.dimen.lyric_line_inactive_font_size).value.sp,
        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        lineHeight = dimensionResource(id = R.dimen.lyric_line_height).value.sp,
    )
}

fun updateState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Failures and cancellations of the scroll animation are logged instead of propagated.
suspend fun safeAnimateScrollToItem(listState: LazyListState, index: Int, reason: String) {
    try {
        // An offset of 0 aligns the item's top with the start of the viewport.
        listState.animateScrollToItem(index, 0)
    } catch (e: Exception) {
        // Cancellations are logged at debug level and other errors at error level with the reason.
        // Neither is rethrown, so the caller carries on.
        if (e !is CancellationException) {
            Timber.tag("LyricsScroll")
                .e(e, "DEBUG_FLOW: LyricsDisplay: Exception during animateScrollToItem (%s)", reason)
        } else {
            Timber.tag("LyricsScroll").d("DEBUG_FLOW: LyricsDisplay: animateScrollToItem cancelled (%s)", reason)
        }
    }
}
