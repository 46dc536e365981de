/*
 * Supplies the picker's DisposableEffect body, which returns a ViewModelDisposeResult built from
 * the view model and the fixed value 2. Compose keeps that result and disposes it when the effect
 * leaves composition.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import unnamed.ViewModelDisposeResult

class SongPickerScreenDisposableEffect(
    private val viewModel: CreateViewModel
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return ViewModelDisposeResult(viewModel, 2)
    }
}
