package soly.lyricsgenerator

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun NavigateUpButton(navController: NavHostController) {
    // navigateUp returns false and does nothing when already at the start destination.
    IconButton(onClick = { navController.navigateUp() }) {
        // Content lambda for button
    }
}
