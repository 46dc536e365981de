package soly.lyricsgenerator.ui.viewmodel

import soly.lyricsgenerator.domain.model.FileWithSong

/**
 * State for the Files screen.
 */
sealed class FilesUiState {
    /**
     * Files are being loaded.
     */
    object Loading : FilesUiState()
    
    /**
     * Files loaded successfully.
     */
    data class Success(val filesWithSongs: List<FileWithSong>) : FilesUiState()
    
    /**
     * No files found.
     */
    object Empty : FilesUiState()
    
    /**
     * Error loading files.
     */
    data class Error(val message: String) : FilesUiState()
}
