/*
 * Holds a nav controller and view model so that SettingsScreen can be called later like a
 * composable function.
 */
package soly.lyricsgenerator.ui.screens.settings_screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// Re-enters SettingsScreen when its scope is recomposed.
class SettingsScreenRestart(
    private val navController: NavHostController,
    private val model: SettingsViewModel
) {

    @Composable
    operator fun invoke() {

        // Passes both stored values on unchanged.
        SettingsScreen(navController, model)

    }

}
