/*
 * Watches navigation for the "music" route becoming the current back stack entry. Each time it
 * does, the audio read permission is checked again and the result is stored in the view model,
 * which is then asked to load songs if it has none.
 */
package soly.lyricsgenerator.ui.screens.songs_list_screen

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

internal suspend fun collectBackStackEntries(
	navController: NavHostController,
	viewModel: MusicViewModel
) {
	navController.currentBackStackEntryFlow.collect { entry ->
		if (entry.destination.route == "music") {
			// From API 33 (TIRAMISU) audio is read with READ_MEDIA_AUDIO, before it with
			// READ_EXTERNAL_STORAGE.
			val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				Manifest.permission.READ_MEDIA_AUDIO
			} else {
				Manifest.permission.READ_EXTERNAL_STORAGE
			}
			// The check runs on every arrival, so a grant or revoke made while away is picked up.
			viewModel.setHasAudioPermission(
				ContextCompat.checkSelfPermission(navController.context, permission) == PackageManager.PERMISSION_GRANTED
			)
			viewModel.loadSongsIfEmpty()
		}
	}
}
