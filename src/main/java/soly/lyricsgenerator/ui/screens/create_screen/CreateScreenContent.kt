package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

@Composable
fun CreateScreenContent(
    context: Context,
    viewModel: CreateViewModel,
    sharedViewModel: SharedViewModel,
    isMusicControllerVisible: Boolean,
    paddingValues: PaddingValues,
    duration: Long,
    currentStep: Int,
    contentHeightFlow: MutableStateFlow<Int>,
    isLoadingLyricsFlow: MutableStateFlow<Boolean>,
    onNavigateBack: () -> Unit
) {
    // The lambdas below read isPlaying from this collected state. They read the selected song and
    // the position straight from the view model, so those values are current at click time.
    val isPlaying by viewModel.isPlaying.collectAsState()
    val selectedSong by viewModel.selectedSong.collectAsState()
    val currentPosition by viewModel.currentPositionFlow.collectAsState()
    val isLoadingLyrics by isLoadingLyricsFlow.collectAsState()

    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        // A nonzero position is taken to mean the song was paused, so it resumes. At zero it
        // starts from the beginning. With no song selected, nothing happens.
        val onPlayPauseClicked: () -> Unit = {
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

        // After a seek, playback resumes whenever the last collected state was not playing, so
        // seeking a paused song also starts it again.
        val onSeekTo: (Long) -> Unit = { position ->
            viewModel.seekTo(context, position)

            // Ensure playback continues after seeking
            if (!isPlaying) {
                viewModel.resumeSong(context)
            }
        }

        Column {
            MusicController(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    contentHeightFlow.value = coordinates.size.height
                    viewModel.musicControllerHeight.value = coordinates.size.height
                },
                selectedSong = selectedSong,
                isPlaying = isPlaying,
                isLoadingLyrics = isLoadingLyrics,
                currentPosition = currentPosition,
                duration = duration,
                onPlayPause = onPlayPauseClicked,
                onSeek = onSeekTo,
                onDismiss = {},
                onThemeToggle = {},
                isMusicControllerVisible = isMusicControllerVisible,
                playRawResId = R.raw.play,
                pauseRawResId = R.raw.pause
            )
        }
    }
}
