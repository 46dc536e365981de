/*
 * Stores the view model and the three step callbacks so that invoke can compose
 * StepsBottomSheetDialogContent again with them.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.runtime.Composable
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

private class StepsBottomSheetDialogContentRestart(private val viewModel: CreateViewModel, private val onFirstStep: () -> Unit, private val onSecondStep: () -> Unit, private val onThirdStep: () -> Unit) {
	@Composable
	operator fun invoke() {
		StepsBottomSheetDialogContent(viewModel, onFirstStep, onSecondStep, onThirdStep)
	}
}
