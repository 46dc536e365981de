// updateChangedFlags is published by the Compose runtime for generated restart code only.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package soly.lyricsgenerator.ui.screens.songs_list_screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

/**
 * Restart lambda that re-invokes musicScreen with the flags captured at the first call; the
 * composer's own int is ignored.
 */
internal class MusicScreenContent(
	private val navController: NavHostController,
	private val viewModel: MusicViewModel,
	private val changedFlags: Int
) : (Composer, Int) -> Unit {
	override fun invoke(
		composer: Composer,
		unused: Int
	) {
		musicScreen(
			navController,
			viewModel,
			composer,
			updateChangedFlags(changedFlags or 0x1)
		)
	}
}
