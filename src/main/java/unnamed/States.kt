package unnamed

sealed class FavoriteState {
    object Idle : FavoriteState()
    object Favorite : FavoriteState()
    object NotFavorite : FavoriteState()
}

sealed class NavigationEvent {
    object ShowInfo : NavigationEvent()
}

/** The installed app's version, as the settings screen shows it. */
data class AppVersionState(val versionName: String, val versionCode: Long)
