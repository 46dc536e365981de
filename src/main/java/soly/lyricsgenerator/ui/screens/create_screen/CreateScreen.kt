/*
 * Collects the editor's state from CreateViewModel and SharedViewModel and keeps local UI flags as
 * state. These are handed to keyed effects and to the lambdas that build the sheet, the dialog and
 * the body. A step counts as done once its view-model value is non-null. The effects keyed to
 * those values re-run when a step changes, and the effects keyed to Unit run once each time the
 * screen enters the composition. The sheet starts hidden with no peek, so only the body shows
 * until something expands it.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import unnamed.TxtFilePicker

/**
 * The editor: the three steps (song, lyrics, start) until the editor is started, then the lyrics
 * to sync with the docked player. Its view models are the activity's, shared with the song picker
 * and the paste screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Like MainScreen, this needs an activity context; any other context makes the cast throw.
    val activity = context as ComponentActivity
    val viewModel = hiltViewModel<CreateViewModel>(activity)
    val sharedViewModel = hiltViewModel<SharedViewModel>(activity)
    // Taken from the Firebase ktx accessor, not injected.
    val analytics = Firebase.analytics
    val scope = rememberCoroutineScope()

    val selectedSong = viewModel.selectedSong.collectAsState()
    val pickedTxtFileName = viewModel.pickedTxtFileName.collectAsState()
    val songs = viewModel.songs.collectAsState()
    // A step is done exactly when its value is non-null. Start needs both, so the body gets their
    // conjunction.
    val isSongStepDone = selectedSong.value != null
    val isLyricsStepDone = pickedTxtFileName.value != null

    // Step 1 raises showPicker (CreateScreenSongPickerNavigationEffect then opens the song picker); starting clears stepsShown.
    val showPicker = remember { MutableStateFlow(false) }
    // Starts true, so the steps view shows first.
    val stepsShown = remember { MutableStateFlow(true) }
    // Starts null, a third state besides true and false. Only CreateScreenDisposableEffect gets
    // it.
    val screenActive = remember { MutableStateFlow<Boolean?>(null) }
    val showPickerState = showPicker.collectAsState()
    val stepsShownState = stepsShown.collectAsState()
    // Four info flags start false and two upper-line flags start true. Each is passed into the
    // body lambda by index.
    val infoStates = remember { List(4) { mutableStateOf(false) } }
    val upperLineStates = remember { List(2) { mutableStateOf(true) } }
    val lyricsDialog = remember { mutableStateOf(false) }
    // Six animations start at 0f. Indexes 0 and 1 follow the song step and indexes 2 and 3 the
    // lyrics step. Indexes 4 and 5 go only to the body lambda.
    val anims = remember { List(6) { Animatable(0f) } }
    val controllerHeight = remember { MutableStateFlow(0L) }

    // Material3's SheetState rejects a Hidden initial value when skipHiddenState is true, so false
    // is needed here.
    val scaffoldState = rememberBottomSheetScaffoldState(
        rememberStandardBottomSheetState(initialValue = SheetValue.Hidden, skipHiddenState = false)
    )
    // The picker gets the scaffold's own sheet state and a result handler built with the view
    // model, analytics and isPostStartScreen.
    val importLauncher = TxtFilePicker(
        context, scope, scaffoldState.bottomSheetState,
        filePickerResultHandler(viewModel, analytics, sharedViewModel.isPostStartScreen)
    )

    // Effects keyed to Unit run each time the screen enters the composition, not once per app run.
    LaunchedEffect(Unit, block = CreateScreenViewModelLogEffect(viewModel))
    LaunchedEffect(Unit) { logScreenView(analytics) }
    LaunchedEffect(Unit, block = CreateScreenLoadSongsEffect(context, navController))
    // Re-runs whenever songs emits a value that differs from the last one.
    LaunchedEffect(songs.value, block = CreateScreenSongsReceivedEffect(viewModel, context, songs))
    LaunchedEffect(selectedSong.value, block = CreateScreenPlaySelectedSongEffect(selectedSong, context))
    // Keyed to both step values, so the unsaved-changes handling runs again when either one
    // changes.
    LaunchedEffect(selectedSong.value, pickedTxtFileName.value, block = CreateScreenUnsavedChangesEffect(viewModel, sharedViewModel))
    LaunchedEffect(showPickerState.value, block = CreateScreenSongPickerNavigationEffect(sharedViewModel, viewModel, navController, showPickerState, stepsShownState))
    // Keyed to Unit, so its cleanup runs only when the screen leaves the composition.
    DisposableEffect(
        Unit,
        effect = CreateScreenDisposableEffect(
            sharedViewModel, screenActive, sharedViewModel.isPostStartScreen, navController, context, viewModel, stepsShownState
        )
    )
    RegisterReceiverEffect(viewModel)
    // Sets the step animations once, from the values at entry. The effects below also run at
    // entry, and after that only when their Boolean flips.
    LaunchedEffect(Unit) {
        initStepAnimations(isSongStepDone, viewModel, anims[0], anims[1], isLyricsStepDone, anims[2], anims[3])
    }
    LaunchedEffect(isSongStepDone) { animateSongLine(isSongStepDone, viewModel, anims[0], anims[1]) }
    LaunchedEffect(isLyricsStepDone) { animateLyricsLine(isLyricsStepDone, viewModel, anims[2], anims[3]) }
    // Runs at entry and again on every change of either step flag.
    LaunchedEffect(isSongStepDone, isLyricsStepDone) { logStepCompletion(isSongStepDone, isLyricsStepDone, viewModel) }

    // Step 2: import a .txt file or paste the lyrics
    if (lyricsDialog.value) {
        // The dialog stays open while lyricsDialog is true. CreateScreenDismissMenu and the
        // surface lambda both get that flag.
        Dialog(onDismissRequest = CreateScreenDismissMenu(lyricsDialog)) {
            CreateScreenSurfaceLambda(lyricsDialog, importLauncher, sharedViewModel, navController)()
        }
    }

    // With sheetPeekHeight at 0 and a Hidden start, the sheet takes no space until it is expanded.
    // The sheet lambda gets the column scope, and the body gets the scaffold's padding.
    BottomSheetScaffold(
        sheetContent = {
            CreateScreenSheetContentLambda(
                viewModel, showPicker, scope, scaffoldState.bottomSheetState, scaffoldState, stepsShown, sharedViewModel
            )(this)
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
    ) { paddingValues ->
        CreateScreenPaddingLambda(
            context, viewModel, sharedViewModel, viewModel.currentPositionFlow, controllerHeight,
            sharedViewModel.isPostStartScreen, viewModel.musicControllerHeight.collectAsState(),
            isSongStepDone, isLyricsStepDone, isSongStepDone && isLyricsStepDone, showPicker,
            infoStates[0], infoStates[1], infoStates[2], infoStates[3], stepsShown,
            anims[0], anims[1], anims[2], anims[3], anims[4], anims[5],
            upperLineStates[0], upperLineStates[1], lyricsDialog,
            viewModel.showStepsIndicator.collectAsState(), viewModel.currentPositionFlow.collectAsState(), navController
        )(paddingValues)
    }
}
