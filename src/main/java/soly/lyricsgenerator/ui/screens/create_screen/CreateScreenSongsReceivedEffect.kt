/*
 * Suspend effect body that copies a non-empty song list from Compose state into the view model's
 * songs holder and shows a short toast. An empty list changes nothing, so any list already in the
 * view model is kept.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import timber.log.Timber

// Handle songs received from the service
class CreateScreenSongsReceivedEffect(private val viewModel: CreateViewModel, private val context: Context, private val songsState: State<List<Song>>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        if (songsState.value.isNotEmpty()) {
            Timber.tag("DEBUG_FLOW").d("CreateScreen: Received ${songsState.value.size} songs from receiver, updating ViewModel")
            // Update ViewModel directly from the Compose state
            viewModel.songs.value = songsState.value
            // Shown on every run with a non-empty list, even if the list is unchanged.
            Toast.makeText(context, "Loaded songs", Toast.LENGTH_SHORT).show()
        }
    }
}
