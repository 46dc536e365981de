/*
 * Backs a files screen. It loads file records with their linked songs, filters them by a search
 * query, and exposes one UI state plus a snackbar message. Data flows from loadFiles into
 * _allFiles, is combined with _searchQuery into filteredFilesFlow, and is then combined with the
 * loading and error flags into uiState. Linking an LRC file takes two calls in order:
 * onLrcFileSelected stores the picked Uri, then onSongSelectedForLinking copies that file into app
 * storage, saves a record and reloads. Snackbar text stays set until onSnackbarShown clears it.
 */
package soly.lyricsgenerator.ui.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import soly.lyricsgenerator.domain.database.model.File as LrcFile
import soly.lyricsgenerator.domain.database.model.FileType
import soly.lyricsgenerator.domain.model.FileWithSong
import soly.lyricsgenerator.domain.usecase.database.GetFileContentUseCase
import soly.lyricsgenerator.domain.usecase.database.GetFilesWithSongsUseCase
import soly.lyricsgenerator.ui.screens.components.FilePickerComponents
import unnamed.DeleteFileUseCase
import unnamed.SaveFileUseCase

@HiltViewModel
class FilesViewModel @Inject constructor(
    private val getFilesWithSongsUseCase: GetFilesWithSongsUseCase,
    private val deleteFileUseCase: DeleteFileUseCase,
    private val getFileContentUseCase: GetFileContentUseCase,
    private val analytics: FirebaseAnalytics,
    private val saveFileUseCase: SaveFileUseCase,
    private val application: Application
) : ViewModel() {

    /**
     * Holds the unfiltered list from the last successful load; a failed load leaves the previous
     * list in place.
     */
    private val _allFiles = MutableStateFlow<List<FileWithSong>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    private val _isLoading = MutableStateFlow(false)
    /**
     * Null means no error; loadFiles resets it to null before each attempt.
     */
    private val _error = MutableStateFlow<String?>(null)

    /**
     * Matching is a case-insensitive substring test on the file name, song title or artist. For
     * example, the query "love" keeps a file named "Love.lrc" even if it has no song; a null song
     * or field never matches.
     */
    val filteredFilesFlow: StateFlow<List<FileWithSong>> = combine(
        _allFiles,
        _searchQuery
    ) { files, query ->
        if (query.isEmpty()) {
            files
        } else {
            files.filter { fileWithSong ->
                fileWithSong.file.fileName.contains(query, ignoreCase = true) ||
                        fileWithSong.song?.title?.contains(query, ignoreCase = true) == true ||
                        fileWithSong.song?.artist?.contains(query, ignoreCase = true) == true
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    /**
     * The branches are checked in order, so loading hides any error, and an error hides the list.
     */
    val uiState: StateFlow<FilesUiState> = combine(
        filteredFilesFlow,
        _isLoading,
        _error
    ) { filtered, isLoading, errorMsg ->
        when {
            isLoading -> FilesUiState.Loading
            errorMsg != null -> FilesUiState.Error(errorMsg)
            // This branch and the next both yield Empty, so a search with no matches gives the
            // same state as having no files.
            filtered.isEmpty() && _allFiles.value.isEmpty() -> FilesUiState.Empty
            filtered.isEmpty() -> FilesUiState.Empty
            else -> FilesUiState.Success(filtered)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = FilesUiState.Loading
    )

    /**
     * Carries the picked LRC Uri from onLrcFileSelected to onSongSelectedForLinking and is cleared
     * after every link attempt.
     */
    private val _selectedLrcUri = MutableStateFlow<Uri?>(null)

    /**
     * Holds a one-shot message for the UI; it stays set until onSnackbarShown sets it back to
     * null.
     */
    private val _snackbarMessage = MutableStateFlow<String?>(null)
    val snackbarMessage: StateFlow<String?> = _snackbarMessage.asStateFlow()

    /**
     * The list starts loading as soon as the ViewModel is created.
     */
    init {
        loadFiles()
    }

    fun logFilesScreenOpened() {
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Files")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FilesScreen")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun logFabClickedEvent() {
        analytics.logEvent("files_fab_import_lrc_clicked", null)
    }

    fun logRetryLoadFilesClicked() {
        analytics.logEvent("files_retry_load_clicked", null)
    }

    private fun logFileDeletedEvent(fileId: Long) {
        val params = Bundle().apply {
            putLong("file_id", fileId)
        }
        analytics.logEvent("file_deleted", params)
    }

    fun logFileSavedEvent(fileId: Long, fileName: String?) {
        val params = Bundle().apply {
            putLong("file_id", fileId)
            // A null name is logged as "unknown".
            putString("file_name", fileName ?: "unknown")
        }
        analytics.logEvent("file_saved", params)
    }

    private fun logLrcFileLinkedEvent(fileName: String, songId: Long) {
        val params = Bundle().apply {
            putString("file_name", fileName)
            putLong("song_id", songId)
        }
        analytics.logEvent("files_lrc_file_linked_successfully", params)
    }

    /**
     * Missing values are replaced with placeholders; a missing song id is logged as -1.
     */
    private fun logLrcFileLinkFailedEvent(fileName: String?, songId: Long?, errorMessage: String?) {
        val params = Bundle().apply {
            putString("file_name", fileName ?: "Unknown")
            putLong("song_id", songId ?: -1L)
            putString("error_message", errorMessage ?: "Unknown error")
        }
        analytics.logEvent("files_lrc_link_failed", params)
    }

    private fun logLrcFileSelectedEvent(lrcUriString: String) {
        val params = Bundle().apply {
            putString("lrc_uri", lrcUriString)
        }
        analytics.logEvent("files_lrc_file_selected", params)
    }

    private fun logSongSelectedForLinkingEvent(songId: Long, lrcFileName: String) {
        val params = Bundle().apply {
            putLong("song_id", songId)
            putString("lrc_file_name", lrcFileName)
        }
        analytics.logEvent("files_song_selected_for_linking", params)
    }

    fun onRefreshEvent() {
        loadFiles()
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Each call launches its own coroutine, and calls are not deduplicated.
     */
    fun loadFiles() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val result = getFilesWithSongsUseCase()
                _allFiles.value = result
            } catch (e: Exception) {
                // uiState turns this into FilesUiState.Error unless a load is still flagged as
                // running.
                _error.value = e.message ?: "Unknown error"
            } finally {
                // Runs on success and failure alike, so the loading state always ends.
                _isLoading.value = false
            }
        }
    }

    /**
     * A failure shows a snackbar message, and the list is not reloaded.
     */
    fun deleteFile(fileId: Long) {
        viewModelScope.launch {
            try {
                deleteFileUseCase(fileId)
                // The deletion is logged and the list reloaded only after the use case returns
                // without throwing.
                logFileDeletedEvent(fileId)
                loadFiles()
            } catch (e: Exception) {
                _snackbarMessage.value = "Error deleting file."
            }
        }
    }

    /**
     * Any exception from the use case is swallowed and returned as null.
     */
    suspend fun getFileContent(fileId: Long): String? = try {
        getFileContentUseCase(fileId)
    } catch (e: Exception) {
        null
    }

    /**
     * A null Uri clears the selection and logs nothing.
     */
    fun onLrcFileSelected(uri: Uri?) {
        _selectedLrcUri.value = uri
        if (uri != null) {
            logLrcFileSelectedEvent(uri.toString())
        }
    }

    /**
     * Needs a Uri already stored by onLrcFileSelected; if the Uri or songId is null, only a
     * failure message is shown.
     */
    fun onSongSelectedForLinking(songId: Long?) {
        viewModelScope.launch {
            val currentLrcUri = _selectedLrcUri.value
            val lrcFileName: String?
            if (currentLrcUri != null && songId != null) {
                // The display name becomes the file name of the copy inside filesDir.
                lrcFileName = FilePickerComponents.getDisplayName(application, currentLrcUri)
                logSongSelectedForLinkingEvent(songId, lrcFileName)
                var fileContentString: String? = null

                try {
                    // Copy the picked LRC file into app storage and remember its path
                    application.contentResolver.openInputStream(currentLrcUri)?.use { inputStream: InputStream ->
                        val targetFile = File(application.filesDir, lrcFileName)
                        // A name such as "../x.lrc" resolves outside filesDir and is rejected
                        // here, before anything is written.
                        if (!isInsideDirectory(application.filesDir, targetFile)) {
                            throw IOException("Invalid file name: $lrcFileName")
                        }
                        // Writing to an existing name replaces that file's contents.
                        targetFile.outputStream().use { outputStream: OutputStream ->
                            inputStream.copyTo(outputStream)
                        }
                        // Despite its name, this variable holds the copy's absolute path, not the
                        // LRC text.
                        fileContentString = targetFile.absolutePath
                    }

                    if (fileContentString != null) {
                        // The record gets id 0L, the song id, the stored path, type LRC and the
                        // display name.
                        val newFile = LrcFile(0L, songId, fileContentString, FileType.LRC, lrcFileName)
                        saveFileUseCase(newFile)
                        logLrcFileLinkedEvent(lrcFileName, songId)
                        _snackbarMessage.value = "LRC file linked successfully!"
                        loadFiles()
                    } else {
                        logLrcFileLinkFailedEvent(
                            lrcFileName,
                            songId,
                            "Failed to read/write LRC content"
                        )
                        _snackbarMessage.value =
                            "Error linking file: Could not process LRC file content."
                    }
                } catch (e: IOException) {
                    logLrcFileLinkFailedEvent(lrcFileName, songId, e.message)
                    _snackbarMessage.value = "Error linking file: An I/O error occurred."
                } catch (e: Exception) {
                    logLrcFileLinkFailedEvent(lrcFileName, songId, e.message)
                    _snackbarMessage.value = "Error linking file: An unexpected error occurred."
                } finally {
                    // The selection is cleared whether linking succeeded or failed, so each pick
                    // serves only one attempt.
                    _selectedLrcUri.value = null
                }
            } else {
                _snackbarMessage.value = "Failed to link: Missing LRC file or song."
                _selectedLrcUri.value = null
            }
        }
    }

    fun onSnackbarShown() {
        _snackbarMessage.value = null
    }

    /**
     * Canonical paths resolve ".." segments before the comparison. The appended separator means
     * "/data/files2/a" is not counted as inside "/data/files", and the base directory itself also
     * returns false.
     */
    private fun isInsideDirectory(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalFile.path
        val targetPath = target.canonicalFile.path
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Logs which list item was tapped, with its id and name.
     */
    fun logFileItemClicked(fileId: Long, fileName: String) {
        analytics.logEvent("files_item_clicked", Bundle().apply {
            putLong("file_id", fileId)
            putString("file_name", fileName)
        })
    }

    fun logDeleteOptionClicked(fileId: Long, fileName: String) {
        analytics.logEvent("files_delete_option_clicked", Bundle().apply {
            putLong("file_id", fileId)
            putString("file_name", fileName)
        })
    }

    fun logSaveOptionClicked(fileId: Long, fileName: String) {
        analytics.logEvent("files_save_option_clicked", Bundle().apply {
            putLong("file_id", fileId)
            putString("file_name", fileName)
        })
    }
}
