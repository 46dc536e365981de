package soly.lyricsgenerator.ui.screens.songs_list_screen

import soly.lyricsgenerator.ui.viewmodel.MusicViewModel
import unnamed.FilteredSongsFlowCollector

internal suspend fun collectFilteredSongs(viewModel: MusicViewModel) {
	// Suspends until the flow completes or the calling coroutine is cancelled.
	viewModel.filteredSongsFlow.collect(FilteredSongsFlowCollector(viewModel))
}
