package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

/**
 * Registers the view model's receiver when the effect starts and returns a disposable built with
 * the same view model, which unregisters it.
 */
@Composable
internal fun RegisterReceiverEffect(viewModel: CreateViewModel) {
    // The Unit key runs this once per composition entry, so each registerReceiver is paired with
    // one unregisterReceiver.
    DisposableEffect(Unit) {
        viewModel.registerReceiver()
        onDispose { viewModel.unregisterReceiver() }
    }
}
