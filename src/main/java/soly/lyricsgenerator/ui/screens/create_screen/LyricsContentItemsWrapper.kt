/*
 * Turns a list position into its entry and passes that entry to the selector, for the lazy list's
 * contentType callback.
 */
package soly.lyricsgenerator.ui.screens.create_screen

internal class LyricsContentItemsWrapper(
    private val contentTypeSelector: (Any) -> Any?,
    private val entries: List<Map.Entry<Int, Pair<String, Long>>>,
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? {
        val i = (index as Number).toInt()
        return contentTypeSelector(entries[i])
    }
}
