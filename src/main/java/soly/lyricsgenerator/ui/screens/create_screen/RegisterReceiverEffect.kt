package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

@Composable
internal fun RegisterReceiverEffect(viewModel: CreateViewModel) {
    // The Unit key runs this once per composition entry, so each registerReceiver is paired with
    // one unregisterReceiver.
    DisposableEffect(Unit) {
        viewModel.registerReceiver()
        onDispose { viewModel.unregisterReceiver() }
    }
}
