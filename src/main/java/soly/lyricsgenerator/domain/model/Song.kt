/*
 * Defines the Room entity for the songs table, keyed by id, with the favorite flag false by
 * default and Java-serializable.
 */
package soly.lyricsgenerator.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "songs")
data class Song(
    @PrimaryKey val id: Long,
    val title: String,
    val artist: String,
    val data: String, // путь к файлу
    val duration: Long,
    val isFavorite: Boolean = false
) : Serializable
