/*
 * Makes the files pop-up inclusive, so the old files entry itself is also removed.
 */
package soly.lyricsgenerator

import androidx.navigation.PopUpToBuilder

internal val FilesNavPopUpTo: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
