package soly.lyricsgenerator.ui.screens.components

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Compose helpers for picking an LRC file from a bottom sheet and reading its name (the Kotlin
 * form of FilePickerComponents.java).
 */
object FilePickerComponents {
    /**
     * Returns the display name of the content behind the given Uri, or "Unknown" when it is not available.
     */
    fun getDisplayName(context: Context, uri: Uri): String =
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst() && columnIndex != -1) cursor.getString(columnIndex) else null
        } ?: "Unknown"
}
