package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import unnamed.NavigationEvent

internal suspend fun collectNavigationEvents(
	viewModel: MusicViewModel,
	navController: NavHostController
) {
	// Runs until cancelled; ShowInfo opens the settings, which hold the app's info.
	viewModel.getNavigationEvent().collect { event ->
		when (event) {
			NavigationEvent.ShowInfo -> navController.navigate("settings")
		}
	}
}
