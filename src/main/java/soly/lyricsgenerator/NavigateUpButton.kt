/*
 * Renders a back-arrow icon button that goes up one level through navigateUp on the given
 * controller. The arrow is auto-mirrored for right-to-left layouts and described by the back
 * string.
 */
package soly.lyricsgenerator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun NavigateUpButton(navController: NavHostController) {
    IconButton(onClick = { navController.navigateUp() }) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}
