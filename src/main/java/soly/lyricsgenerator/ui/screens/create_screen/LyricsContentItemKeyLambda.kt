/*
 * Returns null for every item, so all rows share one content type.
 */
package soly.lyricsgenerator.ui.screens.create_screen

internal object LyricsContentItemKeyLambda : (Any) -> Any? {
    override fun invoke(index: Any): Any? {
        return null
    }
}
