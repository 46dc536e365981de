package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import unnamed.ReceiverDisposable

/**
 * Registers the view model's receiver when the effect starts and returns a disposable built with
 * the same view model.
 */
class RegisterReceiverEffect(
    private val viewModel: CreateViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        viewModel.registerReceiver()
        return ReceiverDisposable(viewModel, 1)
    }
}
