/*
 * Loads every audio item the device's media store flags as music and attaches each one's favorite
 * flag. It then saves the list through the database repository and returns it. The query fills
 * lists of ids and raw fields first. Favorites are then fetched in one call for all ids. Only
 * after that are Song objects built and stored.
 */
package soly.lyricsgenerator.domain.service

import javax.inject.Inject

import android.provider.MediaStore
import soly.lyricsgenerator.domain.model.Song
import unnamed.LocalSongSource
import unnamed.SongRepository

class MusicService @Inject constructor(
    private val localSource: LocalSongSource,
    private val repository: SongRepository
) {
    suspend fun getAllSongs(): List<Song> {
        val songs = mutableListOf<Song>()

        // 1. Get songs from MediaStore
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.COMPOSER
        )

        // Holds id, title and a nested (artist, path, duration) per row, so Song objects can be
        // built after favorite status is known.
        val songsData = mutableListOf<Triple<Long, String, Triple<String, String, Long>>>()
        val songIds = mutableListOf<Long>()

        // A null cursor skips the block, leaving both lists empty. The method then returns an
        // empty list and inserts nothing.
        localSource.context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            "${MediaStore.Audio.Media.IS_MUSIC} != 0",
            null,
            null
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            // Column indexes are resolved once, before the loop; getColumnIndexOrThrow throws if a
            // column is missing.
            val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
            val artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
            val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val title = cursor.getString(titleColumn)
                val artist = cursor.getString(artistColumn)
                val path = cursor.getString(pathColumn)
                val duration = cursor.getLong(durationColumn)

                songIds.add(id)
                songsData.add(Triple(id, title, Triple(artist, path, duration)))
            }
        }

        // 2. Get favorite status for all songs in one batch
        val favoriteStatusMap = if (songIds.isNotEmpty()) {
            // A single batched lookup replaces one query per song.
            localSource.favoriteRepository.getFavoriteStatusForSongs(songIds)
        } else {
            emptyMap()
        }

        // 3. Create Song objects with favorite status
        for ((id, title, details) in songsData) {
            // Ids absent from the map count as not favorite.
            val isFavorite = favoriteStatusMap[id] ?: false

            songs.add(
                Song(
                    id = id,
                    title = title,
                    artist = details.first,
                    data = details.second,
                    duration = details.third,
                    isFavorite = isFavorite
                )
            )
        }

        // An empty scan never triggers an insert.
        if (songs.isNotEmpty()) {
            repository.databaseRepository.insertAllSongs(songs)
        }

        return songs
    }
}
