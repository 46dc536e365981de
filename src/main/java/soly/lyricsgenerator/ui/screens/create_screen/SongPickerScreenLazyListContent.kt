/*
 * Builds the lazy list content for the song picker: a count header, then either a single
 * no-results line or one clickable title row per filtered song. The filtered list, the query and
 * the post-start flag come in as Compose State and are read when the content lambda runs or an
 * item composes, while allSongs only supplies the total. A click resets playback, then either
 * hands the song id to the shared view model for linking or selects the song and sets the steps
 * indicator, and finally pops the back stack.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.FilteredSongsState
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

class SongPickerScreenLazyListContent(
    private val allSongs: List<Song>,
    private val filteredSongsState: State<FilteredSongsState>,
    private val searchQuery: State<String>,
    private val linkingMode: Boolean,
    private val viewModel: CreateViewModel,
    private val sharedViewModel: SharedViewModel,
    private val isChangingSong: Boolean,
    private val navController: NavHostController,
    private val postStartScreenState: State<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Header with the total song count, or the filtered count while searching
        scope.item {
            // With an empty query the header shows only the total, e.g. 40. If the query "lo"
            // matches 3 of 40 songs, it shows 3 and 40 through showing_songs_count.
            val filteredSongs = filteredSongsState.value.songs
            val totalCount = allSongs.size
            val countText = if (searchQuery.value.isEmpty()) {
                stringResource(R.string.number_of_songs, totalCount)
            } else {
                stringResource(R.string.showing_songs_count, filteredSongs.size, totalCount)
            }
            Text(
                text = countText,
                modifier = Modifier.padding(8.dp),
                fontSize = 18.sp
            )
        }

        // Search matched nothing although songs are available
        if (searchQuery.value.isNotEmpty() && filteredSongsState.value.songs.isEmpty() && allSongs.isNotEmpty()) {
            // This is shown only when a non-empty query matches nothing while the library has
            // songs. With an empty library no message appears, and the list holds just the header.
            scope.item { Text(stringResource(R.string.no_search_results), Modifier.padding(8.dp), fontSize = 18.sp) }
            // Returning here adds no song rows after the message.
            return
        }

        // Rows index into this snapshot of the filtered list, so the item count and each index
        // come from the same list.
        val songs = filteredSongsState.value.songs

        scope.items(
            count = songs.size,
            itemContent = { index ->
                val song = songs[index]
                Text(
                    text = song.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Song selected: ${song.title}, ID: ${song.id}, linkingMode: $linkingMode")

                            // IMPORTANT: Reset playback state first regardless of mode
                            viewModel.resetPlaybackState()

                            // Linking mode only passes the id on and logs it. It neither selects
                            // the song nor touches the steps indicator.
                            if (linkingMode) {
                                Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Linking mode - setting song ID ${song.id} in SharedViewModel")
                                sharedViewModel.setSongIdForLinking(song.id)

                                // Log song picked for linking event
                                viewModel.logSongPickedForLinkingEvent(song.id, song.title)
                            } else {
                                // Normal selection
                                viewModel.setSelectedSong(song)

                                // Handle steps indicator visibility based on whether we're changing or initially selecting
                                if (postStartScreenState.value) {
                                    // Continue hiding when in post-start screen state, even when changing songs
                                    Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Maintaining post-start screen state (steps hidden)")
                                    // The post-start flag is checked before isChangingSong, so it
                                    // hides the indicator whatever isChangingSong holds.
                                    viewModel.hideStepsIndicator()
                                } else if (isChangingSong) {
                                    Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Keeping steps indicator hidden when replacing song")
                                    viewModel.hideStepsIndicator()
                                } else {
                                    Timber.tag("DEBUG_FLOW").d("SongPickerScreen: Showing steps indicator for initial song selection")
                                    // Only a first pick outside the post-start state shows the
                                    // indicator. For example, postStart false with isChangingSong
                                    // true still hides it. Every path then pops the back stack.
                                    viewModel.showStepsIndicator()
                                }
                            }

                            // Return to previous screen
                            navController.popBackStack()
                        }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = androidx.compose.ui.graphics.Color.Unspecified,
                    fontSize = 18.sp
                )
            }
        )
    }
}
