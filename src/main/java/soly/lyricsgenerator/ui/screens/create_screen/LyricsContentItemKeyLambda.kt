package soly.lyricsgenerator.ui.screens.create_screen

import unnamed.FloatCallback

/**
 * Returns null for every entry, so all items share one content type.
 */
internal object LyricsContentItemKeyLambda : FloatCallback {
    override fun invoke(index: Any): Any? {
        return null
    }
}
