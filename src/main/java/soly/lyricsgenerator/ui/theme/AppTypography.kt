/*
 * Holds the app's typography, Material 3's default text styles unchanged.
 */
package soly.lyricsgenerator.ui.theme

import androidx.compose.material3.Typography

object AppTypography {
    val typography = Typography()
}
