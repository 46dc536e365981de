/*
 * Menu callback that first collapses the menu, then launches the injected launcher with the
 * plain-text MIME type as its only input, and logs the choice.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.MutableState
import timber.log.Timber
import androidx.activity.result.ActivityResultLauncher

class CreateScreenImportTxt(private val menuExpanded: MutableState<Boolean>, private val importLauncher: ActivityResultLauncher<Array<String>>) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = false
        importLauncher.launch(arrayOf("text/plain"))
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Import from TXT chosen.")
    }
}
