package soly.lyricsgenerator.ui.screens.song_details_screen

import android.app.Activity
import android.os.Bundle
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarDuration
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import soly.lyricsgenerator.ui.screens.components.LyricsDisplay
import soly.lyricsgenerator.ui.screens.components.MusicPlayerControllerNew
import soly.lyricsgenerator.ui.screens.components.bottomSheetFileChooser
import soly.lyricsgenerator.ui.screens.components.createLRCFilePickerLauncher
import soly.lyricsgenerator.ui.screens.song_details_screen.components.TopAppBarSongDetails
import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import timber.log.Timber

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SongDetailsScreen(navController: NavHostController) {

    val musicViewModel: MusicViewModel = viewModel()

    val musicUIState by musicViewModel.uIState.collectAsState()


    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()


    val lrcLines by musicViewModel.lrcLines.collectAsState()


    val favoriteSong by musicViewModel.favoriteState.collectAsState()


    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    // cache locale dei testi e dell'ID della canzone associata
    val (cachedLyrics, setCachedLyrics) = remember {
        mutableStateOf<Map<Int, String>>(emptyMap())
    }

    val (cachedSongId, setCachedSongId) = remember { mutableStateOf<Long?>(null) }

    val hasHandledPendingResume = remember { mutableStateOf(false) }

    val snackbarHostState = remember { SnackbarHostState() }



    val isBottomSheetOpen = remember { mutableStateOf(false) }

    // Last playback position recorded by the player controller.
    val lastSongPosition = remember { mutableStateOf(0L) }

    // The id is read from the previous back stack entry, so the caller must put "song_id" into its
    // own savedStateHandle before navigating here. It is null when there is no previous entry or
    // no such key.
    val songId = navController.previousBackStackEntry?.savedStateHandle?.get<Long>("song_id")
    Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Retrieved songId from savedStateHandle: $songId")

    val context = LocalContext.current
    val shuffleEnabled by musicViewModel.shuffleEnabled.collectAsState()


    // Result handler for the read-storage permission request. A denial is shown with a long
    // snackbar and a grant with a short one.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        firebaseAnalytics.logEvent(
            "permission_granted_requested",
            Bundle().apply {
                putString("permission", android.Manifest.permission.READ_EXTERNAL_STORAGE)
                putBoolean("is_granted", isGranted)
            }
        )
        scope.launch {
            snackbarHostState.showSnackbar(
                message = if (isGranted) "Permission granted" else "Permission denied",
                duration = if (isGranted) SnackbarDuration.Short else SnackbarDuration.Long
            )
        }
    }

    // Result handler for the storage-management settings screen. Only RESULT_OK counts as granted,
    // so backing out of settings reports "not granted".
    val manageStorageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        firebaseAnalytics.logEvent(
            "manage_external_storage_permission_result",
            Bundle().apply {
                putInt("result_code", result.resultCode)
                putString("screen", "song_details")
            }
        )
        scope.launch {
            snackbarHostState.showSnackbar(
                message = if (result.resultCode == Activity.RESULT_OK) {
                    "Storage access granted"
                } else {
                    "Storage access not granted"
                }
            )
        }
    }

    // A null path means the pick produced no usable file. It is logged and nothing is reloaded, so
    // the current lyrics stay.
    val fileLRCPickerLauncher = createLRCFilePickerLauncher(context,scope, sheetState) { filePath ->
        if (filePath != null) {
            firebaseAnalytics.logEvent(
                "lrc_path_selected",
                Bundle().apply {
                    // Only the path length is sent to analytics, not the path itself.
                    putInt("file_path_length", filePath.length)
                }
            )
            // Load the lyrics from the selected file
            musicViewModel.reloadLyrics(filePath)
        } else {
            firebaseAnalytics.logEvent(
                "lrc_path_selection_failed",
                Bundle().apply {
                    putString("reason", "null_path")
                }
            )
        }
    }

    // quando cambiano le lrcLines non vuote, aggiorna la cache e la canzone associata

    val currentSong = musicUIState.currentlyPlayingSong

    // Keyed on both the lines and the current song, so the cache is refreshed whenever either
    // changes. Empty results are ignored on purpose, which keeps the last non-empty lyrics and
    // their song id until a new non-empty set arrives.
    LaunchedEffect(lrcLines, musicUIState.currentlyPlayingSong) {
        if (lrcLines.isNotEmpty()) {
            setCachedLyrics(lrcLines)
            // The id is taken at the same moment as the lines. If the song changes before its new
            // lyrics load, the cache still pairs the old lines with whichever song was current
            // when they were non-empty.
            setCachedSongId(musicUIState.currentlyPlayingSong?.id)
            Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Updated lyrics cache with ${lrcLines.size} lines for song ID ${musicUIState.currentlyPlayingSong?.id}")
        }
    }

    // Carica la canzone tramite l'ID ricevuto
    LaunchedEffect(Unit) {
        songId?.let { id ->
            Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Loading song with ID: $id")

            // Skips reloading when the requested song is already playing, so returning to this
            // screen does not restart playback or reset position.
            if (musicUIState.currentlyPlayingSong?.id != id) {
                musicViewModel.loadSongById(id)
            }

            firebaseAnalytics.logEvent(
                "song_details_song_loaded",
                Bundle().apply {
                    putLong("song_id", id)
                }
            )

            hasHandledPendingResume.value = false
        } ?: Timber.tag("DEBUG_FLOW").w("SongDetailsScreen: No songId provided in savedStateHandle")
    }

    // Registra l'apertura della schermata dettagli con informazioni rilevanti
    LaunchedEffect(Unit) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "song_details")
            }
        )
    }


    // Aggiorna lo stato preferito quando cambia la canzone
    LaunchedEffect(currentSong?.id) {
        musicUIState.currentlyPlayingSong?.let { song ->
            musicViewModel.updateFavoriteState(song)
        }
    }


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

            TopAppBarSongDetails(
                navController = navController, sheetState = sheetState, scope =  scope, isBottomSheetOpen = isBottomSheetOpen.value, isLoadedLrcLines = if(musicUIState.currentlyPlayingSong == null){false}else{lrcLines.isNotEmpty()}
            )


            // Cached lyrics are shown only when the live lines are empty and the cache belongs to
            // the song now playing. Both ids must be non-null, so a null current song never
            // matches a null cachedSongId. Switching songs therefore falls back to the live
            // (possibly empty) lines rather than showing another song's text.
            val textToShow = if (
                lrcLines.isEmpty() &&
                cachedLyrics.isNotEmpty() &&
                musicUIState.currentlyPlayingSong?.id != null &&
                musicUIState.currentlyPlayingSong?.id == cachedSongId
            ) {
                Timber.tag("DEBUG_FLOW").d("SongDetailsScreen: Using cached lyrics with ${cachedLyrics.size} entries for song ID $cachedSongId")
                cachedLyrics
            } else {
                lrcLines
            }


            val lyricsViewModel: LyricsViewModel = viewModel()


            // --- Lyrics Display ---
            LyricsDisplay(
                lrcLines = textToShow,
                currentTime = musicUIState.currentPosition.toInt(),
                modifier = Modifier.weight(1f),
                lyricsViewModel = lyricsViewModel
            )


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {



                MusicPlayerControllerNew(
                    currentSong = musicUIState.currentlyPlayingSong,
                    currentPosition = musicUIState.currentPosition,
                    isPlaying = musicUIState.isPlaying,
                    onPlayPause = {
                        firebaseAnalytics.logEvent(
                            "music_playpause_clicked",
                            Bundle().apply {
                                // This is the state before the toggle, so true means the user
                                // pressed pause.
                                putBoolean("is_playing", musicUIState.isPlaying)
                                putString("screen", "song_details")
                                // toString() on a null id yields the text "null" rather than
                                // omitting the parameter.
                                putString("song_id", musicUIState.currentlyPlayingSong?.id.toString())
                                putString("song_title", musicUIState.currentlyPlayingSong?.title)
                                putString("source", "song_details_screen")
                            }
                        )
                        musicViewModel.togglePlayPause()
                    },
                    onSeek = { newPosition ->
                        firebaseAnalytics.logEvent(
                            "music_seek",
                            Bundle().apply {
                                putLong("position_ms", newPosition)
                                putString("song_id", musicUIState.currentlyPlayingSong?.id.toString())
                                putString("song_title", musicUIState.currentlyPlayingSong?.title)
                                putString("source", "song_details_screen")
                            }
                        )
                        musicViewModel.seekTo(newPosition)
                    },
                    onShuffle = {
                        firebaseAnalytics.logEvent(
                            "music_shuffle_clicked",
                            Bundle().apply {
                                // This is the shuffle state before toggling.
                                putBoolean("is_shuffle_enabled", shuffleEnabled)
                                putString("screen", "song_details")
                                putString("source", "song_details_screen")
                            }
                        )
                        musicViewModel.toggleShuffle()
                    },
                    onSkipNext = {
                        firebaseAnalytics.logEvent(
                            "music_skip_next_clicked",
                            Bundle().apply {
                                putString("screen", "song_details")
                                putString("current_song_id", musicUIState.currentlyPlayingSong?.id.toString())
                                putString("current_song_title", musicUIState.currentlyPlayingSong?.title)
                                putString("source", "song_details_screen")
                            }
                        )
                        musicViewModel.skipToNext()

                    },
                    onSkipPrevious = {
                        firebaseAnalytics.logEvent(
                            "music_skip_previous_clicked",
                            Bundle().apply {
                                putString("screen", "song_details")
                                putString("current_song_id", musicUIState.currentlyPlayingSong?.id.toString())
                                putString("current_song_title", musicUIState.currentlyPlayingSong?.title)
                                putString("source", "song_details_screen")
                            }
                        )
                        musicViewModel.skipToPrevious()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isEnabledPlayPause = true,
                    isEnabledSeekbar = true,

                    shuffleEnabled = shuffleEnabled, // Pass the current shuffle state
                    onFavoriteClick = { song ->
                        lastSongPosition.value = musicUIState.currentPosition
                        musicViewModel.toggleFavorite(song)

                    },
                    favoriteSong = favoriteSong
                )
            }
        }

        // Declared after the Column inside the Box so it is drawn above the lyrics and the
        // controls.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // Bottom sheet logic
        if (sheetState.isVisible) {
            bottomSheetFileChooser(
                sheetState = sheetState,
                scope = scope,
                filePickerLauncher = fileLRCPickerLauncher
            )
        }
    }

}
