package soly.lyricsgenerator.ui.screens.settings_screen

import timber.log.Timber

// Runs once when the settings screen opens and logs the screen view.
class SettingsScreenLaunchedEffect(private val model: SettingsViewModel) {

    operator fun invoke() {
        Timber.tag("DEBUG_FLOW").d("SettingsScreen: LaunchedEffect triggered for screen open log")

        // Screen name and class are fixed strings, so every open of this screen is logged under
        // the same pair.
        model.logScreenOpen(
            "SettingsScreen",
            "SettingsScreen.kt"
        )
    }

}
