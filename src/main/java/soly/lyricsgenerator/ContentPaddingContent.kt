/*
 * Fills a content slot with the app's navigation graph and passes the PaddingValues supplied by
 * the enclosing layout on as a padding modifier, so the graph's screens are inset by that padding.
 * The two view models are handed to the graph unchanged.
 */
package soly.lyricsgenerator

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.navigation.NavGraphs
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

/**
 * Composes the main content area with padding.
 */
internal class ContentPaddingContent(
    private val navController: NavHostController,
    private val musicViewModel: MusicViewModel,
    private val filesViewModel: FilesViewModel
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        NavGraphs.navGraph(navController, Modifier.padding(innerPadding), musicViewModel, filesViewModel)
    }
}
