/*
 * Replaces the file name "lyrics" with the given lrcName, but only once a save has been requested;
 * any other name is left untouched.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

internal class LyricsNameResetAction(private val lrcName: String, private val saveRequested: MutableState<Boolean>, private val fileNameState: MutableState<String>) {
    suspend fun run() {
        if (!saveRequested.value) return
        // Set default lrc file name
        if (fileNameState.value == "lyrics") {
            fileNameState.value = lrcName
        }
    }
}
