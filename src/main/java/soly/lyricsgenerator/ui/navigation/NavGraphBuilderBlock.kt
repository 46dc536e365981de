/*
 * Registers seven navigation destinations on a NavGraphBuilder. Each destination renders its
 * screen with the shared NavHostController and, where needed, one of the two view models. The
 * block keeps its dependencies as constructor fields and does the registration when called as a
 * function. Only "music" and "settings" set their own transitions: they slide horizontally in the
 * cases their lambdas select and fade otherwise. Only the song picker route takes arguments.
 */
package soly.lyricsgenerator.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import soly.lyricsgenerator.ui.navigation.NavGraphs.isMusicSettingsTransition
import soly.lyricsgenerator.ui.screens.create_screen.CreateScreen
import soly.lyricsgenerator.ui.screens.create_screen.PasteLyricsScreen
import soly.lyricsgenerator.ui.screens.create_screen.SongPickerScreen
import soly.lyricsgenerator.ui.screens.files_list_screen.FilesScreen
import soly.lyricsgenerator.ui.screens.settings_screen.SettingsScreen
import soly.lyricsgenerator.ui.screens.song_details_screen.SongDetailsScreen
import soly.lyricsgenerator.ui.screens.songs_list_screen.musicScreen
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import timber.log.Timber

/**
 * Implementing the function type lets an instance be passed wherever a NavGraphBuilder lambda is
 * expected; every destination below captures the three fields.
 */
internal class NavGraphBuilderBlock(
    private val navController: NavHostController,
    private val musicViewModel: MusicViewModel,
    private val filesViewModel: FilesViewModel,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // If isMusicSettingsTransition accepts the initial and target entries, music slides in
        // from the left edge over 300 ms (offset -fullWidth, e.g. -1080 px to 0 on a 1080 px wide
        // screen); otherwise it fades in.
        val musicToSettingsEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
            if (isMusicSettingsTransition(initialState, targetState)) {
                slideInHorizontally(animationSpec = tween(300)) { fullWidth -> -fullWidth }
            } else {
                fadeIn(animationSpec = tween(300))
            }
        }
        // Uses the same check as the enter lambda, and music slides out to the left. Settings
        // enters from the right, so both screens travel in the same direction.
        val musicToSettingsExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
            if (isMusicSettingsTransition(initialState, targetState)) {
                slideOutHorizontally(animationSpec = tween(300)) { fullWidth -> -fullWidth }
            } else {
                fadeOut(animationSpec = tween(300))
            }
        }

        navGraphBuilder.composable(
            route = "music",
            enterTransition = musicToSettingsEnter,
            exitTransition = musicToSettingsExit,
            popEnterTransition = { if (targetState.destination.route == "music" && initialState.destination.route == "settings") slideInHorizontally(animationSpec = tween(300)) { fullWidth -> -fullWidth } else fadeIn(animationSpec = tween(300)) },
            popExitTransition = { if (initialState.destination.route == "music" && targetState.destination.route == "settings") slideOutHorizontally(animationSpec = tween(300)) { fullWidth -> -fullWidth } else fadeOut(animationSpec = tween(300)) }
        ) {
            // Each destination logs under the "DEBUG_FLOW" tag whenever its content runs, not only
            // when it is first navigated to.
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing Music screen")
            musicScreen(
                navController = navController,
                musicViewModel = musicViewModel
            )
        }
        navGraphBuilder.composable(route = "create") {
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing Create screen")
            CreateScreen(
                navController = navController
            )
        }
        navGraphBuilder.composable(route = "files") {
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing Files screen")
            FilesScreen(
                navController = navController,
                filesViewModel = filesViewModel
            )
        }
        navGraphBuilder.composable(route = "song_details") {
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing SongDetails screen")
            SongDetailsScreen(
                navController = navController
            )
        }
        // Both query arguments are optional booleans that default to false. "song_picker" alone
        // matches, and so does "song_picker?linkingMode=true", which gives isChangingSong=false
        // and linkingMode=true.
        navGraphBuilder.composable(
            route = "song_picker?isChangingSong={isChangingSong}&linkingMode={linkingMode}",
            arguments = listOf(
                navArgument("isChangingSong") {
                    type = NavType.BoolType
                    defaultValue = false
                },
                navArgument("linkingMode") {
                    type = NavType.BoolType
                    defaultValue = false
                }
            )
        ) { backStackEntry ->
            val isChangingSong = backStackEntry.arguments?.getBoolean("isChangingSong") ?: false
            // The ?: false fallback covers a null arguments bundle and keeps the same default as
            // the declared arguments.
            val linkingMode = backStackEntry.arguments?.getBoolean("linkingMode") ?: false
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing SongPicker screen, isChangingSong=$isChangingSong, linkingMode=$linkingMode")
            SongPickerScreen(
                navController = navController,
                isChangingSong = isChangingSong,
                linkingMode = linkingMode
            )
        }
        navGraphBuilder.composable(route = "paste_lyrics") {
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing PasteLyrics screen")
            PasteLyricsScreen(
                navController = navController
            )
        }
        // Settings enters from the right (offset +fullWidth) only when it comes from music, and it
        // leaves to the right only when heading to music. This is the opposite side from music's
        // slide. A pop back into settings always fades.
        navGraphBuilder.composable(
            route = "settings",
            enterTransition = { if (initialState.destination.route == "music") slideInHorizontally(animationSpec = tween(300)) { fullWidth -> fullWidth } else fadeIn(animationSpec = tween(300)) },
            exitTransition = { if (targetState.destination.route == "music") slideOutHorizontally(animationSpec = tween(300)) { fullWidth -> fullWidth } else fadeOut(animationSpec = tween(300)) },
            popEnterTransition = { fadeIn(animationSpec = tween(300)) },
            popExitTransition = { if (targetState.destination.route == "music") slideOutHorizontally(animationSpec = tween(300)) { fullWidth -> fullWidth } else fadeOut(animationSpec = tween(300)) }
        ) {
            Timber.tag("DEBUG_FLOW")
                .d("NavGraph: Composing Settings screen")
            SettingsScreen(
                navController = navController
            )
        }
    }
}
