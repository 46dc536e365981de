/*
 * Holds a song list, stamped with wall-clock milliseconds at construction unless a timestamp is
 * given.
 */
package soly.lyricsgenerator.domain.model

data class FilteredSongsState(
    val songs: List<Song>,
    val timestamp: Long = System.currentTimeMillis()
)
