/*
 * Builds the screen where the user pastes lyrics for the current song and confirms them. The
 * activity-scoped CreateViewModel supplies the song, the playback position and the playing flag as
 * collected state. These feed an optional media controller above the text field. The typed text
 * lives in local state that drives both the field and the confirm button. Two effects run beside
 * the layout: one restarts whenever keyboard visibility flips, and one runs once when the screen
 * appears.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import soly.lyricsgenerator.R
import soly.lyricsgenerator.ui.screens.components.PasteLyricsMediaController
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel

@Composable
fun PasteLyricsScreen(navController: NavHostController) {
    // The cast throws unless the screen is hosted directly in a ComponentActivity. Passing the
    // activity as owner scopes both view models to it, so other screens in the same activity get
    // the same instances.
    val context = LocalContext.current as ComponentActivity
    val createViewModel = hiltViewModel<CreateViewModel>(context)
    val sharedViewModel = hiltViewModel<SharedViewModel>(context)

    // State
    val lyricsState = remember { mutableStateOf("") }
    // The same analytics instance goes to both the screen-view effect and the confirm action.
    val firebaseAnalytics = Firebase.analytics

    // Read as a plain value on each composition rather than collected, then handed to
    // PasteConfirmAction as isStarted.
    val isOpenedFromPostStart = sharedViewModel.isPostStartScreen
    // Each of these three collected flows recomposes the screen when it emits.
    val currentSong = createViewModel.currentSongFlow.collectAsState()
    val currentPosition = createViewModel.currentPositionFlow.collectAsState()
    val isPlaying = createViewModel.isPlaying.collectAsState()
    // Side-effects
    val density = LocalDensity.current
    val windowInsets = WindowInsets.ime
    // With no keys, the check built from the first insets and density is kept for as long as this
    // composable stays in composition.
    val isKeyboardOpen = remember {
        derivedStateOf(KeyboardVisibleCheck(windowInsets, density))
    }
    // Keyed on the Boolean, so each flip cancels the running effect and starts a new one, which
    // receives the State object itself.
    LaunchedEffect(isKeyboardOpen.value) {
        keyboardVisibilityEffect(viewModel = sharedViewModel, keyboardVisible = isKeyboardOpen)
    }
    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        screenViewLogEffect(analytics = firebaseAnalytics)
    }
    // Design start
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The controller and its spacer appear only while a current song exists; without one
            // the text field moves to the top.
            currentSong.value?.let {
                PasteLyricsMediaController(
                    song = it,
                    position = currentPosition.value.toLong(),
                    isPlaying = isPlaying.value,
                    onSeek = SeekToCallback(createViewModel, context),
                    onClick = PlayPauseToggle(createViewModel, context, isPlaying),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                )
                Spacer(Modifier.height(8.dp))
            }

            // weight(1f) gives the field all the height left between the controller and the
            // button. The column's imePadding shrinks that height while the keyboard is open,
            // keeping the button visible.
            TextField(
                value = lyricsState.value,
                onValueChange = TextChangedHandler(lyricsState),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.paste_lyrics_prompt)
                    )
                },
            )
            Spacer(Modifier.height(16.dp))
            // Disabled while the text is empty or whitespace only, so PasteConfirmAction never
            // receives blank lyrics.
            Button(
                onClick = PasteConfirmAction(
                        viewModel = createViewModel,
                        analytics = firebaseAnalytics,
                        navController = navController,
                        lyricsText = lyricsState,
                        isStarted = isOpenedFromPostStart
                    ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                enabled = !lyricsState.value.isBlank(),
                content = {
                    Text(text = stringResource(id = R.string.create_lyrics))
                })
        }
    }
}
