/*
 * Supplies the top app bar's import action, which opens the caller's bottom sheet when tapped.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RowScope.TopAppBarSongDetailsActions(
    coroutineScope: CoroutineScope,
    sheetState: SheetState
) {

    // SheetState.show suspends while the sheet animates, so the click launches it in the supplied
    // coroutine scope.
    IconButton(
        onClick = {
            coroutineScope.launch { sheetState.show() }
        }
    ) {
        TopAppBarSongDetailsImportIcon()
    }

}
