/*
 * Suspend effect body that always asks the player service to load songs. Then, only when the
 * back-stack entry beneath the current one has route music, it sends a second request with the
 * screen-transition action, passing the route strings music and create.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import soly.lyricsgenerator.domain.service.MultiRoleHelper

// Notify MusicPlayerService to load songs
class CreateScreenLoadSongsEffect(private val context: Context, private val navController: NavHostController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Loading songs via MusicPlayerService")
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.LOAD_SONGS", null, null, null, null, null)
        // Check if entering from Music tab to notify service of transition
        val fromMusicTab = navController.previousBackStackEntry?.destination?.route == "music"
        if (fromMusicTab) {
            Timber.tag("DEBUG_FLOW").d("CreateScreen: Entered from Music tab, notifying service for playback continuity")
            MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.SCREEN_TRANSITION", null, null, null, "music", "create")
        }
    }
}
