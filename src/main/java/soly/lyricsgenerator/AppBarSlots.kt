/*
 * Holds the bottom bar's Music, Create and Files slots as composable lambdas, one icon and one
 * label each. Every icon has a null content description, so the label is the only text for each
 * tab, and each label reads its string resource when it is composed.
 */
package soly.lyricsgenerator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The bottom bar's tab icons and labels (the Kotlin form of AppBarSlots.java's singletons). */
object AppBarSlots {
    val musicIcon: @Composable () -> Unit = { Icon(Icons.Default.MusicNote, contentDescription = null) }
    val musicLabel: @Composable () -> Unit = { Text(stringResource(R.string.tab_music)) }
    val createIcon: @Composable () -> Unit = { Icon(Icons.Default.Create, contentDescription = null) }
    val createLabel: @Composable () -> Unit = { Text(stringResource(R.string.tab_create)) }
    val filesIcon: @Composable () -> Unit = { Icon(Icons.Default.Folder, contentDescription = null) }
    /**
     * The Files label reads R.string.files, not a tab_ resource like the other two labels.
     */
    val filesLabel: @Composable () -> Unit = { Text(stringResource(R.string.files)) }
}
