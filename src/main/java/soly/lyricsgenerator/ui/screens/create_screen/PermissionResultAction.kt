/*
 * Stores whether the requested permission was granted into shared state, overwriting any earlier
 * answer.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState

internal class PermissionResultAction(private val permissionGranted: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        permissionGranted.value = granted
    }
}
