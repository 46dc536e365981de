/*
 * Wraps the steps bottom-sheet content in a callable object that the create screen can use as
 * sheet content; invoking it passes the view model and three callbacks to
 * StepsBottomSheetDialogContent.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

@OptIn(ExperimentalMaterial3Api::class)
internal class CreateScreenSheetContentLambda(
    private val viewModel: CreateViewModel,
    private val showFlow: MutableStateFlow<Boolean>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val scaffoldState: BottomSheetScaffoldState,
    private val hideFlow: MutableStateFlow<Boolean>,
    private val sharedViewModel: SharedViewModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) =
        StepsBottomSheetDialogContent(viewModel, { showFlow.value = true }, {
            // Each callback launches its own coroutine in the given scope, because showing and
            // hiding a sheet are suspend calls.
            scope.launch {
                sheetState.show()
            }
        }, {
            scope.launch {
                // hide() suspends until the sheet has finished hiding, so the two updates below
                // run only afterwards, and never if the coroutine is cancelled first.
                scaffoldState.bottomSheetState.hide()
                hideFlow.value = false
                sharedViewModel.setPostStartScreen(true)
            }
        })

}
