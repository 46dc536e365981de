package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

/**
 * Restart lambda that re-invokes musicScreen with the arguments captured at the first call.
 */
internal class MusicScreenContent(
	private val navController: NavHostController,
	private val viewModel: MusicViewModel
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		musicScreen(
			navController,
			viewModel
		)
	}
}
