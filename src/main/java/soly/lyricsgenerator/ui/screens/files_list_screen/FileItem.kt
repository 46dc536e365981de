package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.domain.model.FileWithSong

@Composable
fun FileItem(
    fileWithSong: FileWithSong,
    onSelect: (FileWithSong) -> Unit,
    onEdit: (FileWithSong) -> Unit,
    onDelete: (FileWithSong) -> Unit,
    modifier: Modifier = Modifier
) {
    // The menu's open flag is kept here, not inside FileItemContent, so it survives recomposition
    // of the card and is passed down as shared state.
    val timeMenuExpanded = remember { mutableStateOf(false) }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable { onSelect(fileWithSong) },
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        FileItemContent(fileWithSong, onEdit, onDelete, timeMenuExpanded)
    }
}
