/*
 * Draws a white back-arrow icon with a localized accessibility label for the song details top app
 * bar.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R

@Suppress("ClassName", "FunctionName")
internal object TopAppBarSongDetailsBackIcon {
    /**
     * The invoke operator lets callers use the object like a composable function call.
     */
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = Color.White
        )
    }
}
