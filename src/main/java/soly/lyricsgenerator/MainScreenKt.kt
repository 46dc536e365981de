/*
 * Builds the app's one screen frame: a top bar whose title and editor menu follow the current
 * route, a bottom bar that switches destinations, and a NavHost holding the music, files and
 * create screens. Three LaunchedEffect collectors turn one-off effects from the files, music and
 * shared view models into navigation, snackbars, saves and analytics events. The editor's name and
 * text are read from CreateViewModel's uiState at the moment each save runs. A single file-name
 * dialog, shown through the local showDialog flag, serves several effects. The bar's highlighted
 * item is kept in selectedDestination apart from the route, so the two can differ.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * Every analytics event in this screen goes through the instance passed in by the caller.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MainScreen(analytics: FirebaseAnalytics) {
    // Remembered across recompositions, so the three effect collectors, the bars and the NavHost
    // all work on the same back stack.
    val navController = rememberNavController()
    // Index into destinationsItems for the highlighted bottom-bar item. It starts at 0 and changes
    // only through bar clicks and the exit dialog, never when an effect navigates, so it can
    // disagree with currentRoute.
    var selectedDestination by remember { mutableStateOf(0) }
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null before the NavHost has an entry, a case the title's else branch covers.
    val currentRoute = backStackEntry?.destination?.route

    // The cast throws ClassCastException if the context is not a ComponentActivity. The activity
    // also resolves the string resources used in snackbars.
    val activity = LocalContext.current as ComponentActivity

    // The shared view model is scoped to the activity so every screen sees the same instance
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    // With no owner argument these resolve against the owner in scope here, outside the NavHost.
    // Each screen then gets these same instances passed in explicitly, not per-destination ones.
    val musicViewModel: MusicViewModel = hiltViewModel()
    val filesViewModel: FilesViewModel = hiltViewModel()
    val createViewModel: CreateViewModel = hiltViewModel()

    // Kept as the state object rather than its value, so the TextField's onGloballyPositioned
    // check reads the current flag on every layout pass.
    val isDialogKeyboardVisible = sharedViewModel.isKeyboardVisible

    // Keyed on the view model instance, so collection restarts only if that instance changes. It
    // is cancelled when MainScreen leaves composition.
    LaunchedEffect(key1 = filesViewModel) {
        filesViewModel.effectFlow.collect { effect ->
            when (effect) {
                is FilesViewModel.Effect.OpenFile -> {
                    // launchSingleTop stops a second editor entry from being stacked when the
                    // editor is already on top.
                    navController.navigate("createScreen") { launchSingleTop = true }
                }
            }
        }
    }

    LaunchedEffect(key1 = musicViewModel) {
        musicViewModel.effectFlow.collect { effect ->
            when (effect) {
                MusicViewModel.Effect.SetPlaybackSuccess -> {
                    SnackbarCenter.showSnackbar("Playback set")
                }

                MusicViewModel.Effect.ErrorVolume -> {
                    // Messages are read from resources through the activity, unlike the fixed
                    // "Playback set" text above.
                    SnackbarCenter.showSnackbar(activity.getString(R.string.vol_error))
                }

                MusicViewModel.Effect.ErrorTrack -> {
                    SnackbarCenter.showSnackbar(activity.getString(R.string.track_error))
                }

                MusicViewModel.Effect.SongSkipped -> {
                    // Skipping a song needs no feedback
                }

                MusicViewModel.Effect.ClearData -> {
                    // This effect and OutputDevices are handed straight back to the view model
                    // that emitted them; nothing here navigates.
                    musicViewModel.clearData()
                }

                is MusicViewModel.Effect.OutputDevices -> {
                    musicViewModel.listOfDevices(
                        effect.outputDevices
                    )
                }
            }
        }
    }

    // Drives the single file-name dialog. It is set by Save with no name, SaveName and EditFile,
    // and cleared by the dialog's buttons, by dismissal and by CreateScreen's onDismiss.
    var showDialog by remember { mutableStateOf(false) }
    // Holds the MutableState itself and is read through .value. Only a confirmed save clears it,
    // so text typed before Cancel is still there the next time the dialog opens.
    var text = remember { mutableStateOf("") }
    // Shared with the TextField's focusRequester modifier. requestFocus works only once that
    // modifier is attached, which is why it is called from onGloballyPositioned.
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    var editFileId by remember { mutableStateOf<Long?>(null) }
    // Set only when a bar item other than index 0 is tapped while the route is the editor.
    var showExitDialog by remember { mutableStateOf(false) }

    // This block is launched once per navController, so currentRoute inside it would be the value
    // captured on the first composition; the createScreen check in NewTextFile reads the
    // controller's current route instead.
    LaunchedEffect(key1 = navController) {
        // effect is also read as .value by the name dialog's confirm button, so the last effect
        // stays visible to that handler after this branch has run.
        sharedViewModel.effect.collect { effect ->
            when (effect) {
                SharedViewModel.Effect.NewTextFile -> {
                    // When the editor is already open nothing happens, so its current text and
                    // name stay as they are.
                    if (navController.currentDestination?.route != "createScreen") {
                        navController.navigate("createScreen")
                    }
                }

                SharedViewModel.Effect.SaveAndExit -> {
                    // An empty name only shows an error here, unlike Save, which opens the name
                    // dialog. Nothing is saved and no navigation happens.
                    if (createViewModel.uiState.value.fileNameText.isEmpty()) {
                        SnackbarCenter.showSnackbar(activity.getString(R.string.ex_error))
                    } else {
                        // Navigation is requested before the save. The save reads uiState for both
                        // values, so name "song" with text "la" stores "la" under song.txt.
                        navController.navigate("musicScreen")
                        createViewModel.save(
                            "${createViewModel.uiState.value.fileNameText}.txt",
                            createViewModel.uiState.value.textFieldValue.text
                        )
                        SnackbarCenter.showSnackbar(activity.getString(R.string.saved))
                    }
                }

                SharedViewModel.Effect.Save -> {
                    if (createViewModel.uiState.value.fileNameText.isEmpty()) {
                        // The dialog's confirm handler saves later, because effect.value is still
                        // Save at that point.
                        showDialog = true
                    } else {
                        navController.navigate("musicScreen")
                        createViewModel.save(
                            "${createViewModel.uiState.value.fileNameText}.txt",
                            createViewModel.uiState.value.textFieldValue.text
                        )
                        // This event is logged only on this named-save path. The dialog path logs
                        // its own "File save with Name" event.
                        analytics.logEvent(FirebaseAnalytics.Event.POST_SCORE) {
                            param(FirebaseAnalytics.Param.ITEM_ID, "File_save")
                            param(FirebaseAnalytics.Param.ITEM_NAME, "File save")
                            param(FirebaseAnalytics.Param.CONTENT_TYPE, "User content")
                        }

                        SnackbarCenter.showSnackbar(activity.getString(R.string.saved))
                    }
                }

                // SaveName and EditFile both reuse the single name dialog, as does Save with no
                // name yet. The confirm handler tells them apart by reading sharedViewModel.effect.value.
                SharedViewModel.Effect.SaveName -> {
                    showDialog = true
                }

                SharedViewModel.Effect.EditFile -> {
                    showDialog = true
                }

                SharedViewModel.Effect.CloseFile -> {
                    // The editor is left with empty text and name, so the next visit to the create
                    // screen starts blank.
                    navController.navigate("musicScreen")
                    createViewModel.onTextEntered("")
                    createViewModel.onTextEnteredFileName("")
                }

                SharedViewModel.Effect.PlayMusic -> {
                    // Logged on every PlayMusic effect, whatever route was showing before.
                    navController.navigate("musicScreen")
                    analytics.logEvent(FirebaseAnalytics.Event.PLAY_ACTIVITY) {
                        param(FirebaseAnalytics.Param.ITEM_ID, "Activity")
                        param(FirebaseAnalytics.Param.ITEM_NAME, "Open Music Screen")
                        param(FirebaseAnalytics.Param.CONTENT_TYPE, "Navigation")
                    }

                }

                SharedViewModel.Effect.OnBackPress -> {
                    // Pops one entry from this controller's stack without checking the current
                    // route.
                    navController.popBackStack()
                }

                SharedViewModel.Effect.ToggleSwitch -> {
                    // The switch and settings effects only forward to musicViewModel. Settings
                    // also logs a LEVEL_END event with SCORE 1.
                    musicViewModel.onToggleSwitchChange()
                }

                SharedViewModel.Effect.Settings -> {
                    musicViewModel.onSettingsClick()
                    analytics.logEvent(FirebaseAnalytics.Event.LEVEL_END) {
                        param(FirebaseAnalytics.Param.ITEM_ID, "Settings_window")
                        param(FirebaseAnalytics.Param.ITEM_NAME, "Settings_window_show")
                        param(FirebaseAnalytics.Param.SCORE, 1)
                        param(FirebaseAnalytics.Param.CONTENT_TYPE, "Dialog")
                    }
                }

                SharedViewModel.Effect.MusicScreen -> {
                    navController.navigate("musicScreen")
                }
            }
        }
    }

    // Asks before leaving the editor for another destination
    if (showExitDialog) {
        // Leave navigates to the tab already stored in selectedDestination. Cancel and back set
        // it again to 0, the editor's tab, since the route stays on the editor.
        AlertDialog(
            onDismissRequest = { showExitDialog = false; selectedDestination = 0 },
            confirmButton = {
                Button(onClick = {
                    showExitDialog = false
                    editFileId = null
                    navController.navigate(destinationsItems[selectedDestination].route) {
                        // popUpTo with inclusive pops up to and including the target route's entry
                        // before pushing the new one. For example, [music, create] leaving for
                        // music ends as [music]. If the route is not in the stack, nothing is
                        // popped.
                        popUpTo(destinationsItems[selectedDestination].route) { inclusive = true }
                    }
                }) {
                    Text(text = "Leave")
                }
            },
            dismissButton = {
                Button(onClick = { showExitDialog = false; selectedDestination = 0 }) {
                    Text(text = "Cancel")
                }
            },
            title = { Text("Leave editor?") },
            text = { Text("Unsaved changes will be lost.") }
        )
    }

    // The name dialog is composed from inside topBar, but AlertDialog draws in its own window, so
    // it takes no space in the bar's layout.
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        if (showDialog) {
            // Save stays disabled while the field is empty, so a confirmed name always has at
            // least one character.
            AlertDialog(onDismissRequest = { showDialog = false }, confirmButton = {
                Button(enabled = text.value.isNotEmpty(), onClick = {
                    showDialog = false
                    sharedViewModel.onSettingsChange()
                    sharedViewModel.onSettingsChange()
                    createViewModel.onTextEnteredFileName(text.value)
                    analytics.logEvent(FirebaseAnalytics.Event.POST_SCORE) {
                        // Logged on every confirm, including EditFile confirms that write no file.
                        param(FirebaseAnalytics.Param.ITEM_ID, "File_save")
                        param(FirebaseAnalytics.Param.ITEM_NAME, "File save with Name")
                        param(FirebaseAnalytics.Param.CONTENT_TYPE, "User content")

                    }
                    if (sharedViewModel.effect.value is SharedViewModel.Effect.SaveName || sharedViewModel.effect.value is SharedViewModel.Effect.Save) {
                        // Runs only when the last shared effect was SaveName or Save. The name is
                        // read back from uiState rather than from text, and .txt is appended. An
                        // EditFile confirm only updates the name held in uiState.
                        createViewModel.save(
                            "${createViewModel.uiState.value.fileNameText}.txt",
                            createViewModel.uiState.value.textFieldValue.text
                        )

                    }
                    text.value = ""
                    sharedViewModel.onNewFileSaved()
                    focusManager.clearFocus()
                }) {
                    Text(text = "Save")
                }
            }, dismissButton = {
                Button(onClick = { showDialog = false }) {
                    // Cancel only hides the dialog. The typed text and the shared effect are left
                    // as they were.
                    Text(text = "Cancel")
                }
            }, title = { Text("Enter file name") }, text = {
                TextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    label = { Text("File name") },
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        analytics.logEvent(
                            FirebaseAnalytics.Event.JOIN_GROUP
                        ) {
                            // The Done key logs and clears focus but does not confirm. Saving
                            // still needs the Save button.
                            param(FirebaseAnalytics.Param.ITEM_ID, "Keyboard")
                            param(FirebaseAnalytics.Param.ITEM_NAME, "Keyboard load")
                            param(
                                FirebaseAnalytics.Param.CONTENT_TYPE,
                                "Keyboard click and input Enter"
                            )
                        }
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onGloballyPositioned {
                            // Runs on every layout pass of the field, so focus is requested again
                            // each time it is positioned while the shared keyboard flag is true.
                            if (isDialogKeyboardVisible.value) focusRequester.requestFocus()
                        },

                    trailingIcon = {
                        if (text.value.isNotEmpty()) {
                            // Shown only while the field has text. Tapping it empties the field,
                            // which also disables Save.
                            Icon(
                                Icons.Default.Clear,
                                contentDescription = "Clear text",
                                modifier = Modifier.clickable { text.value = "" })
                        }
                    },
                )
            }, modifier = Modifier.imePadding()
            )
        }

        TopAppBar(
            title = {
                Text(
                    text = when (currentRoute) {
                        "createScreen" -> "Lyric Sleigh Editor"
                        "filesScreen" -> "Lyric Files"
                        "musicScreen" -> "Lyric Sleigh Player"
                        else -> "Lyric Sleigh"
                    }, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            }, navigationIcon = {
                Text(
                    "LRC", modifier = Modifier
                        .padding(16.dp)
                        .clip(
                            RoundedCornerShape(10.dp)
                        )
                        .clickable {
                            sharedViewModel.onSettingsChange()
                            sharedViewModel.onSettingsChange()
                            // The badge click logs a LEVEL_UP event with fixed item values.
                            analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP) {
                                param(FirebaseAnalytics.Param.ITEM_ID, "SPECIAL")
                                param(FirebaseAnalytics.Param.ITEM_NAME, "Partner LRC")
                                param(FirebaseAnalytics.Param.CONTENT_TYPE, "Another app")
                            }
                        }
                        .border(2.dp, Color.Black, RoundedCornerShape(10.dp))
                        .background(color = Color.Yellow)
                        .padding(10.dp),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Red,
                    lineHeight = 25.sp
                )
            }, actions = {
                if (currentRoute == "createScreen") {
                    // The settings icon and its menu exist only while the route is createScreen,
                    // so leaving the editor removes the menu whatever its expanded state.
                    IconButton(
                        onClick = { sharedViewModel.onSettingsChange() },
                        modifier = Modifier.padding(
                            top = 5.dp,
                            end = 5.dp
                        )
                    ) {
                        Icon(Icons.Default.Settings, "Settings")
                    }
                    // Expansion is read from the shared view model, so every item and the dismiss
                    // handler close the menu themselves through onIsTopBarExpandedChange.
                    DropdownMenu(
                        expanded = sharedViewModel.isTopBarExpanded.value,
                        onDismissRequest = {
                            sharedViewModel.onIsTopBarExpandedChange()
                            sharedViewModel.onSettingsChange()
                        },
                        modifier = Modifier.background(
                            Color.White
                        )
                    ) {
                        // Unlike the Save effect, this item saves in place, without navigating to
                        // the music screen or logging POST_SCORE.
                        DropdownMenuItem(
                            text = {
                                Text("Save")
                            }, onClick = {
                                sharedViewModel.onIsTopBarExpandedChange()
                                sharedViewModel.onSettingsChange()
                                analytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP) {
                                    // The ID holds the current name, so "song" gives "song.txt
                                    // save". The event is logged even when the name is empty and
                                    // the handler returns early.
                                    param(
                                        FirebaseAnalytics.Param.ITEM_ID,
                                        "${createViewModel.uiState.value.fileNameText}.txt save"
                                    )
                                    param(FirebaseAnalytics.Param.ITEM_NAME, "File save")
                                    param(FirebaseAnalytics.Param.CONTENT_TYPE, "Content save")
                                }

                                // A file with no name yet asks for one first, as Save with name does.
                                if (createViewModel.uiState.value.fileNameText.isEmpty()) {
                                    // return@DropdownMenuItem leaves only this onClick lambda,
                                    // skipping the save and the snackbar below.
                                    sharedViewModel.onSaveWithNameClick()
                                    return@DropdownMenuItem
                                }
                                createViewModel.save(
                                    "${createViewModel.uiState.value.fileNameText}.txt",
                                    createViewModel.uiState.value.textFieldValue.text
                                )
                                SnackbarCenter.showSnackbar(activity.getString(R.string.saved))
                            })
                        // These items only close the menu and call the shared view model. The
                        // saving they lead to is not done in these handlers.
                        DropdownMenuItem(
                            text = { Text("Save with name") },
                            onClick = {
                                sharedViewModel.onIsTopBarExpandedChange()
                                sharedViewModel.onSaveWithNameClick()
                            })
                        DropdownMenuItem(
                            text = { Text("Save and Exit") },
                            onClick = {
                                sharedViewModel.onIsTopBarExpandedChange()
                                sharedViewModel.onSaveAndExitClick()
                            })
                        // Exit does not navigate from here. It calls
                        // createViewModel.onCloseFileClick after logging.
                        DropdownMenuItem(
                            text = { Text("Exit") },
                            onClick = {
                                analytics.logEvent(FirebaseAnalytics.Event.POST_SCORE) {
                                    param(FirebaseAnalytics.Param.ITEM_ID, "Screen change")
                                    param(FirebaseAnalytics.Param.ITEM_NAME, "Open Music Screen")
                                    param(FirebaseAnalytics.Param.CONTENT_TYPE, "Screen navigation")
                                }

                                sharedViewModel.onIsTopBarExpandedChange()
                                createViewModel.onCloseFileClick()
                            })
                    }
                }
            })
    }, bottomBar = {
        NavigationBar(tonalElevation = 20.dp) {
            // Index 0 is treated as the editor tab: tapping it calls onNewFileClick instead of
            // navigating. selectedDestination is updated before the branch, so when the exit
            // dialog opens it already holds the tapped index that Leave navigates to.
            destinationsItems.forEachIndexed { index, destination ->
                NavigationBarItem(
                    selected = selectedDestination == index,
                    onClick = {
                        analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP) {
                            param(FirebaseAnalytics.Param.ITEM_ID, "AppBar")
                            param(FirebaseAnalytics.Param.ITEM_NAME, "AppBar change")
                            param(FirebaseAnalytics.Param.CONTENT_TYPE, "Screen navigation")
                        }

                        selectedDestination = index
                        if (selectedDestination == 0) {
                            sharedViewModel.onNewFileClick()
                        } else if (currentRoute == "createScreen") {
                            // The route stays on the editor until the user picks Leave.
                            showExitDialog = true
                        } else {
                            // Outside the editor a tab navigates at once, popping up to and
                            // including any existing entry for that route.
                            navController.navigate(destination.route) {
                                popUpTo(destination.route) { inclusive = true }
                            }
                        }

                    },
                    icon = {
                        if (selectedDestination == index) Icon(
                            destination.imageVector, contentDescription = destination.label
                        ) else Icon(
                            destination.unselectedIcon, contentDescription = destination.label
                        )
                    },
                    label = { Text(destination.label) },
                    alwaysShowLabel = false
                )
            }
        }
    }) { innerPadding ->

        NavHost(
            navController = navController,
            startDestination = "musicScreen",
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
        ) {
            // The view models built above are passed in, so the screens share instances with the
            // effect collectors and the bars.
            composable("musicScreen") {
                MusicScreen(
                    navController = navController,
                    musicViewModel = musicViewModel,
                    filesViewModel = filesViewModel
                )
            }
            composable("filesScreen") {
                FilesScreen(
                    viewModel = filesViewModel,
                )
            }
            composable("createScreen") {
                // onDismiss lets the editor close the name dialog owned here. fileNameText is read
                // from uiState each time this destination recomposes.
                CreateScreen(
                    viewModel = createViewModel,
                    onDismiss = { showDialog = false },
                    fileNameText = createViewModel.uiState.value.fileNameText,
                )
            }
        }

    }
}
