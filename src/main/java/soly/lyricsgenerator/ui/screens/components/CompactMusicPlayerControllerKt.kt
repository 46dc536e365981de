package soly.lyricsgenerator.ui.screens.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import soly.lyricsgenerator.domain.model.Song

@Composable
fun CompactMusicPlayerController(
    song: Song,
    position: Long,
    isPlaying: Boolean,
    isVisible: Boolean,
    onClick: () -> Unit,
    onPrevious: () -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Slides the player in and out vertically over 300 ms each way; the offsets come from the
    // shared enter and exit instances.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(
            initialOffsetY = CompactMusicPlayerEnter.instance,
            animationSpec = tween(300)
        ),
        exit = slideOutVertically(
            targetOffsetY = CompactMusicPlayerExit.instance,
            animationSpec = tween(300)
        )
    ) {
        // The argument order here must match the parameter order of CompactMusicPlayerContent,
        // because the arguments are positional.
        CompactMusicPlayerContent(modifier, onNext, song, position,
            onPlayPause, onClick, onPrevious, isPlaying)
    }
}
