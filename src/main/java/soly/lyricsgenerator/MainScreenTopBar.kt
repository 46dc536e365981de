/*
 * Draws the top app bar of the main screen, choosing its form from the current navigation route.
 * The song_details and create routes get no bar. The paste_lyrics route gets a bar with a back
 * button, shown only while isEnabled is false. Every other route gets either a search bar or a
 * title bar with route-specific actions. The shared isSearchActive state switches between those
 * two forms: the search icon sets it true, and while it is true on music, files or a song_picker
 * route, SearchTopBar takes the title slot and gets focus.
 */
package soly.lyricsgenerator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber
import unnamed.AppColors

/**
 * Holds the route plus the states, view models and helpers the bar reads, and is drawn by calling
 * the instance like a composable through invoke. isSearchActive and searchQuery are mutable states
 * owned by the caller, so any write to them here is seen by the caller too.
 */
internal class MainScreenTopBar(
    private val route: String?,
    private val isEnabled: State<Boolean>,
    private val navController: NavHostController,
    private val isSearchActive: androidx.compose.runtime.MutableState<Boolean>,
    private val searchFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val focusManager: FocusManager,
    private val analytics: FirebaseAnalytics,
    private val musicViewModel: soly.lyricsgenerator.ui.viewmodel.MusicViewModel,
    private val filesViewModel: soly.lyricsgenerator.ui.viewmodel.FilesViewModel,
    private val createViewModel: soly.lyricsgenerator.ui.viewmodel.CreateViewModel,
    private val sharedViewModel: soly.lyricsgenerator.ui.viewmodel.SharedViewModel
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Most routes are matched exactly, but song_picker is matched by substring, so any route
        // containing that text counts. A null route fails every test and ends in the last branch,
        // where it gets the default title.
        if (route == "song_details" || route == "create") {
            // These screens draw their own top bar
        } else if (route == "paste_lyrics") {
            // When isEnabled is true, nothing is drawn for paste_lyrics.
            if (!isEnabled.value) {
                TopAppBar(
                    title = {
                        Text(stringResource(R.string.paste_lyrics))
                    },
                    navigationIcon = {
                        NavigateUpButton(navController)
                    },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = AppColors.topBarColor,
                            navigationIconContentColor = Color.White,
                            titleContentColor = Color.White
                        )
                )
            }
        } else {
            // Search mode needs both the flag and a searchable route. On settings or an unknown
            // route, a true flag is ignored and the title bar shows, and that bar has no search
            // icon to set the flag.
            if (isSearchActive.value && (route == "music" || route == "files" || route?.contains(
                    "song_picker"
                ) == true)
            ) {
                // The files route gets the files hint, while music, song_picker and any other
                // route get the songs hint.
                val searchPlaceholder = when (route) {
                    "music" -> stringResource(R.string.search_songs)

                    "files" -> stringResource(R.string.search_files)

                    else -> {
                        if (route?.contains("song_picker") == true) {
                            stringResource(R.string.search_songs)
                        } else {
                            stringResource(R.string.search_songs)
                        }
                    }
                }
                // SearchTopBar is handed the query and the flag as mutable states, together with
                // the analytics instance and the view models. This bar sets no navigation icon.
                TopAppBar(
                    title = {
                        SearchTopBar(
                            searchFocusRequester,
                            searchQuery,
                            focusManager,
                            analytics,
                            route,
                            musicViewModel,
                            filesViewModel,
                            createViewModel,
                            searchPlaceholder,
                            isSearchActive
                        )
                    },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = AppColors.topBarColor,
                            titleContentColor = Color.White,
                            actionIconContentColor = Color.White
                        )
                )
                // Keyed on the flag, so the effect reruns whenever the flag changes and requests
                // focus only when it is true. Effects run after composition, so SearchTopBar has
                // already been composed in this pass.
                LaunchedEffect(isSearchActive.value) {
                    if (isSearchActive.value) {
                        searchFocusRequester.requestFocus()
                    }
                }
            } else {
                // The music route shows an empty title, and a null or unknown route shows the app
                // name.
                val title = when (route) {
                    "music" -> ""

                    "files" -> stringResource(R.string.files)

                    "settings" -> stringResource(R.string.settings_title)

                    else -> {
                        if (route?.contains("song_picker") == true) {
                            stringResource(R.string.song_list)
                        } else {
                            "Lyrics Generator"
                        }
                    }
                }
                TopAppBar(
                    title = {
                        TitleText(title)
                    },
                    navigationIcon = {
                        TopBarNavigationIcon(route, navController)
                    },
                    actions = {
                        if (route == "music" || route == "files" || route?.contains("song_picker") == true) {
                            // Setting the shared flag makes the next composition take the search
                            // branch above, which replaces this bar.
                            IconButton(onClick = { isSearchActive.value = true }) {
                                Icon(
                                    Icons.Default.Search,
                                    contentDescription = when (route) {
                                        "music" -> stringResource(R.string.search_songs)
                                        "files" -> stringResource(R.string.search_files)
                                        else -> {
                                            if (route?.contains("song_picker") == true) {
                                                stringResource(R.string.search_songs)
                                            } else {
                                                stringResource(R.string.search_songs)
                                            }
                                        }
                                    },
                                    tint = Color.White
                                )
                            }
                        }
                        if (route == "music") {
                            // collectAsState subscribes to the view model's flow, so each toggle
                            // recomposes the icon, its description and its tint. The icon is a
                            // filled red heart while only favorites show, and a white outline
                            // otherwise.
                            val showFavoritesOnly = musicViewModel.getShowFavoritesOnly().collectAsState()
                            IconButton(onClick = { musicViewModel.toggleShowFavoritesOnly() }) {
                                Icon(
                                    if (showFavoritesOnly.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                                    contentDescription = stringResource(
                                        if (showFavoritesOnly.value) R.string.filter_all_songs else R.string.filter_favorites
                                    ),
                                    tint = if (showFavoritesOnly.value) Color.Red else Color.White
                                )
                            }
                        }
                        if (route == "files") {
                            // The refresh action logs a files_refreshed event with no parameters,
                            // then asks the shared view model to reload the files.
                            IconButton(onClick = {
                                Timber.tag("DEBUG_FLOW").d("MainActivity: Refresh button clicked")
                                analytics.logEvent("files_refreshed", null)
                                sharedViewModel.refreshFiles()
                            }) {
                                Icon(
                                    Icons.Default.Refresh,
                                    contentDescription = null,
                                    tint = Color.White
                                )
                            }
                        }
                    },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = AppColors.topBarColor,
                            navigationIconContentColor = Color.White,
                            titleContentColor = Color.White,
                            actionIconContentColor = Color.White
                        )
                )
            }
        }
    }
}
