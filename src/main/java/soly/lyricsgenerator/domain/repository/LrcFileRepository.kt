package soly.lyricsgenerator.domain.repository

import android.content.Context

/**
 * Bound to LrcFileRepositoryImpl in BindingsModule. Its keys use the same ms scale as LrcParser.
 */
interface LrcFileRepository {
    /** Writes [lines] (time in ms to text) as the .lrc file [fileName]; true when it is written. */
    suspend fun saveLrcFile(context: Context, fileName: String, lines: Map<Int, String>): Boolean
}
