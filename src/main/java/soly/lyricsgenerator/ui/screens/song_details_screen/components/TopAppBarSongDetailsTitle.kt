package soly.lyricsgenerator.ui.screens.song_details_screen.components

import androidx.compose.runtime.Composable

/**
 * Passed as the bar's title, so the bar shows no title text.
 */
@Suppress("ClassName", "FunctionName")
internal object TopAppBarSongDetailsTitle {
    // Composable slot that intentionally renders nothing.
    @Composable
    operator fun invoke() {
    }
}
