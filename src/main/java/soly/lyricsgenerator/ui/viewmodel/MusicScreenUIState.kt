/*
 * Immutable music-screen state whose defaults mean an empty library, nothing playing, and
 * permission assumed granted.
 */
package soly.lyricsgenerator.ui.viewmodel

import soly.lyricsgenerator.domain.model.Song

data class MusicScreenUIState(
    val songs: List<Song> = emptyList(),
    val currentlyPlayingSong: Song? = null,
    val isPlaying: Boolean = false,
    val currentPosition: Long = 0L,
    val hasAudioPermission: Boolean = true
)
