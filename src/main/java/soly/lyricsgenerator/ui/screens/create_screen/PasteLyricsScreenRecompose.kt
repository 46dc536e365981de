package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// Re-runs the screen composable when its scope is recomposed
class PasteLyricsScreenRecompose(
    private val navController: NavHostController,
    private val changed: Int
) {
    /**
     * The changed value is stored but not passed on; only the nav controller reaches the screen.
     */
    @Composable
    operator fun invoke() {
        PasteLyricsScreen(navController)
    }
}
