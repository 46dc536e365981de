package soly.lyricsgenerator.ui.screens.components

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import soly.lyricsgenerator.R

/**
 * Compose helpers for picking an LRC file from a bottom sheet and reading its name (the Kotlin
 * form of FilePickerComponents.java).
 */
object FilePickerComponents {
    /**
     * Returns the display name of the content behind the given Uri, or "Unknown" when it is not available.
     */
    fun getDisplayName(context: Context, uri: Uri): String =
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // The cursor is closed by use. A null cursor, an empty one, a missing column (index
            // -1) and a null value all end in "Unknown".
            if (cursor.moveToFirst() && columnIndex != -1) cursor.getString(columnIndex) else null
        } ?: "Unknown"
}

/**
 * Shows the file chooser in a modal bottom sheet; dismissing it hides the sheet in
 * [coroutineScope], because hiding a SheetState suspends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetFileChooser(
    bottomSheetState: SheetState,
    coroutineScope: CoroutineScope,
    filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    // Dismissing only hides the sheet; no picker is launched and onFileSelected does not run.
    ModalBottomSheet(
        onDismissRequest = { coroutineScope.launch { bottomSheetState.hide() } },
        sheetState = bottomSheetState
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(onClick = { filePickerLauncher.launch("*/*") }) {
                Text(stringResource(R.string.select_lrc_file))
            }
        }
    }
}

/**
 * Creates a picker launcher kept across recompositions. The result callback gets context, the
 * scope and the sheet state, so it can process the file and close the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun createLRCFilePickerLauncher(
    context: Context,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    onFileSelected: (Map<Int, String>, String, String) -> Unit
): ManagedActivityResultLauncher<String, Uri?> = rememberLauncherForActivityResult(
    ActivityResultContracts.GetContent(),
    CreateLRCFilePickerLauncherLambda(context, onFileSelected, coroutineScope, bottomSheetState)
)
