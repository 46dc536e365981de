/*
 * Uses each pair's first value as its lazy-list key and ignores the index, so first values must be
 * unique.
 */
package soly.lyricsgenerator.ui.screens.components

internal val LyricKeySelector: (Int, Pair<Int, String>) -> Any = { index, pair ->
    pair.first
}
