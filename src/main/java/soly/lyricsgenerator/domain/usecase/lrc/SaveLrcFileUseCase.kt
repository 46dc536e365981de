/*
 * Saves timed lyric lines as an LRC file through the repository, shows a short toast with the
 * outcome, then returns that outcome.
 */
package soly.lyricsgenerator.domain.usecase.lrc

import javax.inject.Inject

import android.content.Context
import android.widget.Toast

import soly.lyricsgenerator.domain.repository.LrcFileRepository

class SaveLrcFileUseCase @Inject constructor(
    private val lrcFileRepository: LrcFileRepository
) {
    suspend operator fun invoke(context: Context, fileName: String, lines: Map<Int, String>): Boolean {
        val success = lrcFileRepository.saveLrcFile(context, fileName, lines)
        
        // Show user feedback
        val message = if (success) "File saved successfully." else "An error occurred while saving the file."
        // Toast needs a thread with a Looper, so invoke must run on such a thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        
        // Returns the repository's result unchanged, so callers can act on failure beyond the
        // toast.
        return success
    }
}
