/*
 * Renders a floating action button, padded 16 dp, that first logs the click through the view model
 * and then starts the picker launcher. The launcher gets a single wildcard MIME filter, so files
 * of any type can be chosen.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

internal class FabContent(
    private val viewModel: FilesViewModel,
    private val pickFileLauncher: ActivityResultLauncher<Array<String>>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FloatingActionButton(
            onClick = {
                viewModel.logFabClickedEvent()
                pickFileLauncher.launch(arrayOf("*/*"))
            },
            modifier = Modifier.padding(16.dp),
            content = FilesScreenLambdas.importIcon
        )
    }
}
