/*
 * Shows one saved file as a clickable card. Tapping anywhere on the card passes the whole
 * FileWithSong to onSelect. A trailing overflow menu offers Save, which hands the FileWithSong to
 * onEdit, and Delete, which hands only the file id to onDelete. FileItem remembers the menu's open
 * flag and passes it down as a MutableState, so FileItemContent can both read it and change it.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.domain.model.FileWithSong

@Composable
fun FileItem(
    fileWithSong: FileWithSong,
    onSelect: (FileWithSong) -> Unit,
    onEdit: (FileWithSong) -> Unit,
    onDelete: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions; without it each recomposition would reset it
    // to false and the menu could not stay open.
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

/** The file's name and song, and a menu to save (export) or delete the file. */
@Composable
private fun FileItemContent(
    fileWithSong: FileWithSong,
    onEdit: (FileWithSong) -> Unit,
    onDelete: (Long) -> Unit,
    menuExpanded: MutableState<Boolean>
) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all width left over, which keeps the options icon at
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(fileWithSong.file.fileName, style = MaterialTheme.typography.titleMedium)
            // For example, title "Song" and artist "Band" show as "Song - Band".
            Text("${fileWithSong.song.title} - ${fileWithSong.song.artist}", style = MaterialTheme.typography.bodyMedium)
        }
        IconButton(onClick = { menuExpanded.value = true }) {
            Icon(Icons.Default.MoreVert, contentDescription = "File options")
        }
        DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
            // Each menu item closes the menu first, so it does not stay open whatever the callback
            // then does.
            DropdownMenuItem(text = { Text("Save") }, onClick = { menuExpanded.value = false; onEdit(fileWithSong) })
            // Only the id is passed, matching onDelete's Long parameter.
            DropdownMenuItem(text = { Text("Delete") }, onClick = { menuExpanded.value = false; onDelete(fileWithSong.file.id) })
        }
    }
}
