/*
 * Chooses what the create screen's main column shows: a full-size column with 8 dp bottom padding
 * holds either the title bar above the lyrics content, or the lyrics content alone. The mode comes
 * from the shared view model when one is given, else from the create view model's steps indicator.
 * The tap-position callback goes only to the title bar, and the remaining arguments pass unchanged
 * to LyricsContent.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel
import timber.log.Timber

@Composable
fun MainContentColumn(
    context: Context,
    viewModel: CreateViewModel,
    sharedViewModel: SharedViewModel?,
    shouldShowLoader: Boolean,
    shouldAutoScroll: Boolean,
    fontSize: Long,
    bottomPadding: Int,
    lrcLineCount: Long,
    onTapPositionMatcherClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Post-start screen mode comes from the shared view model, or else from the steps indicator
        val showStartButton = if (sharedViewModel != null) {
            // A non-null shared view model takes precedence, so the steps indicator flag is only
            // collected when none is passed.
            sharedViewModel.isPostStartScreen.value
        } else {
            // Inverted: a visible steps indicator (true) yields false, so the loader check below
            // decides what appears.
            !viewModel.showStepsIndicator.collectAsState().value
        }

        // In post-start screen mode, show the title bar above the content
        if (showStartButton) {
            // Logged under the DEBUG_FLOW tag on every composition that takes this branch.
            Timber.tag("DEBUG_FLOW").d("MainContentColumn: Showing TopAppBar because in Post-Start screen mode")
            TopAppBarCreateScreen(context,viewModel,onTapPositionMatcherClick)
            // In post-start screen mode, use LyricsContent
            Timber.tag("DEBUG_FLOW").d("MainContentColumn: Showing LyricsContent because in Post-Start screen mode")
            LyricsContent(
                context = context,
                shouldAutoScroll = shouldAutoScroll,
                viewModel = viewModel,
                fontSize = fontSize,
                bottomPadding = bottomPadding,
                lrcLineCount = lrcLineCount
            )
        } else {
            // Otherwise show the lyrics content only while the start button is hidden
            if (!shouldShowLoader) {
                Timber
                    .tag("DEBUG_FLOW")
                    .d("MainContentColumn: Showing LyricsContent because start button is hidden")
                // When shouldShowLoader is true, nothing is composed here, leaving the column
                // empty.
                LyricsContent(
                    context = context,
                    shouldAutoScroll = shouldAutoScroll,
                    viewModel = viewModel,
                    fontSize = fontSize,
                    bottomPadding = bottomPadding,
                    lrcLineCount = lrcLineCount
                )
            }
        }
    }
}
