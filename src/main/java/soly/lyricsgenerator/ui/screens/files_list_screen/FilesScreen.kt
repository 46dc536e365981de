/*
 * Builds the files list screen. It collects the view model's UI state and snackbar message and
 * registers two document launchers: one lets the user open an existing file, the other creates a
 * new text/plain document. It also starts effects that are built by helper objects and invoked at
 * once with (). The screen keeps two pieces of local state. fileIdToDelete drives the confirmation
 * dialog, and pendingFile is passed both to the list content and to the save launcher's callback.
 * SongIdCollector and RefreshFilesCollector forward flow values into FilesViewModel.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import soly.lyricsgenerator.domain.model.FileWithSong
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import androidx.compose.runtime.collectAsState

@Composable
fun FilesScreen(
    navController: NavController,
    filesViewModel: FilesViewModel
) {
    val uiState = filesViewModel.uiState.collectAsState()
    // Null means no dialog; any non-null id makes the AlertDialog below appear for that file.
    val fileIdToDelete = remember { mutableStateOf<Long?>(null) }

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val pendingFile = remember { mutableStateOf<FileWithSong?>(null) }
    val snackbarMessage = filesViewModel.snackbarMessage.collectAsState()

    // OpenDocument lets the user pick an existing document; the result goes to
    // LrcFilePickedCallback.
    val pickLrcFileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        LrcFilePickedCallback(filesViewModel, navController)
    )

    // CreateDocument returns the Uri of the new document, or null if the user cancels.
    val saveFileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("text/plain"),
        SaveFileLauncherCallback(pendingFile, coroutineScope, filesViewModel, context)
    )

    // Keyed on Unit, so these run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        LogScreenOpenedEffect(filesViewModel)()
    }
    LaunchedEffect(Unit) {
        PreviousRouteEffect(navController, context)()
    }

    val activity = LocalContext.current as ComponentActivity
    // Passing the activity scopes SharedViewModel to the activity rather than this screen, so
    // other screens in the same activity get the same instance.
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    LaunchedEffect(Unit) {
        RefreshFilesEffect(sharedViewModel, filesViewModel)()
    }
    // Keyed on the message value, so the effect restarts whenever the message changes; the same
    // value set twice in a row does not restart it.
    LaunchedEffect(snackbarMessage.value) {
        SnackbarMessageEffect(snackbarMessage, context, filesViewModel)()
    }

    LaunchedEffect(Unit) {
        SongIdLinkingEffect(sharedViewModel, filesViewModel)()
    }

    // let composes the dialog only while an id is stored; setting it back to null removes the
    // dialog on the next recomposition.
    fileIdToDelete.value?.let { fileId ->
        AlertDialog(
            onDismissRequest = DismissDeleteAction(fileIdToDelete),
            confirmButton = { DeleteConfirmContent(filesViewModel, fileId, fileIdToDelete)() },
            dismissButton = { CancelDeleteContent(fileIdToDelete)() },
            title = FilesScreenLambdas.deleteDialogTitle,
            text = FilesScreenLambdas.deleteDialogText
        )
    }

    Scaffold(
        floatingActionButton = { FabContent(filesViewModel, pickLrcFileLauncher)() },
        content = { FilesContent(uiState, filesViewModel, navController, fileIdToDelete, saveFileLauncher, pendingFile)(it) }
    )
}

/** What the compiler kept in FilesScreenLambdas.java: the screen's fixed texts and the add icon. */
internal object FilesScreenLambdas {
    /**
     * The RowScope receiver lets these texts be passed directly as button content.
     */
    val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
    val deleteDialogTitle: @Composable () -> Unit = { Text("Delete file") }
    val deleteDialogText: @Composable () -> Unit = { Text("Are you sure you want to delete this file?") }
    val importIcon: @Composable () -> Unit = { Icon(Icons.Default.Add, contentDescription = "Import LRC file") }
    val retryButtonText: @Composable RowScope.() -> Unit = { Text("Retry") }
}

/** Links the picked .lrc to each song id the song picker hands over, then clears the id. */
internal class SongIdCollector(
    private val filesViewModel: FilesViewModel,
    private val sharedViewModel: SharedViewModel
) : kotlinx.coroutines.flow.FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        // A null value is ignored, so resetting the id to null never triggers linking by itself.
        if (value != null) {
            filesViewModel.onSongSelectedForLinking(value)
            // The id is cleared after it is handed over, so the shared view model no longer holds
            // it.
            sharedViewModel.setSongIdForLinking(null)
        }
    }
}

/** Reloads the list on each refresh request from the top bar. */
internal class RefreshFilesCollector(private val filesViewModel: FilesViewModel) : kotlinx.coroutines.flow.FlowCollector<Unit> {
    /**
     * The Unit value carries nothing; each emission simply triggers a reload.
     */
    override suspend fun emit(value: Unit) = filesViewModel.onRefreshEvent()
}
