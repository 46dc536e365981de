/*
 * Builds the app's frame and the state that its parts share. The four view models are asked for
 * with the activity as owner, so the same instances reach every screen that asks the same way.
 * Tab, dialog and search state are remembered here as MutableState and passed down, so the top
 * bar, the bottom bar, the tracking effect and the dialog buttons all read and write the same
 * values. The current route comes from the back stack, and it decides which top bar, navigation
 * icon and search target are used.
 */
package soly.lyricsgenerator

import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.firebase.analytics.FirebaseAnalytics
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

/**
 * The app's shell: the top bar of the current route, the Music / Create / Files bar, the nav graph,
 * and the dialog that asks before a tab switch drops unsaved changes in the editor.
 */
@Composable
fun MainScreen(analytics: FirebaseAnalytics) {
    // The composable must run inside a ComponentActivity's content, because any other context
    // makes this cast throw.
    val activity = LocalContext.current as ComponentActivity
    val navController = rememberNavController()
    // Scoping to the activity, not to a back stack entry, keeps these instances alive across
    // navigation. CreateScreen gets the same SharedViewModel and CreateViewModel this way.
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    val musicViewModel: MusicViewModel = hiltViewModel(activity)
    val filesViewModel: FilesViewModel = hiltViewModel(activity)
    val createViewModel: CreateViewModel = hiltViewModel(activity)
    // Starts at 0, the first tab. NavigationTrackingEffect also gets this state, so the selection
    // can change without a bottom bar click.
    val selectedTab = remember { mutableStateOf(0) }
    // Null while no tab switch waits for confirmation. ConfirmTabButton gets it together with the
    // nav controller and selectedTab.
    val pendingTab = remember { mutableStateOf<Int?>(null) }
    // Controls whether the AlertDialog below is composed. ResetFlagAction and ClearFlagButton get
    // this same state.
    val showUnsavedDialog = remember { mutableStateOf(false) }
    val isSearchActive = remember { mutableStateOf(false) }
    // The text shown in the search field, kept apart from the view models' own queries.
    // onQueryChange in SearchTopBar writes to both.
    val searchQuery = remember { mutableStateOf("") }
    val searchFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Observing the entry as state makes a route change recompose both bars. currentRoute is null
    // until the graph has a destination.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    // Keyed to the view model instance, so it runs once per instance. Reading
    // MainActivity.musicViewModel before this runs throws, since that property is lateinit.
    LaunchedEffect(musicViewModel) { MusicViewModelAssigner(activity, musicViewModel).run() }
    LaunchedEffect(filesViewModel) { FilesViewModelLogEffect(filesViewModel).run() }
    // rememberNavController keeps one controller for this composition, so this tracking coroutine
    // starts once and is cancelled only when MainScreen leaves the composition.
    LaunchedEffect(navController) {
        NavigationTrackingEffect(
            navController, activity, musicViewModel, filesViewModel, analytics, isSearchActive, searchQuery, selectedTab
        ).run()
    }
    // The dialog exists only while the flag is true. Tapping outside it goes through
    // ResetFlagAction instead of the confirm path.
    if (showUnsavedDialog.value) {
        AlertDialog(
            onDismissRequest = ResetFlagAction(showUnsavedDialog),
            confirmButton = { ConfirmTabButton(showUnsavedDialog, sharedViewModel, pendingTab, navController, activity, selectedTab) },
            dismissButton = { ClearFlagButton(showUnsavedDialog) },
            title = { Text(stringResource(R.string.unsaved_changes_title)) },
            text = { Text(stringResource(R.string.unsaved_changes_message)) },
        )
    }
    // MainScreenTopBar, BottomBarContent and ContentPaddingContent each return a composable that
    // is called on the spot, with the scaffold's inner padding passed to the content.
    Scaffold(
        topBar = {
            MainScreenTopBar(
                currentRoute, sharedViewModel.isKeyboardVisible, navController, isSearchActive, searchFocusRequester,
                searchQuery, focusManager, analytics, musicViewModel, filesViewModel, createViewModel, sharedViewModel
            )()
        },
        bottomBar = {
            BottomBarContent(
                currentRoute, selectedTab, analytics, sharedViewModel, showUnsavedDialog, navController, activity, pendingTab
            )()
        },
        content = { ContentPaddingContent(navController, musicViewModel, filesViewModel)(it) },
    )
}

/**
 * The read happens in the caller, so a composable that calls this recomposes when the state
 * changes.
 */
fun readIntState(state: MutableState<Int>): Int = state.value

/** The search field of the top bar: it filters the list of the route it is on. */
@Composable
fun SearchTopBar(
    searchFocusRequester: FocusRequester,
    searchQuery: MutableState<String>,
    focusManager: FocusManager,
    analytics: FirebaseAnalytics,
    route: String?,
    musicViewModel: MusicViewModel,
    filesViewModel: FilesViewModel,
    createViewModel: CreateViewModel,
    placeholder: String,
    isSearchActive: MutableState<Boolean>,
) {
    // Writes the field's text first, then forwards the query to the current route's view model.
    // "music" and "files" must match exactly, while any route that contains song_picker goes to
    // CreateViewModel. On any other route only the field changes.
    val onQueryChange = { query: String ->
        searchQuery.value = query
        when {
            route == "music" -> musicViewModel.updateSearchQuery(query)
            route == "files" -> filesViewModel.updateSearchQuery(query)
            route?.contains("song_picker") == true -> createViewModel.updateSearchQuery(query)
        }
    }
    // The clear icon sends an empty query through onQueryChange before closing the search, so the
    // route's list filter is reset as well.
    TextField(
        value = searchQuery.value,
        onValueChange = onQueryChange,
        placeholder = { Text(placeholder) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = SearchSubmitAction(focusManager, analytics, route, searchQuery)),
        trailingIcon = {
            IconButton(onClick = {
                onQueryChange("")
                isSearchActive.value = false
            }) { Icon(Icons.Default.Clear, contentDescription = null) }
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
            focusedTextColor = Color.White, unfocusedTextColor = Color.White,
        ),
        modifier = Modifier.focusRequester(searchFocusRequester),
    )
}

@Composable
fun TitleText(title: String) {
    Text(title)
}

/** Music leads to the settings; the settings and the song picker lead back. */
@Composable
fun TopBarNavigationIcon(route: String?, navController: NavHostController) {
    // A null route or any route not listed here shows no icon. The song picker is matched by
    // substring, like the search routing above.
    when {
        route == "music" -> IconButton(onClick = { navController.navigate("settings") }) {
            Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.settings_title))
        }
        route == "settings" || route?.contains("song_picker") == true -> NavigateUpButton(navController)
    }
}
