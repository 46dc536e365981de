/*
 * Calling it composes a fresh top bar inside whichever composable invokes this object; it holds no
 * state beyond the three captured arguments.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.runtime.Composable
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

// Runs TopAppBarCreateScreen again with the same arguments
internal class TopAppBarRetryAction(
    private val context: Context,
    private val viewModel: CreateViewModel,
    private val onBack: (() -> Unit)?
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        TopAppBarCreateScreen(context, viewModel, onBack)
    }
}
