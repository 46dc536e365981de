package unnamed

import androidx.compose.ui.graphics.Color

/** The app's colours: the bars' colour and the theme's light and dark schemes. */
object AppColors {
    /**
     * ARGB literals whose leading FF makes every colour fully opaque.
     */
    val accent = Color(0xFFE91E63)
    val topBarColor = Color(0xFF4A148C)
    val darkPrimary = Color(0xFFD0BCFF)
    val darkSecondary = Color(0xFFCCC2DC)
    val darkTertiary = Color(0xFFEFB8C8)
    val lightPrimary = Color(0xFF6650A4)
    val lightSecondary = Color(0xFF625B71)
    val lightTertiary = Color(0xFF7D5260)
}
