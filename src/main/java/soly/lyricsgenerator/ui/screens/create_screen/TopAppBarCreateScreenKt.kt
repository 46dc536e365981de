package soly.lyricsgenerator.ui.screens.create_screen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel

import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

import unnamed.TxtFilePicker

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarCreateScreen(
    context: Context,
    model: CreateViewModel,
    navController: (() -> Unit)?
) {
    val coroutineScope = rememberCoroutineScope()
    val composeContext = LocalContext.current

    // The cast yields null when the composition context is not a ComponentActivity, and then
    // sharedViewModel stays null.
    val activity = composeContext as? ComponentActivity
    // Scoping to the activity gives the same SharedViewModel instance that other screens of that
    // activity obtain.
    val sharedViewModel: SharedViewModel? = activity?.let { hiltViewModel<SharedViewModel>(it) }

    // The initial value is computed once per composition entry. After that it changes only through
    // the permission launcher callback, so a grant made outside the app is seen only on re-entry.
    var hasReadStoragePermission by remember { mutableStateOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) audio access is checked through READ_MEDIA_AUDIO. Older
            // releases check WRITE_EXTERNAL_STORAGE instead.
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
        }
    )}

    val showSaveDialog = remember { mutableStateOf(false) }
    // This holds only until the save dialog opens, when it is replaced with the extension of
    // defaultLrcFilename.
    var selectedFileFormat by remember { mutableStateOf("lyrics") } // Default to .lyrics
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showExplanationDialog = remember { mutableStateOf(false) }
    val showSheet = remember { mutableStateOf(false) }

    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    // The picked file replaces the lyrics; TxtFilePickedAction also hides the bottom sheet by
    // clearing showSheet.
    val txtFilePickerLauncher = TxtFilePicker(
        context = context,
        scope = coroutineScope,
        sheetState = sheetState,
        TxtFilePickedAction(model, sharedViewModel, showSheet)
    )

    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hasReadStoragePermission = isGranted
    }

    // A RESULT_OK from the launched intent sender reopens the save dialog. Any other result code
    // leaves it closed.
    val intentSenderLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showSaveDialog.value = true
        }
    }

    // Permission Denied Dialog
    if (showPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showPermissionDialog.value = false }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(stringResource(R.string.permission_denied)) },
            text = { Text(stringResource(R.string.permission_denied_message)) }
        )
    }

    // Permission Explanation Dialog
    if (showExplanationDialog.value) {
        // Confirming here closes the explanation and moves straight to the save dialog.
        AlertDialog(
            onDismissRequest = { showExplanationDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showExplanationDialog.value = false
                    showSaveDialog.value = true
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showExplanationDialog.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.permission_required)) },
            text = { Text(stringResource(R.string.permission_message)) }
        )
    }

    // File Format Selection Dialog
    if (showSaveDialog.value) {
        // The filename is captured once while the dialog stays in composition. A later change to
        // model.defaultLrcFilename appears only after the dialog closes and reopens.
        val defaultFilename = remember { model.defaultLrcFilename }

        // This re-runs only when the flag changes. substringAfterLast returns the whole string
        // when there is no '.', so "song.lrc" gives "lrc" and "song" gives "song".
        LaunchedEffect(showSaveDialog.value) {
            if (showSaveDialog.value) {
                selectedFileFormat = defaultFilename.substringAfterLast('.')
            }
        }

        AlertDialog(
            onDismissRequest = { showSaveDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showSaveDialog.value = false
                    if (!hasReadStoragePermission) {
                        // The requested permission matches the one checked at startup, so the
                        // grant result updates the same flag.
                        requestPermissionLauncher.launch(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                Manifest.permission.READ_MEDIA_AUDIO
                            } else {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }
                        )
                    }
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showSaveDialog.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.save_as)) },
            text = {
                Text(text = selectedFileFormat)
            }
        )
    }

    // Read on every recomposition. The Done button is enabled only while both a song and a file
    // are selected.
    val isSongAndFileSelected = model.isSongAndFileSelected()

    // Top App Bar
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        actions = {
            IconButton(onClick = { navController?.invoke() }) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
            IconButton(onClick = { txtFilePickerLauncher.launch(arrayOf("text/plain")) }) {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
            }
            IconButton(
                onClick = { showSaveDialog.value = true },
                enabled = isSongAndFileSelected
            ) {
                Icon(imageVector = Icons.Default.Done, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(
                NavigationBarDefaults.Elevation
            )
        ),
        windowInsets = TopAppBarDefaults.windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
    )
}
