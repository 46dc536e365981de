/*
 * Navigation options that pop the back stack up to any existing files entry before navigating
 * there.
 */
package soly.lyricsgenerator

import androidx.navigation.NavOptionsBuilder

internal val FilesNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("files", FilesNavPopUpTo)
}
