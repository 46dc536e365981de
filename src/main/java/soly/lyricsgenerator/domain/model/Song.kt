package soly.lyricsgenerator.domain.model

import java.io.Serializable

/**
 * Serializable lets a song pass through Java serialization; data holds the path.
 */
data class Song(
    val id: Long,
    val title: String,
    val artist: String,
    val data: String, // путь к файлу
    val duration: Long,
    val isFavorite: Boolean = false
) : Serializable
