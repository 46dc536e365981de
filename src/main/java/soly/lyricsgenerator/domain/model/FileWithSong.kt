/*
 * Pairs a stored file row with the song it belongs to.
 */
package soly.lyricsgenerator.domain.model

import soly.lyricsgenerator.domain.database.model.File

data class FileWithSong(
    val file: File,
    val song: Song
)
