/*
 * Suspend effect body whose only action is a debug log of the view model's identity hash code and
 * the size of its lyric pair list.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import kotlinx.coroutines.CoroutineScope
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import timber.log.Timber

// Use ViewModel passed as parameter
class CreateScreenViewModelLogEffect(private val viewModel: CreateViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Using ViewModel instance ${viewModel.hashCode()}, lyrics count: ${viewModel.lrcKeyValuePairs.value.size}")
    }
}
