/*
 * Draws the body of the files list screen inside a gradient box and picks what to show from the
 * current FilesUiState: a spinner while loading, a centered message when empty, a lazy list of
 * file rows on success, or the error text with a retry button. The padding passed in by the caller
 * is applied after the background, so the gradient covers the whole area while content stays
 * inside the padding. Row actions log through the view model and then write to the shared
 * deleteState or saveState holders, navigate, or start the launcher, leaving follow-up work to
 * whoever reads those holders.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.FileWithSong
import soly.lyricsgenerator.ui.viewmodel.FilesUiState
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel

/**
 * Acts as a composable lambda that takes PaddingValues, so an instance can fill a content slot of
 * that shape. deleteState holds the id awaiting deletion, or null; saveState holds the row chosen
 * for saving, or null.
 */
internal class FilesContent(
    private val uiState: State<FilesUiState>,
    private val viewModel: FilesViewModel,
    private val navController: NavController,
    private val deleteState: MutableState<Long?>,
    private val pickFileLauncher: ActivityResultLauncher<String>,
    private val saveState: MutableState<FileWithSong?>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The gradient runs horizontally across the whole box: Compose resolves the
        // positive-infinity x of the end offset to the box's full width, and the 0 y keeps the
        // line level.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFF4A2246), Color(0xFFD81B60)),
                        start = Offset.Zero,
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    )
                )
                .padding(paddingValues)
        ) {
            // Reading uiState.value here subscribes this composable to the state, so each new
            // FilesUiState recomposes the box. The local copy lets the is checks below smart-cast
            // it.
            val stateValue = uiState.value
            // The nested when blocks take one case at a time: Loading, then Empty, then Success or
            // Error. Any other subtype reaches the last empty branch and shows only the
            // background.
            when (stateValue) {
                else -> {
                    when (stateValue) {
                        is FilesUiState.Loading -> {
                            // Loading shows only a spinner, centered in the box.
                            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }

                        else -> {
                            when (stateValue) {
                                is FilesUiState.Empty -> {
                                    // Empty state: a column that fills the box, with 16 dp
                                    // padding, centers the no-files string both ways.
                                    Column(
                                        modifier = Modifier.fillMaxSize().padding(16.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Text(
                                            text = stringResource(R.string.no_files),
                                            style = MaterialTheme.typography.bodyLarge,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }

                                else -> {
                                    when (stateValue) {
                                        is FilesUiState.Success -> {
                                            // The 8 dp goes on the list content rather than on the
                                            // list itself, so the padding scrolls along with the
                                            // rows.
                                            LazyColumn(
                                                modifier = Modifier.fillMaxSize(),
                                                contentPadding = PaddingValues(8.dp)
                                            ) {
                                                // One FileItem is drawn per entry of filesWithSongs.
                                                // Select logs the click, stores the song id under
                                                // song_id in the current back stack entry's saved
                                                // state handle, then navigates to song_details.
                                                // Writing before navigate puts the id on this
                                                // screen's entry, which afterwards sits just below
                                                // the details screen; a missing entry skips the
                                                // write but still navigates. Delete logs and puts
                                                // the id that FileItem reports into deleteState.
                                                // Edit logs, stores the row that FileItem hands back
                                                // in saveState, then launches with its file name, so
                                                // the row is recorded before any result arrives.
                                                items(stateValue.filesWithSongs) { fileWithSong ->
                                                    FileItem(
                                                        fileWithSong = fileWithSong,
                                                        onSelect = {
                                                            viewModel.logFileItemClicked(
                                                                fileWithSong.file.id,
                                                                fileWithSong.file.fileName
                                                            )
                                                            navController.currentBackStackEntry?.savedStateHandle?.set(
                                                                "song_id",
                                                                fileWithSong.song.id
                                                            )
                                                            navController.navigate("song_details")
                                                        },
                                                        onDelete = { id ->
                                                            viewModel.logDeleteOptionClicked(
                                                                fileWithSong.file.id,
                                                                fileWithSong.file.fileName
                                                            )
                                                            deleteState.value = id
                                                        },
                                                        onEdit = { fileWithSongParam ->
                                                            viewModel.logSaveOptionClicked(
                                                                fileWithSongParam.file.id,
                                                                fileWithSongParam.file.fileName
                                                            )
                                                            saveState.value = fileWithSongParam
                                                            pickFileLauncher.launch(fileWithSongParam.file.fileName)
                                                        }
                                                    )
                                                }
                                            }
                                        }

                                        is FilesUiState.Error -> {
                                            // Error state: the state's message is shown in the
                                            // theme's error color, followed by a 16 dp gap and a
                                            // retry button. Retry logs the click and then calls
                                            // loadFiles; the screen changes only when the view
                                            // model publishes a new state.
                                            Column(
                                                modifier = Modifier.fillMaxSize().padding(16.dp),
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                verticalArrangement = Arrangement.Center
                                            ) {
                                                Text(
                                                    text = stateValue.message,
                                                    color = MaterialTheme.colorScheme.error,
                                                    style = MaterialTheme.typography.bodyLarge,
                                                    textAlign = TextAlign.Center
                                                )
                                                Spacer(modifier = Modifier.height(16.dp))
                                                Button(
                                                    onClick = {
                                                        viewModel.logRetryLoadFilesClicked()
                                                        viewModel.loadFiles()
                                                    },
                                                    content = FilesScreenLambdas.retryButtonText
                                                )
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
