/*
 * Wraps a call to PasteLyricsMediaController as a function object. The song, position, playing
 * flag, callbacks and modifier are captured at construction, so invoking it with a Composer
 * repeats the same call with the same values.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import soly.lyricsgenerator.domain.model.Song

internal class PasteLyricsMediaControllerContent(
    private val song: Song?,
    private val position: Long,
    private val isPlaying: Boolean,
    private val onSeek: (Long) -> Unit,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        PasteLyricsMediaController(
            song = song,
            position = position,
            isPlaying = isPlaying,
            onSeek = onSeek,
            onClick = onClick,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
