/*
 * Builds the song details screen: a horizontal gradient backdrop with a top bar, synced lyrics, a
 * player control row, a snackbar host and an optional .lrc chooser sheet. Player state, lrc lines,
 * favourite state and the shuffle flag come from the activity-scoped MusicViewModel and are
 * collected as Compose state. The effects and callbacks receive the State objects rather than
 * snapshots, so they read current values at the moment they run. LaunchedEffect blocks handle side
 * work: refreshing the lyrics cache, starting playback of the requested song, logging the screen
 * opening and loading the favourite state of each new song.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.screens.components.BottomSheetFileChooser
import soly.lyricsgenerator.ui.screens.components.LyricsDisplay
import soly.lyricsgenerator.ui.screens.components.MusicPlayerControllerNew
import soly.lyricsgenerator.ui.screens.components.createLRCFilePickerLauncher
import soly.lyricsgenerator.ui.screens.song_details_screen.components.TopAppBarSongDetails
import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import unnamed.FavoriteState
import unnamed.IconInfo
import timber.log.Timber

/**
 * Whole screen in one composable; navController is used both to read the requested song id from
 * the previous back-stack entry and by the top bar.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SongDetailsScreen(navController: NavHostController) {

    val context = LocalContext.current
    // The cast throws ClassCastException if LocalContext is not itself a ComponentActivity, for
    // example a wrapped context.
    val activity = context as ComponentActivity
    // The activity's view models: the song playing in the library goes on playing here.
    val musicViewModel: MusicViewModel = hiltViewModel(activity)

    // getUIState() builds a new flow on each call, so the screen keeps the first one.
    val uiState = remember { musicViewModel.getUIState() }.collectAsState()
    val musicUIState by uiState


    // With skipPartiallyExpanded false the chooser sheet can rest half expanded before going full
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // One scope is shared by the launchers, top bar, snackbar results and sheet, and it is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()


    // Kept as a State object so the lyrics update effect can read the latest map when it runs, not
    // the value captured at launch.
    val lrcLinesState = musicViewModel.getLrcLines().collectAsState()
    val lrcLines by lrcLinesState


    val favoriteSong by musicViewModel.getFavoriteState().collectAsState()


    // The default analytics instance, handed to almost every effect and callback below.
    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    // cache locale dei testi e dell'ID della canzone associata
    val (cachedLyrics, setCachedLyrics) = remember {
        // Starts empty, so nothing is cached until the update effect fills it.
        mutableStateOf<Map<Int, String>>(emptyMap())
    }

    // Song id that cachedLyrics belong to; null means the cache belongs to no song yet.
    val (cachedSongId, setCachedSongId) = remember { mutableStateOf<Long?>(null) }

    // Set once the requested (or the playing) song is playing, which ends the playback retries.
    val playbackStarted = remember { mutableStateOf(false) }

    // Remembered so the permission and storage result handlers and the SnackbarHost at the bottom
    // share one host.
    val snackbarHostState = remember { SnackbarHostState() }



    val isBottomSheetOpen = remember { mutableStateOf(false) }

    // Time of the last accepted favourite click, for its 500 ms debounce.
    val lastFavoriteClickTime = remember { mutableStateOf(0L) }

    // Read on every recomposition; it is null when there is no previous entry or no "song_id" key,
    // and that null is passed on to the playback effect.
    val songId = navController.previousBackStackEntry?.savedStateHandle?.get<Long>("song_id")
    Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Retrieved songId from savedStateHandle: $songId")

    // Also passed as a State to the shuffle callback so the toggle flips the current value.
    val shuffleEnabledState = musicViewModel.getShuffleEnabled().collectAsState()
    val shuffleEnabled by shuffleEnabledState


    // Result handlers for the storage permissions of the video export: a denial shows a snackbar.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = SongDetailsPermissionResult(firebaseAnalytics, scope, snackbarHostState)
    )

    val manageStorageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = SongDetailsManageStorageResult(firebaseAnalytics, scope, snackbarHostState)
    )

    // A picked .lrc is parsed, shown at once, saved and linked to the playing song.
    val fileLRCPickerLauncher = createLRCFilePickerLauncher(
        context, scope, sheetState, SongDetailsLrcPickerCallback(musicViewModel, firebaseAnalytics)
    )

    // quando cambiano le lrcLines non vuote, aggiorna la cache e la canzone associata

    val currentSong = musicUIState.currentlyPlayingSong

    // Keyed on both the lines and the playing song, so a change in either cancels the running
    // update and starts a new one.
    LaunchedEffect(lrcLines, musicUIState.currentlyPlayingSong) {
        SongDetailsLrcUpdateEffect(setCachedLyrics, setCachedSongId, lrcLinesState, uiState)()
    }

    // Carica la canzone tramite l'ID ricevuto (or keeps the one playing)
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition with the songId seen at
        // first composition; later changes of songId do not restart it.
        SongDetailsPlaybackEffect(musicViewModel, songId, firebaseAnalytics, playbackStarted, uiState)()
    }

    // Registra l'apertura della schermata dettagli con informazioni rilevanti
    LaunchedEffect(Unit) { SongDetailsScreenOpenLogEffect(firebaseAnalytics)() }


    // Aggiorna lo stato preferito quando cambia la canzone
    LaunchedEffect(currentSong?.id) { SongDetailsFavoriteLoadEffect(uiState, musicViewModel)() }


    // The Box stacks the snackbar and sheet above the column; the gradient runs from x=0 towards
    // infinite x, so it spans the full width horizontally.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF4A2246),  //  dark purple
                        Color(0xFFD81B60)  // pink
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
            )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {

            // secondaryPlayerStatus is true only when a song is playing and its lrc lines are
            // non-empty.
            TopAppBarSongDetails(
                navController = navController, sheetState = sheetState, coroutineScope =  scope, currentPlayerStatus = isBottomSheetOpen.value, secondaryPlayerStatus = if(musicUIState.currentlyPlayingSong == null){false}else{lrcLines.isNotEmpty()}
            )


            // Falls back to the cache only when the live lines are empty and the cache holds lines
            // for the song now playing, e.g. song 42 playing, empty lrcLines and cachedSongId 42
            // shows the cache, while cachedSongId 7 shows the empty lrcLines.
            val textToShow = if (
                lrcLines.isEmpty() &&
                cachedLyrics.isNotEmpty() &&
                musicUIState.currentlyPlayingSong?.id != null &&
                musicUIState.currentlyPlayingSong?.id == cachedSongId
            ) {
                // Logged on each recomposition that takes the cached branch.
                Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Using cached lyrics with ${cachedLyrics.size} entries for song ID $cachedSongId")
                cachedLyrics
            } else {
                lrcLines
            }


            // Activity-scoped like the music view model, so hiltViewModel(activity) calls
            // elsewhere in the same activity get this instance.
            val lyricsViewModel: LyricsViewModel = hiltViewModel(activity)


            // --- Lyrics Display ---
            LyricsDisplay(
                lrcLines = textToShow,
                position = musicUIState.currentPosition.toInt(),
                modifier = Modifier.weight(1f),
                viewModel = lyricsViewModel
            )


            // Full-width row with 16 dp bottom padding holding only the player controller.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {



                // Each callback gets uiState itself, so it reads the song and position at click
                // time rather than at composition.
                MusicPlayerControllerNew(
                    song = musicUIState.currentlyPlayingSong,
                    playbackPosition = musicUIState.currentPosition,
                    isPlaying = musicUIState.isPlaying,
                    onSeek = SongDetailsSeekCallback(musicViewModel, firebaseAnalytics, uiState),
                    onPlayPauseToggle = SongDetailsPlayPauseCallback(musicViewModel, firebaseAnalytics, uiState),
                    onSkipPrevious = SongDetailsPreviousCallback(musicViewModel, firebaseAnalytics, uiState),
                    onSkipNext = SongDetailsNextCallback(musicViewModel, firebaseAnalytics, uiState),
                    modifier = Modifier.fillMaxWidth(),
                    enableShuffle = true,
                    // The extra button is the favourite toggle of the playing song
                    enableRepeat = true,
                    onShuffle = SongDetailsShuffleCallback(firebaseAnalytics, musicViewModel, shuffleEnabledState),
                    isShuffleActive = shuffleEnabled, // Pass the current shuffle state
                    repeatIcon = if (favoriteSong == FavoriteState.Favorite) {
                        // Only FavoriteState.Favorite gives the filled red heart with the remove
                        // description.
                        IconInfo(Icons.Default.Favorite, stringResource(R.string.remove_from_favorites), Color.Red)
                    } else {
                        // Every other favourite state shows the white outline with the add
                        // description.
                        IconInfo(Icons.Default.FavoriteBorder, stringResource(R.string.add_to_favorites), Color.White)
                    },
                    onRepeat = SongDetailsFavoriteCallback(lastFavoriteClickTime, uiState, musicViewModel)
                )
            }
        }

        // Declared after the Column inside the Box, so snackbars draw over the lyrics at the
        // bottom centre.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // Bottom sheet logic
        if (sheetState.isVisible) {
            // Composed only while the sheet is visible; the top bar was given the same sheetState
            // and scope, and the launcher passed here feeds picked files to the lrc picker
            // callback.
            BottomSheetFileChooser(
                bottomSheetState = sheetState,
                coroutineScope = scope,
                filePickerLauncher = fileLRCPickerLauncher
            )
        }
    }

}
