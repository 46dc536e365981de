package soly.lyricsgenerator.ui.screens.songs_list_screen

import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

internal suspend fun collectFilteredSongs(viewModel: MusicViewModel) {
	// Suspends until the flow completes or the calling coroutine is cancelled. An empty list asks
	// for the songs again; the view model sends the request only while it has none.
	viewModel.getFilteredSongsFlow().collect { state ->
		if (state.songs.isEmpty()) viewModel.loadSongsIfEmpty()
	}
}
