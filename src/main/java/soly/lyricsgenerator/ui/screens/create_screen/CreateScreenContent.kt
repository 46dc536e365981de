/*
 * Lays out the create screen as a full-size content column with a playback controller drawn over
 * its bottom edge, shown only once the view model reports a song and file are selected. State is
 * collected from CreateViewModel as Compose state, and the controller's callbacks call back into
 * the view model's seek, pause, resume and play methods with the Context. The controller's
 * measured height is published to both the passed-in flow and the view model.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.screens.components.MusicPlayerControllerNew
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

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
    // With no song selected this is 0L, so the column still gets a number to work with.
    val totalDurationMs = selectedSong?.duration ?: 0L

    // The Box stacks its children, so the bottom-aligned controller overlays the column instead of
    // shrinking it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // The caller's values are forwarded under these parameter names as they stand; onAction
        // becomes the tap-position-matcher click.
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

        val isPlaying by viewModel.isPlaying.collectAsState()
        val currentLyricLine by viewModel.currentLyricLine.collectAsState()
        // isPlaying is read when this lambda is built on each recomposition, so after a seek a
        // paused song is resumed and a playing one is left as is.
        val onSeek: (Long) -> Unit = { position ->
            viewModel.seekTo(context, position)

            // Ensure playback continues after seeking
            if (!isPlaying) {
                viewModel.resumeSong(context)
            }
        }
        // Three cases: playing pauses; stopped with a selected song starts or resumes; stopped
        // with no song does nothing.
        val onPlayPauseClick: () -> Unit = {
            if (isPlaying) {
                Timber.tag("DEBUG_FLOW").d("CreateScreenContent: Pausing current song")
                viewModel.pauseSong(context)
            } else {
                // Check if we have a selected song
                viewModel.selectedSong.value?.let { song ->
                    // Check if the song was previously paused
                    if (viewModel.currentPositionFlow.value > 0L) {
                        Timber.tag("DEBUG_FLOW")
                            .d("CreateScreenContent: Resuming paused song: ${song.title}")
                        viewModel.resumeSong(context)
                    } else {
                        Timber.tag("DEBUG_FLOW")
                            .d("CreateScreenContent: Starting playback of song: ${song.title}")
                        viewModel.playSong(context)
                    }
                }
            }
        }

        val onNextClick = {}
        val onPreviousClick = {}

        // This is a plain call evaluated during composition, not a collected flow, so the
        // controller appears or disappears only when something else makes this function recompose.
        val filePickerSelected = viewModel.isSongAndFileSelected()
        if (filePickerSelected) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                // The title is the line being sung, or the song's title before any line.
                MusicPlayerControllerNew(
                    song = selectedSong,
                    playbackPosition = currentPositionFlow.collectAsState().value,
                    isPlaying = isPlaying,
                    onSeek = onSeek,
                    onPlayPauseToggle = onPlayPauseClick,
                    onSkipPrevious = onPreviousClick,
                    onSkipNext = onNextClick,
                    title = currentLyricLine ?: selectedSong?.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp))
                        .padding(start = 4.dp, end = 4.dp, bottom = 16.dp)
                        // Reports the controller's measured height
                        .onGloballyPositioned { coordinates ->
                            musicControllerHeight.value = coordinates.size.height.toLong()
                            // The same pixel height is stored twice, as a Long in the caller's
                            // flow and as an Int in the view model's, and it updates whenever the
                            // controller is laid out again.
                            viewModel.musicControllerHeight.value = coordinates.size.height
                        },
                    enableShuffle = false,
                    enableRepeat = false,
                    enableSkipPrevious = false,
                    isShuffleActive = false
                )
                // The divider sits below the controller inside the same bottom-aligned Column.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
    }
}
