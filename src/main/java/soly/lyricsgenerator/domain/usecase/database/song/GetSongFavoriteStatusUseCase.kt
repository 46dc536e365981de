/*
 * Reports whether a song is marked favorite by asking the database repository.
 */
package soly.lyricsgenerator.domain.usecase.database.song

import javax.inject.Inject

import soly.lyricsgenerator.domain.repository.DatabaseRepository

class GetSongFavoriteStatusUseCase @Inject constructor(
    private val repository: DatabaseRepository
) {
    /**
     * A null answer from the repository counts as not favorite.
     */
    suspend operator fun invoke(songId: Long): Boolean =
        repository.isSongFavorite(songId) ?: false
}
