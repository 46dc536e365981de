package soly.lyricsgenerator.ui.screens.song_details_screen.components

import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * Transparent top bar for the song details screen, with back as its navigation and the import
 * action that opens the bottom sheet (the Kotlin form of TopAppBarSongDetailsKt.java). Both
 * player status flags are only passed along; nothing in the bar reads them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarSongDetails(
    navController: NavHostController,
    sheetState: SheetState,
    coroutineScope: CoroutineScope,
    currentPlayerStatus: Boolean,
    secondaryPlayerStatus: Boolean
) {
    // The title slot draws nothing, so only the back icon and the import action show. The
    // transparent container lets whatever is behind the bar show through, which is why both icons
    // carry their own white tint.
    TopAppBar(
        title = { TopAppBarSongDetailsTitle() },
        navigationIcon = { TopAppBarSongDetailsNavigation(navController) },
        actions = { TopAppBarSongDetailsActions(coroutineScope, sheetState) },
        // The horizontal and bottom sides of the default insets, without the top: the bar is not
        // padded below the status bar.
        windowInsets = TopAppBarDefaults.windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}
