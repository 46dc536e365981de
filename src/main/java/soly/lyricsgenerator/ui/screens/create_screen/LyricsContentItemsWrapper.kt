package soly.lyricsgenerator.ui.screens.create_screen

import unnamed.FloatCallback
import unnamed.TimedLine

internal class LyricsContentItemsWrapper(
    private val contentTypeSelector: FloatCallback,
    private val entries: List<Map.Entry<Int, TimedLine>>,
) : FloatCallback {
    /**
     * Maps a list position to its entry before asking the selector; an index outside the entries
     * throws.
     */
    override fun invoke(index: Any): Any? {
        val i = (index as Number).toInt()
        return contentTypeSelector(entries[i])
    }
}
