package soly.lyricsgenerator.domain.usecase.lyrics

import javax.inject.Inject

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Class responsible for parsing LRC files and managing lyrics data
 */
class ParseLyricsUseCase @Inject constructor() {
    
    /**
     * Loads lyrics from an LRC file path into a structured format for display
     * Uses the custom LRC parser to parse the file
     */
    suspend fun parseLrcFile(path: String): Map<Int, String> = withContext(Dispatchers.IO) {
        val file = File(path)
        
        // Verify the file exists
        if (!file.exists()) {
            Timber.tag("DEBUG_FLOW").e("ParseLyricsUseCase: LRC file does not exist at path $path")
            return@withContext emptyMap()
        }
        
        // Debug: Print raw LRC file content
        try {
            Timber.tag("DEBUG_FLOW").d("ParseLyricsUseCase: DEBUG - Raw LRC file content:")
            // This reads the file a second time just for logging; a failure here is caught and
            // does not stop parsing.
            file.readLines().forEachIndexed { index, line ->
                Timber.tag("DEBUG_FLOW").d("ParseLyricsUseCase: DEBUG - Line $index: $line")
            }
        } catch (e: Exception) {
            Timber.tag("DEBUG_FLOW").e("ParseLyricsUseCase: Error reading raw LRC file: ${e.message}")
        }
        
        // Parse the file with our custom parser
        Timber.tag("DEBUG_FLOW").d("ParseLyricsUseCase: LRC file exists, parsing content")
        
        try {
            // Any exception from reading or parsing is caught below and turned into an empty map,
            // so callers never see a parse error.
            val parsedContent = LrcParser.parse(file.readText())
            
            // Log the parsed data
            val lines = parsedContent.lines
            Timber.tag("DEBUG_FLOW").d("ParseLyricsUseCase: Successfully parsed LRC data with ${lines.size} lines")
            
            if (lines.isNotEmpty()) {
                // Print a sample of the LRC content
                Timber.tag("DEBUG_FLOW").d("ParseLyricsUseCase: LRC content overview:")
                // Logs at most the first nine entries, in the map's own iteration order.
                lines.entries.take(minOf(lines.size, 9)).forEach { (timestamp, text) ->
                    Timber.tag("DEBUG_FLOW").d("ParseLyricsUseCase: LRC line - Time ${timestamp}ms -> \"$text\"")
                }
            } else {
                Timber.tag("DEBUG_FLOW").e("ParseLyricsUseCase: LRC file was parsed but contains no lines")
                // An empty parse returns a fresh empty map rather than the parser's map, so every
                // failure path gives callers the same empty result.
                return@withContext emptyMap() // Return empty map if no lines found
            }
            
            lines // Return the parsed lines map
        } catch (e: Exception) {
            Timber.tag("DEBUG_FLOW").e("ParseLyricsUseCase: Error parsing LRC file: ${e.message}")
            e.printStackTrace()
            emptyMap() // Return empty map on error
        }
    }
    
}
