/*
 * Builds the create screen's top app bar and the five dialogs it can raise, each shown while its
 * remembered MutableState flag is true. The bar's actions open a text-file picker whose result
 * replaces the lyrics, or start the save flow. In the save dialog, SaveButtonContent either saves
 * or requests storage access through requestPermissionLauncher, and a result from the
 * intent-sender launcher can retry the save under the same fileName. The back action opens the
 * unsaved-changes dialog only when the activity-scoped SharedViewModel reports unsaved changes.
 * fileName is one state shared by the reset action, the name field, the save button and the retry.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel

import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

import unnamed.TxtFilePicker

/**
 * The permission checks use the context parameter, not LocalContext; LocalContext is used only to
 * find the hosting activity.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarCreateScreen(
    context: Context,
    model: CreateViewModel,
    navController: (() -> Unit)?
) {
    // rememberCoroutineScope is tied to this composition, so coroutines started by the picker, the
    // save button or the retry are cancelled when this bar leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    val composeContext = LocalContext.current

    // The cast is a safe cast, so if the Compose context is not a ComponentActivity, both activity
    // and sharedViewModel are null. Every later use then goes through ?. or passes the null on.
    val activity = composeContext as? ComponentActivity
    // Passing the activity as owner gives the activity-scoped instance, the same one other
    // composables in that activity get when they pass it.
    val sharedViewModel: SharedViewModel? = activity?.let { hiltViewModel<SharedViewModel>(it) }

    // The check runs once at first composition and is not repeated on recomposition. Later changes
    // arrive only through the code given this state, which is PermissionResultAction,
    // LyricsNameResetAction and SaveButtonContent.
    val hasReadStoragePermission = remember { mutableStateOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            // Below API 33 the check uses WRITE_EXTERNAL_STORAGE, so on those versions the flag
            // reflects write access.
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
        }
    )}

    // Each dialog flag starts false and survives recomposition through remember. It is not
    // rememberSaveable, so a recreated activity starts with every dialog closed.
    val showSaveDialog = remember { mutableStateOf(false) }
    val showEmptyLyricsDialog = remember { mutableStateOf(false) }
    val showExitDialog = remember { mutableStateOf(false) }
    // This holds only until the save dialog opens with the permission granted, when it is
    // replaced with defaultLrcFilename.
    val fileName = remember { mutableStateOf("lyrics") } // Default to lyrics.lrc
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showExplanationDialog = remember { mutableStateOf(false) }
    val showSheet = remember { mutableStateOf(false) }

    // With skipPartiallyExpanded set to false, the sheet may rest half-expanded. The same state
    // goes to the picker so that it can hide the sheet.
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

    // Activity-result launchers must be registered during composition, so this one is created here
    // and only launched later from SaveButtonContent. The granted or denied result goes to
    // PermissionResultAction together with hasReadStoragePermission.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultAction(hasReadStoragePermission)
    )

    // A RESULT_OK from the launched intent sender retries the save. Any other result code leaves
    // the file unsaved.
    val intentSenderLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        IntentSenderResultAction(coroutineScope, model, sharedViewModel, fileName)
    )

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
        // Tapping OK closes the explanation and opens the save dialog in one step, while Cancel
        // only closes it.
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

    // File Name Dialog
    if (showSaveDialog.value) {
        // remember has no key, but this block leaves composition whenever the dialog closes, so
        // defaultLrcFilename is read again on each opening.
        val defaultFilename = remember { model.defaultLrcFilename }

        // This re-runs only when the flag changes; with the permission granted, the untouched
        // "lyrics" becomes the song's name.
        LaunchedEffect(showSaveDialog.value) {
            // Inside this branch the key is always true, so in practice the effect runs once each
            // time the dialog appears.
            LyricsNameResetAction(defaultFilename, hasReadStoragePermission, fileName).run()
        }

        // Saving writes the .lrc and links it to the song, or first asks for the permission.
        AlertDialog(
            onDismissRequest = HideDialogAction(showSaveDialog),
            confirmButton = {
                SaveButtonContent(
                    model, coroutineScope, requestPermissionLauncher, showSaveDialog, showEmptyLyricsDialog,
                    hasReadStoragePermission, sharedViewModel, intentSenderLauncher, context, fileName
                )()
            },
            dismissButton = { CancelButton(showSaveDialog) },
            title = { Text(stringResource(R.string.save_as)) },
            text = { FileNameFieldContent(fileName)() }
        )
    }

    // Empty Lyrics Dialog
    if (showEmptyLyricsDialog.value) {
        // This dialog has no title and a single button; the button and a tap outside both clear
        // the same flag.
        AlertDialog(
            onDismissRequest = HideDialogAction(showEmptyLyricsDialog),
            confirmButton = { DismissButton(showEmptyLyricsDialog) },
            text = { Text(stringResource(R.string.empty_lyrics_message)) }
        )
    }

    // Unsaved Changes Dialog: save first, stay, or leave without saving
    if (showExitDialog.value) {
        // The dismiss slot holds two buttons. Reset receives only the exit flag, while Exit also
        // receives navController, which may be null.
        AlertDialog(
            onDismissRequest = HideDialogAction(showExitDialog),
            confirmButton = { ConfirmButtonContent(model, showExitDialog, showEmptyLyricsDialog, showSaveDialog)() },
            dismissButton = {
                ResetButtonContent(showExitDialog)()
                ExitButtonContent(showExitDialog, navController)()
            },
            title = { Text(stringResource(R.string.unsaved_changes_title)) },
            text = { Text(stringResource(R.string.unsaved_changes_message)) }
        )
    }

    // Top App Bar
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        actions = {
            // Back asks first while there are unsaved changes
            TopAppBarActions(true, model, {
                // If sharedViewModel is null, the safe calls make the comparison false, so back
                // navigates at once. If navController is also null, the tap does nothing.
                if (sharedViewModel?.hasUnsavedChanges?.value == true) showExitDialog.value = true else navController?.invoke()
            }, txtFilePickerLauncher, showEmptyLyricsDialog, showSaveDialog)(this)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(
                NavigationBarDefaults.Elevation
            )
        ),
        windowInsets = TopAppBarDefaults.windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
    )
}
