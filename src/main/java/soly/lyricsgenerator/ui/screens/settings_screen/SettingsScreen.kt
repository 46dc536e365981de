/*
 * Shows the settings screen: the view model's state is collected with lifecycle awareness, a
 * one-shot effect runs what SettingsScreenLaunchedEffect builds from the view model, and the
 * content is drawn inside LyricsGeneratorTheme with the context and that state.
 */
package soly.lyricsgenerator.ui.screens.settings_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.theme.LyricsGeneratorTheme
import timber.log.Timber

/**
 * Settings screen entry point (the Kotlin form of SettingsScreenKt.java).
 */
@Composable
fun SettingsScreen(navController: NavHostController, viewModel: SettingsViewModel = hiltViewModel()) {
    Timber.tag("DEBUG_FLOW").d("SettingsScreen: Composable entered")
    val context = LocalContext.current
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs once when the screen enters composition and is not restarted by
    // recompositions.
    LaunchedEffect(Unit) { SettingsScreenLaunchedEffect(viewModel)() }
    LyricsGeneratorTheme(false, false) { SettingsScreenContent(viewModel, context, uiState) }
}
