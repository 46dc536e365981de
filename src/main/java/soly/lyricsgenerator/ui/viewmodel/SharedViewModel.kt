/*
 * Hilt-provided ViewModel that holds state shared across screens: screen and navigation flags,
 * keyboard visibility, a pending song ID and a one-shot files-refresh signal. Each setter logs
 * under the DEBUG_FLOW tag and then overwrites its value, so the last call wins and calls need no
 * set order. Flags are Compose State so composables recompose on change. The song ID is a
 * StateFlow and refresh is a SharedFlow, for collectors.
 */
package soly.lyricsgenerator.ui.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

@HiltViewModel
class SharedViewModel @Inject constructor() : ViewModel() {
    // Tracks whether there are unsaved changes
    private val _hasUnsavedChanges = mutableStateOf(false)
    val hasUnsavedChanges: State<Boolean> = _hasUnsavedChanges
    
    // Track if we're on a post-start screen
    private val _isPostStartScreen = mutableStateOf(false)
    val isPostStartScreen: State<Boolean> = _isPostStartScreen
    
    // Track if we're actively navigating within subflows
    private val _isNavigatingInSubflow = mutableStateOf(false)
    val isNavigatingInSubflow: State<Boolean> = _isNavigatingInSubflow
    
    // Flow to signal refreshing files
    private val _refreshFilesEvent = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val refreshFilesEvent = _refreshFilesEvent.asSharedFlow()
    
    // Song ID for linking
    private val _songIdForLinking = MutableStateFlow<Long?>(null)
    val songIdForLinking: StateFlow<Long?> = _songIdForLinking.asStateFlow()
    
    // Track if the keyboard is visible
    private val _isKeyboardVisible = mutableStateOf(false)
    val isKeyboardVisible: State<Boolean> = _isKeyboardVisible
    
    fun setUnsavedChanges(hasChanges: Boolean) {
        Timber.tag("DEBUG_FLOW").d("SharedViewModel: Setting unsaved changes to $hasChanges")
        _hasUnsavedChanges.value = hasChanges
    }
    
    fun setPostStartScreen(isPostStart: Boolean) {
        Timber.tag("DEBUG_FLOW").d("SharedViewModel: Setting post-start screen state to $isPostStart")
        _isPostStartScreen.value = isPostStart
    }
    
    fun setNavigatingInSubflow(isNavigating: Boolean) {
        Timber.tag("DEBUG_FLOW").d("SharedViewModel: Setting navigating in subflow to $isNavigating")
        _isNavigatingInSubflow.value = isNavigating
    }
    
    /**
     * Triggers a refresh of the files screen
     */
    fun refreshFiles() {
        Timber.tag("DEBUG_FLOW").d("SharedViewModel: Triggering files refresh")
        // Non-suspending, so it works outside a coroutine. The Boolean result is ignored, so an
        // emission that finds the buffer full is lost.
        _refreshFilesEvent.tryEmit(Unit)
    }
    
    /**
     * Sets the song ID for linking
     */
    fun setSongIdForLinking(songId: Long?) {
        Timber.tag("DEBUG_FLOW").d("SharedViewModel: Setting song ID for linking to $songId")
        _songIdForLinking.value = songId
    }
    
    /**
     * Sets the keyboard visibility state
     */
    fun setKeyboardVisible(visible: Boolean) {
        Timber.tag("DEBUG_FLOW").d("SharedViewModel: Setting keyboard visibility to $visible")
        _isKeyboardVisible.value = visible
    }
}
