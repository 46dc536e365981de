package unnamed

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

/** The .txt picker: a document launcher whose result TxtPickerCallback turns into lines for onResult. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TxtFilePicker(
    context: Context,
    scope: CoroutineScope,
    sheetState: SheetState,
    onResult: (Map<Int, Pair<String, Long>>, String) -> Unit,
): ActivityResultLauncher<Array<String>> =
    rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        TxtPickerCallback(context, false, onResult, scope, sheetState, null),
    )

/** CreateScreen's onDispose: logs where the editor went, and whether it left for a subflow. */
class CreateScreenDisposeEffect(
    private val navController: NavHostController,
    private val context: Context,
    private val viewModel: CreateViewModel,
    private val sharedViewModel: SharedViewModel,
    private val extraState: State<*>,
) : DisposableEffectResult {
    override fun dispose() {
        // currentDestination is read at dispose time, so it usually names the route navigation
        // moved to, not this screen's.
        Timber.tag("DEBUG_FLOW").d(
            "CreateScreen: Screen left for ${navController.currentDestination?.route}, subflow: " +
                "${sharedViewModel.isNavigatingInSubflow.value}, steps: ${extraState.value}",
        )
    }
}

/** The song picker's onDispose (kind 2): the picker's search query ends with it. */
class ViewModelDisposeResult(private val viewModel: CreateViewModel, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        // An empty query is written on every dispose whatever kind is, so reopening the picker
        // starts unfiltered.
        viewModel.updateSearchQuery("")
    }
}

/** Reports whether the line at index (the last stamped one) is on screen in each layout. */
class LyricsScrollStateCollector(private val index: Int?, private val viewModel: CreateViewModel) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast requires the upstream flow to emit LazyListLayoutInfo; any other value throws
        // ClassCastException. A null index matches no item, so it reports false.
        viewModel.reportLastItemVisibility((value as LazyListLayoutInfo).visibleItemsInfo.any { it.index == index })
    }
}

/** When a scroll ends away from where it started, the user has moved the list: auto-scroll stops. */
class LyricsContentScrollPositionCollector(
    private val listState: LazyListState,
    private val firstVisibleIndex: Ref.IntRef,
    private val firstVisibleOffset: Ref.IntRef,
    private val viewModel: CreateViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Acts only on a false emission, and only if the position differs from the one recorded at
        // the previous emission. For example, recorded index 3 offset 40, then stopping at index 5
        // offset 0, disables auto-scroll. Stopping back at 3 and 40 leaves it on.
        if (!value && (firstVisibleIndex.element != listState.firstVisibleItemIndex ||
                firstVisibleOffset.element != listState.firstVisibleItemScrollOffset)
        ) {
            viewModel.disableAutoScroll()
        }
        // Recorded on every emission, true or false, so the next stop compares against where this
        // scroll began.
        firstVisibleIndex.element = listState.firstVisibleItemIndex
        firstVisibleOffset.element = listState.firstVisibleItemScrollOffset
    }
}
