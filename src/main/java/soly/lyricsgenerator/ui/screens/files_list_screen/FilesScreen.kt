package soly.lyricsgenerator.ui.screens.files_list_screen

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import androidx.compose.runtime.collectAsState

@Composable
fun FilesScreen(
    navController: NavController,
    viewModel: FilesViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    // A non-null id means the delete dialog is shown for that file; resetting to null closes it,
    // whether deleted, cancelled or dismissed.
    val fileIdToDelete = remember { mutableStateOf<Long?>(null) }

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val pendingFileId = remember { mutableStateOf<Long?>(null) }
    val snackbarMessage by viewModel.snackbarMessage.collectAsState()

    val pickLrcFileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        viewModel.onPickLrcFile(uri, navController)
    }

    val saveFileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("text/plain")
    ) { uri: Uri? ->
        viewModel.saveFile(uri, pendingFileId.value, coroutineScope, context)
    }

    // Keyed on Unit, so loading runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    // This cast throws if the composable is hosted by a context that is not a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    // Scoped to the activity rather than this screen, so the same instance is shared with other
    // screens.
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    LaunchedEffect(Unit) {
        sharedViewModel.sync(viewModel)
    }
    LaunchedEffect(snackbarMessage) {
        // Clearing the message after showing it lets the same text trigger a new toast later,
        // since this effect only reruns when the value changes.
        snackbarMessage?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            viewModel.clearSnackbarMessage()
        }
    }

    LaunchedEffect(Unit) {
        sharedViewModel.observe(viewModel)
    }
    LaunchedEffect(Unit) {
        navController.currentBackStackEntry
    }


    fileIdToDelete.value?.let { fileId ->
        AlertDialog(
            onDismissRequest = { fileIdToDelete.value = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteFile(fileId)
                    fileIdToDelete.value = null
                }) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { fileIdToDelete.value = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Delete file") },
            text = { Text("Are you sure you want to delete this file?") }
        )
    }

    Scaffold(
        floatingActionButton = {
            FilesFloatingButton(viewModel, pickLrcFileLauncher)
        },
        content = { padding ->
            FilesScreenContent(uiState, viewModel, navController, fileIdToDelete, saveFileLauncher, pendingFileId, padding)
        }
    )
}
