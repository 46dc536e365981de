/*
 * Navigation options that pop the back stack up to any existing create entry before navigating
 * there.
 */
package soly.lyricsgenerator

import androidx.navigation.NavOptionsBuilder

internal val CreateNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("create", CreateNavPopUpTo)
}
