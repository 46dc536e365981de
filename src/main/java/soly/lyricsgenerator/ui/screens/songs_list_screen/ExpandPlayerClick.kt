/*
 * Click handler for the compact player that opens the song details screen and then logs an
 * analytics event with the playing song's id and title.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import soly.lyricsgenerator.ui.viewmodel.MusicScreenUIState

internal class ExpandPlayerClick(
	private val navController: NavHostController,
	private val uiState: State<MusicScreenUIState>,
	private val analytics: FirebaseAnalytics
) : () -> Unit {
	override fun invoke() {
		navController.navigate("song_details")
		// Navigation still happens when no song is playing; only the event is skipped.
		uiState.value.currentlyPlayingSong?.let { song ->
			analytics.logEvent("music_compact_player_expand") {
				param("song_id", song.id.toString())
				param("song_title", song.title)
			}
		}
	}
}
