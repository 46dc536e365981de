/*
 * Reads the line-index state as a lambda so snapshotFlow can track it.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.State

internal class LyricsContentLineIndexLambda(private val lineIndexState: State<Int?>) : () -> Int? {
    override fun invoke(): Int? = lineIndexState.value }
