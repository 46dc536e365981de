/*
 * Builds the song picker screen. It gets CreateViewModel and SharedViewModel scoped to the hosting
 * activity and reads the search query, the filtered songs and the full song list from them. It
 * then hands all of these, together with the linkingMode and isChangingSong flags, to
 * SongPickerScreenLazyListContent, which fills a single LazyColumn. A debug log and a dispose hook
 * are tied to the screen's entry into and exit from composition.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

@Composable
fun SongPickerScreen(navController: NavHostController, linkingMode: Boolean, isChangingSong: Boolean) {
    val context = LocalContext.current
    // The cast throws if the context is not a ComponentActivity. Using the activity as the store
    // owner means every composable asking for these types under the same activity gets the same
    // instances, not one per navigation destination.
    val activity = context as ComponentActivity
    val viewModel: CreateViewModel = viewModel(viewModelStoreOwner = activity)
    val sharedViewModel: SharedViewModel = viewModel(viewModelStoreOwner = activity)
    // The query and the filtered songs stay State objects, so the list content can read them
    // itself. The songs list is unwrapped here, which makes this function recompose whenever it
    // changes.
    val searchQuery = viewModel.searchQuery.collectAsState()
    val filteredSongs = viewModel.filteredSongsFlow.collectAsState()
    val songs = viewModel.songs.collectAsState().value
    val isPostStartScreen = sharedViewModel.isPostStartScreen

    // Keyed on Unit, so the log runs once per entry into the composition, not when flags or songs
    // change later.
    LaunchedEffect(Unit) {
        // The helper returns a callable that is invoked at once. Because the effect never
        // restarts, it logs the songs captured at first composition, which may be empty if loading
        // has not finished.
        SongPickerScreenDebugLog(viewModel, songs, isChangingSong, linkingMode, isPostStartScreen)()
    }

    // Clearing on dispose means the next visit starts with an empty search instead of stale
    // results.
    DisposableEffect(Unit, effect = SongPickerScreenDisposableEffect(viewModel))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        LazyColumn(
            content = SongPickerScreenLazyListContent(
                allSongs = songs,
                filteredSongsState = filteredSongs,
                searchQuery = searchQuery,
                isChangingSong = isChangingSong,
                viewModel = viewModel,
                sharedViewModel = sharedViewModel,
                linkingMode = linkingMode,
                navController = navController,
                postStartScreenState = isPostStartScreen
            )
        )
    }
}
