/*
 * Builds time-tagged lyric lines and writes them as an LRC text file in the app's private files
 * directory. toLrcLines sorts millisecond offsets and formats minutes, seconds and hundredths, so
 * 83450 becomes "[01:23.45]"; the map keeps that order, which saveLrcFile joins line by line.
 * Offsets within the same hundredth share a tag, and the later text wins. saveLrcFile reports
 * success as a boolean rather than throwing.
 */
package soly.lyricsgenerator.domain.repository

import android.content.Context

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun LrcFileRepositoryImpl.saveLrcFile(lrcLines: Map<String, String>, context: Context, fileName: String): Boolean {
    return withContext(Dispatchers.IO) {
        var isSaved = false
        try {
            // One "[mm:ss.xx]text" line per entry, in the map's order.
            val lrcContent = lrcLines.entries.joinToString("\n") { (tag, text) -> "$tag$text" }
            val filePath = "${context.filesDir}/$fileName"
            val file = File(filePath)
            Timber.tag("DEBUG_FLOW").d("LrcFileRepositoryImpl: File path - $filePath")
            // writeText replaces any existing file of that name, encoding the text as UTF-8.
            file.writeText(lrcContent)
            Timber.tag("DEBUG_FLOW").d("LrcFileRepositoryImpl: File saved successfully")
            isSaved = true
        } catch (e: Exception) {
            Timber.tag("DEBUG_FLOW").e("LrcFileRepositoryImpl: Error saving file - ${e.message}")
            e.printStackTrace()
        }
        // Stays false when any exception was caught, so callers must check the result.
        isSaved
    }
}

/** Keys each line by its "[mm:ss.xx]" time tag, earliest first. */
fun toLrcLines(lines: Map<Int, String>): Map<String, String> =
    lines.toSortedMap().entries.associate { (ms, text) ->
        "[%02d:%02d.%02d]".format(Locale.ROOT, ms / 60000, ms / 1000 % 60, ms % 1000 / 10) to text
    }
