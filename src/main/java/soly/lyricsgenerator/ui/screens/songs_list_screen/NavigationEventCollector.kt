package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import unnamed.NavigationEventHandler

internal suspend fun collectNavigationEvents(
	viewModel: MusicViewModel,
	navController: NavHostController
) {
	// Runs until cancelled; each event is handed to NavigationEventHandler.
	viewModel.navigationEvent.collect(NavigationEventHandler(navController))
}
