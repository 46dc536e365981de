package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import unnamed.BackStackEntryHandler

internal suspend fun collectBackStackEntries(
	navController: NavHostController,
	viewModel: MusicViewModel
) {
	// Emits the current entry first, then every later entry change, until cancelled.
	navController.currentBackStackEntryFlow.collect(BackStackEntryHandler(viewModel))
}
