package unnamed

/**
 * Sealed with three fixed objects, so a when over FavoriteState needs no else branch.
 */
sealed class FavoriteState {
    object Idle : FavoriteState()
    object Favorite : FavoriteState()
    object NotFavorite : FavoriteState()
}

/**
 * ShowInfo is the only event.
 */
sealed class NavigationEvent {
    object ShowInfo : NavigationEvent()
}

/** The installed app's version, as the settings screen shows it. */
data class AppVersionState(val versionName: String, val versionCode: Long)

/** The icon of a player button: its image, its description and its tint. */
data class IconInfo(
    val imageVector: androidx.compose.ui.graphics.vector.ImageVector,
    val contentDescription: String?,
    val color: androidx.compose.ui.graphics.Color
)
