package soly.lyricsgenerator.ui.screens.song_details_screen

// TEMPORARY: what the nav graph composes here until this package's screen comes into the build.
// Delete this file in the change that brings the real screen in.

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel

@Composable
fun SongDetailsScreen(navController: NavHostController) = Text("song_details")
