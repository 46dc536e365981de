/*
 * Sets up the app's Material 3 theme, choosing a color scheme and wrapping the given content with
 * it and the shared typography. The dark and light schemes set only primary, secondary and
 * tertiary colors, so Material fills in every other role.
 */
package soly.lyricsgenerator.ui.theme

import unnamed.AppColors
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = AppColors.darkPrimary,
    secondary = AppColors.darkSecondary,
    tertiary = AppColors.darkTertiary
)

val LightColorScheme: ColorScheme = lightColorScheme(
    primary = AppColors.lightPrimary,
    secondary = AppColors.lightSecondary,
    tertiary = AppColors.lightTertiary
)

@Composable
fun LyricsGeneratorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Wallpaper-based dynamic colors need Android 12 (API S). On older devices a true
        // dynamicColor falls through to the fixed schemes below. Since dynamicColor defaults to
        // false, callers must opt in.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(
                context
            )
        }
        // Reached when dynamic color is off or unsupported, so darkTheme alone picks the fixed
        // scheme.
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography.typography,
        content = content
    )
}
