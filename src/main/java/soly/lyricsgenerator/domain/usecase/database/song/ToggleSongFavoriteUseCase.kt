/*
 * Flips a song's favorite flag by passing the call straight to the database repository.
 */
package soly.lyricsgenerator.domain.usecase.database.song

import javax.inject.Inject

import soly.lyricsgenerator.domain.repository.DatabaseRepository

class ToggleSongFavoriteUseCase @Inject constructor(
    private val repository: DatabaseRepository
) {
    suspend operator fun invoke(songId: Long) {
        repository.toggleSongFavorite(songId)
    }
}
