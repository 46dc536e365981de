/*
 * Makes the create pop-up inclusive, so the old create entry itself is also removed.
 */
package soly.lyricsgenerator

import androidx.navigation.PopUpToBuilder

internal val CreateNavPopUpTo: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
