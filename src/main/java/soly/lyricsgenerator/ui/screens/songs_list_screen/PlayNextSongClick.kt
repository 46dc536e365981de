/*
 * Click handler for the compact player's next button that asks the view model to play the next
 * song and logs an analytics event tagged with the source compact_player.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.State
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

internal class PlayNextSongClick(
	private val viewModel: MusicViewModel,
	private val analytics: FirebaseAnalytics,
	private val uiState: State<MusicScreenUIState>
) : () -> Unit {
	override fun invoke() {
		viewModel.playNextSong()
		analytics.logEvent("music_next_song_click") {
			// This value is read after playNextSong returns; with no song playing, toString on the
			// null id logs the text "null".
			param("current_song_id", uiState.value.currentlyPlayingSong?.id.toString())
			param("source", "compact_player")
		}
	}
}
