package soly.lyricsgenerator.ui.screens.songs_list_screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.screens.components.CompactMusicPlayerController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

import timber.log.Timber

@Composable
fun musicScreen(
    navController: NavHostController,
    musicViewModel: MusicViewModel
) {
    val viewModel = musicViewModel
    // getUIState() builds a new flow on each call, so the screen keeps the first one.
    val uiState = remember { viewModel.getUIState() }.collectAsState()
    val listState = rememberLazyListState()
    val enteredScreen = viewModel.getEnteredScreen().collectAsState()
    
    // Stan wyszukiwania
    val searchQuery = viewModel.getSearchQuery().collectAsState()
    val hasAudioPermission = viewModel.getHasAudioPermission().collectAsState()
    // Show favorites-only filter state
    val showFavoritesOnly by viewModel.getShowFavoritesOnly().collectAsState()
    
    // Firebase Analytics
    val analytics = Firebase.analytics
    val filteredSongsState = viewModel.getFilteredSongsFlow().collectAsState()
    val isShowingInitialLoadProgress = remember { mutableStateOf(false) }

    // --- Smart Scrolling Logic ---

    // Effect 1: Hand every filtered list to the view model's collector
    LaunchedEffect(Unit) { collectFilteredSongs(viewModel) }

    // Effect 1b: Log each filtered list update
    LaunchedEffect(filteredSongsState.value.timestamp) {
        // This is keyed on the timestamp, so it logs even when an update carries an equal list.
        logFilteredSongsUpdate(filteredSongsState)
    }

    // Effect 2b: Log the library on each update
    LaunchedEffect(uiState.value.songs) { logUnfilteredSongs(uiState) }
    // Effect 3: Auto-scroll to currently playing song (Observer), while the screen is entered
    LaunchedEffect(filteredSongsState.value.songs, uiState.value.currentlyPlayingSong) {
        autoScrollToPlayingSong(listState, filteredSongsState, enteredScreen, uiState)
    }
    
    // Effect 5: Handle the view model's navigation events
    LaunchedEffect(navController) { collectNavigationEvents(viewModel, navController) }
    
    // Effect 6: Tell the view model that the screen is shown, which starts its state polling
    DisposableEffect(Unit, effect = ScreenEnterEffect(viewModel))
    
    // Effect 7: Check the audio permission when entering the library
    LaunchedEffect(navController) {
        // currentBackStackEntryFlow emits the current entry on collection and again on every
        // navigation. The permission check therefore runs on entry and on each later destination
        // change.
        collectBackStackEntries(navController, viewModel)
    }

    // TRIGGER: Manually start API Loading ONLY if DB is empty
    LaunchedEffect(Unit) {
        // This runs once per entry and reads the values at that moment. Songs or permission that
        // arrive later do not start API loading from here.
        if (uiState.value.songs.isEmpty() && hasAudioPermission.value) {
            viewModel.loadSongsIfEmpty()
            // This flag drives the spinner branch below. It stays true only until songs appear, the
            // permission is lost or the initial load times out.
            isShowingInitialLoadProgress.value = true
            // Loading only happens with the permission, so it stands for "still loading" here.
            resetInitialLoadProgress(isShowingInitialLoadProgress, uiState, hasAudioPermission)
        }
    }

    // Ensure the spinner STOPS if we have songs or no permission
    LaunchedEffect(uiState.value.songs, hasAudioPermission.value) {
        // Clearing the flag lets the when block fall through to the empty or list states, so the
        // spinner does not persist after loading.
        if (uiState.value.songs.isNotEmpty() || !hasAudioPermission.value) {
             isShowingInitialLoadProgress.value = false
        }
    }

    // Effect 4: Track Analytics (screen view)
    LaunchedEffect(Unit) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "library")
        }
    }

    // This runs on every recomposition of the screen, not only when the list changes.
    Timber.tag("DEBUG_FLOW").d("MusicScreen: About to render ${filteredSongsState.value.songs.size} songs in LazyColumn (Query: '${searchQuery.value}')")
    
    // Horizontal gradient background
    val colors = listOf(
        Color(0xFF4A2246),
        Color(0xFFD81B60)
    )
    // With the end x at infinity, the gradient runs horizontally across the full width at any
    // size.
    val topToDarkBrush = Brush.linearGradient(
        colors = colors,
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
    
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(topToDarkBrush),
        verticalArrangement = Arrangement.Top
    ) {
        // Warunki w kolejno≈õci priorytet√≥w
        when {
            // The branches are checked in priority order, so the first match wins. A missing audio
            // permission hides every other state. The loading spinner comes before the
            // empty-result messages, so those messages never flash while the first load runs.
            !hasAudioPermission.value -> {
                // The context is read here during composition because the click lambda below runs
                // outside composition and cannot read LocalContext.
                val context = LocalContext.current
                EmptyStateView(
                    message = stringResource(R.string.permission_required),
                    icon = Icons.Default.Warning,
                    showButton = true,
                    buttonText = stringResource(R.string.grant_permission),
                    onButtonClick = {
                        analytics.logEvent("grant_permission_click") {
                            param("screen", "library")
                        }
                        
                        // Open app settings so user can enable Media & Audio permission
                        openAppSettings(context)
                    }
                )
            }
            
            // Stan ≈Çadowania, gdy mamy autoscroll I PUSTƒÑ bazƒô (czyli API leci)
            isShowingInitialLoadProgress.value && uiState.value.songs.isEmpty() -> {
                // Progress Indicator tylko je≈õli AutoScroll jest ask-active (tryb initial load)
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                     androidx.compose.material3.CircularProgressIndicator()
                                Timber.tag("DEBUG_FLOW").d("MusicScreen: RENDERING initial load progress.")
                }
            }

            // This requires the full library to be non-empty, so an empty library falls through to
            // "no music found" instead of "no search results".
            searchQuery.value.isNotEmpty() && filteredSongsState.value.songs.isEmpty() && uiState.value.songs.isNotEmpty() -> {
                EmptyStateView(
                    message = stringResource(R.string.no_search_results),
                    icon = Icons.Default.Warning,
                    showButton = false
                )
            }
            // This is only reached when no search query produced an empty result, so the search
            // message takes precedence over the favorites message.
            showFavoritesOnly && filteredSongsState.value.songs.isEmpty() && uiState.value.songs.isNotEmpty() -> {
                EmptyStateView(
                    message = stringResource(R.string.no_favorite_songs_yet),
                    showButton = false
                )
            }
            uiState.value.songs.isEmpty() -> {
                EmptyStateView(
                    message = stringResource(R.string.no_music_found),
                    icon = Icons.Default.Warning,
                    showButton = false
                )
                Timber.tag("DEBUG_FLOW").d("MusicScreen: RENDERING no music found.")
            }

            else -> {
                // The count: all songs, or the shown ones of all while a filter hides some
                val shownCount = filteredSongsState.value.songs.size
                Text(
                    text = if (shownCount == uiState.value.songs.size) {
                        stringResource(R.string.number_of_songs, shownCount)
                    } else {
                        stringResource(R.string.showing_songs_count, shownCount, uiState.value.songs.size)
                    },
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f), // Use weight to take available space
                    state = listState
                ) {
                    // The filtered list is shown, not the full library, so search and favorites
                    // filters apply here.
                    items(filteredSongsState.value.songs) { song ->
                        SongItem(
                            song = song,
                            currentlyPlayingSong = uiState.value.currentlyPlayingSong,
                            onClick = { viewModel.playSong(song) }
                        )
                    }
                }
            }
        }

        // The player controller is docked at the bottom while a song is current
        uiState.value.currentlyPlayingSong?.let { song ->
            CompactMusicPlayerController(
                song = song,
                position = uiState.value.currentPosition,
                isPlaying = uiState.value.isPlaying,
                isVisible = true,
                onClick = ExpandPlayerClick(navController, uiState, analytics),
                onPrevious = PlayPreviousSongClick(viewModel, analytics, uiState),
                onPlayPause = {
                    analytics.logEvent(if (uiState.value.isPlaying) "pause_click" else "play_click") {
                        param("screen", "library")
                    }
                    if (uiState.value.isPlaying) viewModel.pausePlaying() else viewModel.resumePlaying()
                },
                onNext = PlayNextSongClick(viewModel, analytics, uiState)
            )
        }
    }
}

/** Opens this app's page in the system settings, where the audio permission can be granted. */
private fun openAppSettings(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    )
}

@Composable
fun SongItem(
    song: Song,
    currentlyPlayingSong: Song?,
    onClick: () -> Unit
) {
    // Firebase Analytics
    val analytics = Firebase.analytics
    // Compares by id rather than instance, so the playing song is highlighted even if the list
    // holds a different copy of it.
    val isCurrentlyPlaying = currentlyPlayingSong?.id == song.id
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                analytics.logEvent("song_click") {
                    param("song_title", song.title)
                }
                // The click is logged before playback is started.
                onClick()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Song title
        Text(
            text = song.title,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (isCurrentlyPlaying) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface
            },
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
@Composable
fun EmptyStateView(
    message: String,
    icon: ImageVector? = null,
    showButton: Boolean,
    buttonText: String = "",
    onButtonClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // The spacer exists only together with the icon, so a message without an icon has
                // no top gap.
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Message
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            // Button
            if (showButton) {
                // The gap and the button appear only when showButton is true. Otherwise buttonText
                // and onButtonClick are ignored.
                Spacer(modifier = Modifier.height(24.dp))
                Button(onClick = onButtonClick) {
                    Text(text = buttonText)
                }
            }
        }
    }
}
