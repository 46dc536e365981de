/*
 * Navigation options that pop the back stack up to and including the music destination.
 */
package soly.lyricsgenerator

import androidx.navigation.NavOptionsBuilder

internal object NavigateToMusicOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("music") {
            inclusive = true
        }
    }
}
