package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * Draws the main column.
 */
@Composable
fun CreateScreenContent(
    context: Context,
    viewModel: CreateViewModel,
    sharedViewModel: SharedViewModel,
    expanded: Boolean,
    paddingValues: PaddingValues,
    playbackPosition: Long,
    index: Int,
    currentPositionFlow: MutableStateFlow<Long>,
    musicControllerHeight: MutableStateFlow<Long>,
    onAction: () -> Unit
) {
    val showPreview by viewModel.showPreview.collectAsState()
    val selectedSong by viewModel.selectedSong.collectAsState()
    // With no song selected the duration is 0, so progress has nothing to scale against.
    val totalDurationMs = selectedSong?.duration ?: 0L

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Drawn first so the player bar, added later in the same Box, sits on top of it.
        MainContentColumn(
            context = context,
            viewModel = viewModel,
            sharedViewModel = sharedViewModel,
            shouldShowLoader = expanded,
            shouldAutoScroll = showPreview,
            fontSize = playbackPosition,
            bottomPadding = index,
            lrcLineCount = totalDurationMs,
            modifier = Modifier.fillMaxSize(),
            onTapPositionMatcherClick = onAction
        )
    }
}
