/*
 * Draws a white file-upload icon, labelled with the import_text string, for the song details top
 * app bar's import action.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import soly.lyricsgenerator.R

@Suppress("ClassName", "FunctionName")
internal object TopAppBarSongDetailsImportIcon {
    /**
     * The operator invoke makes TopAppBarSongDetailsImportIcon() callable like a plain composable
     * function.
     */
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.FileUpload,
            contentDescription = stringResource(R.string.import_text),
            tint = Color.White
        )
    }
}
