/*
 * Handles the result of a file picker. For a text file it reads the lines into an index-keyed map
 * with 0L as each line's second value. For an audio file it copies the file to the cache and
 * transcribes it in a coroutine through the view model. Any other file only shows a toast asking
 * for the right kind. Both success paths hand the map and display name to onResult and hide the
 * bottom sheet.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.launch
import soly.lyricsgenerator.ui.screens.components.FilePickerComponents.getDisplayName

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class TxtPickerCallback(private val context: Context, private val isAudio: Boolean, private val onResult: (Map<Int, Pair<String, Long>>, String) -> Unit, private val scope: kotlinx.coroutines.CoroutineScope, private val sheetState: androidx.compose.material3.SheetState, private val viewModel: soly.lyricsgenerator.ui.viewmodel.CreateViewModel?): (android.net.Uri?) -> Unit {
    override operator fun invoke(uri: android.net.Uri?){
        // A null Uri ends the call with no toast and no result.
        if (uri == null) return

        val resolver = context.contentResolver
        val type = resolver.getType(uri)

        // ---------- TXT ----------
        if (!isAudio && (type == "text/plain" || uri.toString().contains(".txt"))) {

            try {
                val txtContent = resolver
                    .openInputStream(uri)
                    ?.bufferedReader()
                    ?.use { it.readText() }

                val tempFile = java.io.File(context.cacheDir, "temp.txt")
                // A null stream or reader leaves the text null, so the temp file is written empty
                // and lyrics becomes an empty map.
                tempFile.writeText(txtContent ?: "")

                // Each line is keyed by its zero-based position, e.g. "a\nb" gives {0 to ("a", 0),
                // 1 to ("b", 0)}.
                val lyrics = tempFile.readLines()
                    .mapIndexed { index, line ->
                        index to Pair(line, 0L)
                    }
                    .toMap()

                onResult(
                    lyrics,
                    getDisplayName(context, uri)
                )

                scope.launch { sheetState.hide() }

            } catch (e: java.io.IOException) {
                // A read or write failure is only logged; onResult is not called and the sheet
                // stays open.
                e.printStackTrace()
            }

            return
        }

        // ---------- AUDIO ----------
        if (isAudio && type?.contains("audio") == true) {

            try {
                // The same cache file is overwritten on every audio pick.
                val tempFile = java.io.File(context.cacheDir, "temp_audio")

                resolver.openInputStream(uri)?.use { input ->
                    java.io.FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }

                val fileName = getDisplayName(context, uri)

                android.widget.Toast
                    .makeText(context, "Uploading audio for transcription...", android.widget.Toast.LENGTH_SHORT)
                    .show()

                scope.launch {
                    try {
                        // A null view model yields an empty map, which is still passed to
                        // onResult.
                        val transcribed = viewModel?.transcribeAudioFile(tempFile)
                            ?: emptyMap()

                        onResult(transcribed, fileName)

                        android.widget.Toast
                            .makeText(context, "Transcription complete", android.widget.Toast.LENGTH_SHORT)
                            .show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        android.widget.Toast
                            .makeText(context, "Transcription failed", android.widget.Toast.LENGTH_SHORT)
                            .show()
                    } finally {
                        // Runs on both success and failure, so the sheet closes either way.
                        sheetState.hide()
                    }
                }

            } catch (e: java.io.IOException) {
                e.printStackTrace()
                android.widget.Toast
                    .makeText(context, "Failed to process audio file", android.widget.Toast.LENGTH_SHORT)
                    .show()
            }

            return
        }

        // ---------- INVALID ----------
        android.widget.Toast
            .makeText(
                context,
                if (isAudio) "Please select an audio file"
                else "Please select a txt file",
                android.widget.Toast.LENGTH_SHORT
            )
            .show()
    }
}
