package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.MutableStateFlow
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber
import unnamed.CreateScreenDisposeEffect

// DisposableEffect for proper resource cleanup and flow management
// Uses ViewModel passed as parameter
class CreateScreenDisposableEffect(
    private val sharedViewModel: SharedViewModel,
    private val flowState: MutableStateFlow<Boolean?>,
    private val postStartState: State<Boolean>,
    private val navController: NavHostController,
    private val context: Context,
    private val viewModel: CreateViewModel,
    private val extraState: State<*>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Runs on each entry to the screen; the returned effect does the cleanup when it leaves.
     */
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Screen became active")
        // If returning from a subflow, maintain post-start state
        if (sharedViewModel.isNavigatingInSubflow.value) {
            Timber.tag("DEBUG_FLOW").d("CreateScreen: Returning from subflow, maintaining post-start state: ${postStartState.value}")
            // Reset subflow navigation flag
            sharedViewModel.setNavigatingInSubflow(false)
        } else {
            // First entry or returning from non-subflow - reset post-start state
            Timber.tag("DEBUG_FLOW").d("CreateScreen: First entry or returning from non-subflow, resetting post-start state")
            // Clearing post-start here means a fresh entry starts before the post-start stage,
            // while subflow returns keep it.
            sharedViewModel.setPostStartScreen(false)
        }
        // Mark the screen as active
        flowState.value = true
        // Return the DisposableEffect for cleanup
        return CreateScreenDisposeEffect(navController, context, viewModel, sharedViewModel, extraState)
    }
}
