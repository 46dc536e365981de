package soly.lyricsgenerator.ui.screens.create_screen

import soly.lyricsgenerator.ui.viewmodel.CreateViewModel

import timber.log.Timber

/**
 * Function to check step completion status and log status
 */
suspend fun logStepCompletion(
    isSongStepDone: Boolean,
    isLyricsStepDone: Boolean,
    viewModel: CreateViewModel
) {
    // Log step completion status
    Timber.tag("DEBUG_FLOW").d("CreateScreen: Step completion status - Song selected: $isSongStepDone, Lyrics added: $isLyricsStepDone")
    
    // Log LRC and TXT file information if available
    if (isLyricsStepDone) {
        // Reads the current StateFlow values at call time. If lyrics are flagged done before the
        // view model fills them, this can log 0 lines.
        Timber.tag("DEBUG_FLOW").d("CreateScreen: Lyrics detected - ${viewModel.lrcKeyValuePairs.value.size} lines, filename: ${viewModel.pickedTxtFileName.value}")
    }
}
