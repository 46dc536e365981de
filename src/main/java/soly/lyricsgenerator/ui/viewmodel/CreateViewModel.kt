package soly.lyricsgenerator.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aallam.openai.api.audio.AudioResponseFormat
import com.aallam.openai.api.audio.TranscriptionRequest
import com.aallam.openai.api.file.FileSource
import com.aallam.openai.api.model.ModelId
import com.aallam.openai.client.OpenAI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.source
import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.database.model.FileType
import soly.lyricsgenerator.domain.model.FilteredSongsState
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.domain.usecase.lrc.SaveLrcFileUseCase
import timber.log.Timber
import soly.lyricsgenerator.domain.service.MultiRoleHelper
import soly.lyricsgenerator.domain.service.MusicPlayerService
import unnamed.SaveFileUseCase

@HiltViewModel
class CreateViewModel @Inject constructor(
    private val context: Application,
    private val saveFileUseCase: SaveFileUseCase,
    private val saveLrcFileUseCase: SaveLrcFileUseCase,
    private val analytics: FirebaseAnalytics,
) : ViewModel() {
    val songs = MutableStateFlow<List<Song>>(emptyList())
    val pendingSeekTo = MutableStateFlow<Long?>(null)
    val selectedSong = MutableStateFlow<Song?>(null)
    val pickedTxtFileName = MutableStateFlow<String?>(null)
    val isPlaying = MutableStateFlow(false)
    val lrcKeyValuePairs = MutableStateFlow<Map<Int, Pair<String, Long>>>(emptyMap())
    val showPreview = MutableStateFlow(false)
    private var musicReceiver: MusicBroadcastReceiver? = null
    private val _enteredScreen = MutableStateFlow(false)
    private lateinit var internalMusicReceiver: MusicBroadcastReceiver

    // StateFlow for app's current song
    private val _currentSongFlow = MutableStateFlow<Song?>(null)
    val currentSongFlow: StateFlow<Song?> = _currentSongFlow.asStateFlow()

    // StateFlow for current position (for lyrics syncing)
    val currentPositionFlow = MutableStateFlow(0L)

    // StateFlow for current lyric line based on position
    private val _currentLyricLine = MutableStateFlow<String?>(null)
    val currentLyricLine: StateFlow<String?> = _currentLyricLine.asStateFlow()

    val showStepsIndicator = MutableStateFlow(true) // Controls steps indicator visibility
    val musicControllerHeight = MutableStateFlow(0) // Height of music controller for layout adjustments

    // Animation state tracking
    val songAnimationPlayed = MutableStateFlow(false)
    val lyricsAnimationPlayed = MutableStateFlow(false)

    // Search query for filtering songs
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    // Filtered songs flow that applies the search query
    val filteredSongsFlow =
        songs.combine(_searchQuery) { allSongs, query ->
            val filteredList =
                if (query.isEmpty()) {
                    allSongs
                } else {
                    allSongs.filter { song ->
                        song.title?.contains(query, ignoreCase = true) == true ||
                            song.artist?.contains(query, ignoreCase = true) == true
                    }
                }

            // Wrap the filtered songs in a FilteredSongsState
            FilteredSongsState(
                songs = filteredList,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = FilteredSongsState(emptyList()),
        )

    // --- State for Auto-Scrolling --- 
    // Holds lyrics sorted by timestamp: List<Triple<OriginalIndex, Timestamp, Text>>
    private val _sortedLyrics = MutableStateFlow<List<Triple<Int, Long, String>>>(emptyList())
    val sortedLyrics: StateFlow<List<Triple<Int, Long, String>>> = _sortedLyrics.asStateFlow()

    // Tracks whether all timestamps are zero
    private val _allTimestampsAreZero = MutableStateFlow<Boolean>(false)
    val allTimestampsAreZero: StateFlow<Boolean> = _allTimestampsAreZero.asStateFlow()

    // Holds the ORIGINAL ZERO-BASED index of the line to target for scrolling
    private val _lineToShowIndex = MutableStateFlow<Int?>(null)
    val lineToShowIndex: StateFlow<Int?> = _lineToShowIndex.asStateFlow()

    // State to hold the ORIGINAL index of the last line with a positive timestamp
    private val _lastPositiveTimestampIndex = MutableStateFlow<Int?>(null)
    val lastPositiveTimestampIndex: StateFlow<Int?> = _lastPositiveTimestampIndex.asStateFlow()

    // State for user auto-scroll lock
    private val _isAutoScrollEnabled = MutableStateFlow(true)
    val isAutoScrollEnabled: StateFlow<Boolean> = _isAutoScrollEnabled.asStateFlow()

    init {
        setupInternalMusicReceiver()

        // Log events for state changes
        viewModelScope.launch {
            selectedSong.collect { song ->
                song?.let {
                    Timber.tag("DEBUG_FLOW").d("CreateViewModel: New song selected: ${it.title}")
                    analytics.logEvent("creation_song_selected") {
                        param("song_title", it.title ?: "Unknown")
                        param("song_artist", it.artist ?: "Unknown")
                        param("song_id", it.id.toString())
                    }

                    // When a new song is selected, stop current playback
                    if (isPlaying.value) {
                        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Stopping current playback due to new song selection")
                        stopPlaying()
                    }
                }
            }
        }

        // Track current lyric line based on position
        viewModelScope.launch {
            // Recomputed on every position tick or lyrics edit. The result is null until some
            // line's timestamp is at or before the position. When timestamps tie, maxByOrNull
            // keeps the first entry iterated.
            currentPositionFlow.combine(lrcKeyValuePairs) { position, lyrics ->
                // Find the most recent lyric line based on timestamp
                lyrics.entries
                    .filter { it.value.second <= position }
                    .maxByOrNull { it.value.second }
                    ?.value
                    ?.first
            }.collect { line ->
                _currentLyricLine.value = line
            }
        }

        // Monitor isPlaying state to perform pending seek
        viewModelScope.launch {
            // StateFlow drops repeated equal values. A seek stored while already playing therefore
            // waits for the next change to true. The pending value is cleared only after seekTo
            // has been issued.
            isPlaying.collect { playing ->
                val positionToSeek = pendingSeekTo.value // Get the pending position
                if (playing && positionToSeek != null) {
                    // Playback has started and there's a pending seek
                    Timber.tag("DEBUG_FLOW").d("CreateViewModel: Performing pending seek to $positionToSeek ms after playback started")
                    seekTo(context, positionToSeek)
                    pendingSeekTo.value = null // Clear the pending seek
                }
            }
        }

        // --- Auto-Scrolling --- 

        // 1. Sort lyrics and store them with their original index
        viewModelScope.launch {
            // sortedBy is stable, so lines with equal timestamps keep the map's iteration order.
            // The sorted list, the all-zero flag and the last positive index are all recomputed on
            // every lyrics change.
            lrcKeyValuePairs.collect { originalMap ->
                // Create triples: OriginalIndex, Timestamp, Text
                val sortedList = originalMap.entries
                    .sortedBy { it.value.second } // Sort by timestamp
                    .map { entry -> Triple(entry.key, entry.value.second, entry.value.first) }

                _sortedLyrics.value = sortedList

                // Check if all timestamps are zero
                val allZero = sortedList.isNotEmpty() && sortedList.all { it.second == 0L }
                _allTimestampsAreZero.value = allZero

                // Calculate and update the last positive timestamp index
                updateLastPositiveTimestampIndex(sortedList)
            }
        }

        // 2. Calculate the line to show based on position and sorted lyrics
        viewModelScope.launch {
            // Recomputed whenever position, sorted lyrics or the all-zero flag changes. Only the
            // resulting index is exposed to the UI.
            combine(currentPositionFlow, _sortedLyrics, _allTimestampsAreZero) { position, sortedList, allZero ->
                calculateLineToShow(position, sortedList, allZero)
            }.collect { targetIndex ->
                _lineToShowIndex.value = targetIndex
            }
        }
    }

    /**
     * Picks the original index of the lyric line to scroll to. With lines at 0 ms, 1000 ms and
     * 3000 ms and position 2600, the current line is the 1000 ms one, but the next line starts 400
     * ms away, so the 3000 ms line is returned. At 2000 the gap is 1000 ms, so the 1000 ms line
     * stays. At exactly 1000 the exact-match rule wins and returns the current line.
     */
    private fun calculateLineToShow(
        position: Long,
        sortedList: List<Triple<Int, Long, String>>,
        allZero: Boolean
    ): Int? {
        // If all timestamps are zero, don't auto-scroll at all
        if (allZero) return null

        if (sortedList.isEmpty()) return null

        // Find the *current* line: the last one that has already started
        val currentLine = sortedList.lastOrNull { it.second <= position }
        val originalIndexForCurrentPosition = currentLine?.first

        // Determine which line to show:
        // Find the *next* line (index i+1 relative to current)
        val currentListIndex = sortedList.indexOfFirst { it.first == originalIndexForCurrentPosition }
        val nextLine =
            if (currentListIndex >= 0 && currentListIndex < sortedList.size - 1) {
                sortedList[currentListIndex + 1]
            } else {
                null // No next line
            }
        val originalIndexForNextLine = nextLine?.first

        // Showing instruction logic
        return when {
            // 1. If position exactly matches the lyric timestamp line, use that line
            sortedList.any { it.second == position } -> {
                originalIndexForCurrentPosition
            }

            // 2. If there's a next line and it starts within 500ms, show it
            nextLine != null && (nextLine.second - position) <= 500L -> {
                originalIndexForNextLine
            }

            // 3. Otherwise keep showing the current line
            currentLine != null -> {
                originalIndexForCurrentPosition
            }

            // 4. Before the first line starts, show the first line
            else -> {
                // Only reached when position is earlier than every timestamp. That is the first
                // entry after sorting.
                sortedList.firstOrNull { it.second > position }?.first
            }
        }
    }

    // Function to handle exiting a screen
    private fun onExitScreen() {
        _enteredScreen.value = false
    }

    /**
     * This receiver only feeds the song list. The throwaway flows keep its other updates away from
     * this ViewModel's playback state.
     */
    private fun setupInternalMusicReceiver() {
        // Create and register the receiver
        internalMusicReceiver =
            MusicBroadcastReceiver(
                songs,
                MutableStateFlow(null), // Not needed for this receiver
                MutableStateFlow(false), // Not needed for this receiver
                MutableStateFlow(0L), // Not needed for this receiver
                MutableStateFlow(emptyMap()), // Not needed for this receiver
            )

        // Register just for songs loaded broadcast
        val filter =
            IntentFilter().apply {
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED")
            }

        // Not exported, so only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(context, internalMusicReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Registered internal MusicBroadcastReceiver for ACTION_SONGS_LOADED.")
    }

    // Start periodic updates while the screen is entered
    private fun startPeriodicUpdates() {
        viewModelScope.launch {
            // The flag is checked once per cycle, so after unregisterReceiver the loop ends within
            // about one second. Each call to registerReceiver launches its own loop.
            while (_enteredScreen.value) {
                // Request the current playback state from the service
                MultiRoleHelper.startPlayerService(
                    context = context,
                    action = "soly.lyricsgenerator.action.GET_CURRENT_STATE",
                )
                // Update once per second
                delay(1000)
            }
        }
    }

    fun logSongPickedForLinkingEvent(
        songId: Long,
        title: String?,
    ) {
        val bundle =
            Bundle().apply {
                putLong("song_id", songId)
                putString("song_title", title ?: "Unknown")
            }
        analytics.logEvent("song_picked_for_linking", bundle)
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Logged song_picked_for_linking event for ID $songId, Title: $title")
    }

    /**
     * Passes the real song, playing and position flows, but a fresh lyrics map. Broadcasts
     * therefore never overwrite the lyrics being edited here.
     */
    fun registerReceiver() {
        val receiver =
            MusicBroadcastReceiver(
                songs,
                _currentSongFlow,
                isPlaying,
                currentPositionFlow,
                MutableStateFlow(emptyMap()),
            )

        val filter =
            IntentFilter().apply {
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONG_CHANGED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_PLAYBACK_STATE_CHANGED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_POSITION_UPDATED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_STATE_UPDATED")
            }

        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        musicReceiver = receiver

        // Mark that we've entered the screen and start monitoring
        _enteredScreen.value = true

        // Start periodic updates regardless of auto-play
        startPeriodicUpdates()
    }

    fun unregisterReceiver() {
        // Safe to call more than once, because the reference is nulled after the first unregister.
        musicReceiver?.let {
            context.unregisterReceiver(it)
            musicReceiver = null
        }

        // Mark that we've exited the screen
        onExitScreen()
    }

    fun setSelectedSong(song: Song) {
        selectedSong.value = song
    }

    // Hide steps indicator after song is selected
    fun hideStepsIndicator() {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Hiding steps indicator")
        showStepsIndicator.value = false
    }

    // Show steps indicator
    fun showStepsIndicator() {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Showing steps indicator")
        showStepsIndicator.value = true
    }

    // Clear the selected song and/or lyrics, optionally stopping playback
    fun clearSelections(
        clearSong: Boolean = true,
        clearLyrics: Boolean = true,
        stopMusic: Boolean = true,
    ) {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Clearing selections - song: $clearSong, lyrics: $clearLyrics, stopMusic: $stopMusic")

        // Position is reset to 0 whatever the flags are, even when playback is kept.
        if (clearSong) {
            selectedSong.value = null
        }

        if (clearLyrics) {
            pickedTxtFileName.value = null
            lrcKeyValuePairs.value = emptyMap()
        }

        // Reset position
        currentPositionFlow.value = 0L

        // Only stop playback if explicitly requested
        if (stopMusic) {
            Timber.tag("DEBUG_FLOW").d("CreateViewModel: Stopping music playback as part of clearing selections")
            stopPlaying()
        } else {
            Timber.tag("DEBUG_FLOW").d("CreateViewModel: Preserving music playback while clearing selections")
        }

        // Reset animation state when clearing selections
        if (clearSong) songAnimationPlayed.value = false
        if (clearLyrics) lyricsAnimationPlayed.value = false

        // Unselected flags map to an empty key, and those entries collapse and are filtered out.
        // Only the flags that were true are sent as params.
        analytics.logEvent("creation_state_cleared") {
            mapOf(
                if (clearSong) "cleared_song" to "true" else "" to "",
                if (clearLyrics) "cleared_lyrics" to "true" else "" to "",
                if (stopMusic) "stopped_music" to "true" else "" to "",
            ).filterKeys { it.isNotEmpty() }
                .forEach { (key, value) -> param(key, value) }
        }
    }

    // Method to reset playback state when navigating between screens
    fun resetPlaybackState() {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Resetting playback state")
        stopPlaying()
        currentPositionFlow.value = 0L
    }

    // Animation state management methods
    fun markSongAnimationPlayed() {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Marking song animation as played")
        songAnimationPlayed.value = true
    }

    fun markLyricsAnimationPlayed() {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Marking lyrics animation as played")
        lyricsAnimationPlayed.value = true
    }

    // Reset animation state when needed (e.g. when clearing selections)
    fun resetAnimationState() {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Resetting animation state")
        songAnimationPlayed.value = false
        lyricsAnimationPlayed.value = false
    }

    // Helper to check if both song and file are selected
    fun isSongAndFileSelected(): Boolean = selectedSong.value != null && pickedTxtFileName.value != null

    fun switchPreview() {
        // Logs the state the preview is switching to, read before the toggle.
        analytics.logEvent("creation_preview_toggled") {
            param("preview_active", (!showPreview.value).toString())
        }
        showPreview.value = !showPreview.value
    }

    // Play the selected song in MODE_CREATION
    fun playSong(context: Context) {
        // Does nothing when no song is selected. STOP is sent before PLAY so the service starts
        // the new song from a clean state.
        selectedSong.value?.let { song ->
            Timber.tag("DEBUG_FLOW").d("CreateViewModel: Playing song ${song.title} in MODE_CREATION")

            // Make sure any existing playback is stopped first
            MultiRoleHelper.startPlayerService(
                context = context,
                action = "soly.lyricsgenerator.action.STOP",
            )

            /* Launch a new play operation
             * This uses a specific flag to ensure we're using MODE_CREATION
             */
            MultiRoleHelper.startPlayerService(
                context = context,
                action = "soly.lyricsgenerator.action.PLAY",
                song = song,
                playMode = MusicPlayerService.MODE_CREATION,
            )

            // Always update UI state to playing
            analytics.logEvent("creation_playback_play") {
                param("song_id", song.id.toString())
            }
            // Set right away rather than waiting for a service broadcast. Setting it also triggers
            // any pending seek.
            isPlaying.value = true
        }
    }

    // Pause playback
    fun pauseSong(context: Context) {
        MultiRoleHelper.startPlayerService(
            context = context,
            action = "soly.lyricsgenerator.action.PAUSE",
        )

        // Always update UI state
        isPlaying.value = false
        analytics.logEvent("creation_playback_pause", null)
    }

    // Resume playback in creation mode
    fun resumeSong(context: Context) {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Resuming song in MODE_CREATION")

        MultiRoleHelper.startPlayerService(
            context = context,
            action = "soly.lyricsgenerator.action.RESUME",
            playMode = MusicPlayerService.MODE_CREATION,
        )

        // Always update UI state
        analytics.logEvent("creation_playback_resume", null)
        isPlaying.value = true
    }

    // Stop playback
    fun stopPlaying() {
        MultiRoleHelper.startPlayerService(
            context = context,
            action = "soly.lyricsgenerator.action.STOP",
        )

        isPlaying.value = false
        analytics.logEvent("creation_playback_stop", null)
    }

    // Seek in creation mode
    fun seekTo(
        context: Context,
        positionMs: Long,
    ) {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Seeking to $positionMs in MODE_CREATION")

        MultiRoleHelper.startPlayerService(
            context = context,
            action = "soly.lyricsgenerator.action.SEEK_TO",
            positionMs = positionMs,
            playMode = MusicPlayerService.MODE_CREATION,
        )

        analytics.logEvent(
            "creation_playback_seek",
            Bundle().apply {
                putLong("seek_position_ms", positionMs)
            },
        )

        // When seeking, force auto-scroll to be true to ensure the view jumps to the seeked position's lyric line.
        val previousAutoScrollState = _isAutoScrollEnabled.value
        _isAutoScrollEnabled.value = true
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Seek detected - Forcing auto-scroll ON. Previous state: $previousAutoScrollState, New state: ${_isAutoScrollEnabled.value}")
    }

    // Default LRC file name, based on the selected song's title
    val defaultLrcFilename: String
        get() {
            // Replaces characters that are invalid in common file systems. For example, "AC/DC:
            // Live" becomes "AC_DC_ Live", and a song without a title gives "lyrics".
            val songTitle = selectedSong.value?.title ?: "lyrics"
            // Remove any characters that aren't allowed in filenames
            return songTitle.replace(Regex("[\\\\/:*?\"<>|]"), "_")
        }

    /**
     * Rekeys lines by timestamp, so lines sharing a timestamp collapse to one entry and only the
     * last one iterated survives. Zero-timestamp lines are dropped unless they have index 0, which
     * keeps one line at 0 ms. The millisecond value is narrowed to Int. For example, 62500L
     * becomes key 62500, and only values above Int.MAX_VALUE (about 596 hours) would wrap.
     */
    fun getLrcLinesAsMap(): Map<Int, String> {
        return lrcKeyValuePairs.value
            .filter { (index, lrcLine) ->
                // Keep entries either with timestamp > 0 OR with timestamp = 0 at index 0
                // (first line) to prevent duplicate zero timestamps while preserving the first line
                lrcLine.second != 0L || index == 0
            }.mapKeys { (_, lrcLine) -> lrcLine.second.toInt() }
            .mapValues { (_, lrcLine) -> lrcLine.first }
    }

    suspend fun saveLrcFile(fileName: String): Boolean {
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Saving LRC file - $fileName")
        analytics.logEvent("creation_lrc_save_started") {
            param("filename", fileName)
        }
        val result =
            saveLrcFileUseCase(
                context = context,
                fileName = fileName,
                lines = getLrcLinesAsMap(),
            )
        if (result) {
            analytics.logEvent("creation_lrc_save_succeeded") {
                param("filename", fileName)
            }
            // The file record is written in the background after this function has already
            // returned true. The song id is read when the save succeeded, not when the coroutine
            // runs.
            val songId = selectedSong.value!!.id
            viewModelScope.launch(Dispatchers.IO) {
                saveFileUseCase(
                    File(
                        "${context.filesDir}/$fileName",
                        fileName,
                        songId,
                    ),
                )
            }
        } else {
            analytics.logEvent("creation_lrc_save_failed") {
                param("filename", fileName)
            }
        }
        return result
    }

    /**
     * Runs on the IO dispatcher. A failed request is thrown on to the caller; a parse failure is
     * caught and reported as an empty map, so callers see "no lines" instead of an exception.
     */
    suspend fun transcribeAudioFile(audioFile: java.io.File): Map<Int, Pair<String, Long>> =
        withContext(Dispatchers.IO) {
            try {
                val aiClient = OpenAI(token = "YOUR_OPENAI_API_KEY")
                val transcriptionResponse =
                    aiClient.transcription(
                        TranscriptionRequest(
                            audio =
                                FileSource(
                                    name = audioFile.name,
                                    source = audioFile.source(),
                                ),
                            model = ModelId("whisper-1"),
                            responseFormat = AudioResponseFormat("srt"),
                        ),
                    )

                // A malformed time code throws while parsing. The whole result then becomes an
                // empty map rather than the lines parsed so far.
                try {
                    val timestampMap = mutableMapOf<Int, Pair<String, Long>>()
                    val srtContent = transcriptionResponse.text.trim()

                    // Parse SRT content
                    var lineIndex = 0
                    // SRT blocks are separated by a blank line. Line 0 is the counter, line 1 is
                    // the time range, and the rest is text joined with spaces. The start
                    // "00:01:02,500" splits into [00, 01, 02, 500] and gives (0*3600 + 1*60 +
                    // 2)*1000 + 500 = 62500 ms.
                    srtContent.split("\n\n").forEach { subtitleBlock ->
                        val lines = subtitleBlock.split("\n")
                        // Blocks with fewer than three lines carry no text and are skipped.
                        // lineIndex only advances for kept blocks, so keys stay contiguous from 0
                        // in file order.
                        if (lines.size >= 3) {
                            val timeCode = lines[1]
                            val text = lines.subList(2, lines.size).joinToString(" ")

                            // Parse timestamp from SRT format "00:00:01,000 --> 00:00:02,000"
                            val startTime =
                                timeCode
                                    .split(" --> ")[0]
                                    .split(":", ",")
                                    .let { parts ->
                                        val hours = parts[0].toLong()
                                        val minutes = parts[1].toLong()
                                        val seconds = parts[2].toLong()
                                        val milliseconds = parts[3].toLong()
                                        (hours * 3600 + minutes * 60 + seconds) * 1000 + milliseconds
                                    }

                            timestampMap[lineIndex] = Pair(text, startTime)
                            lineIndex++
                        }
                    }

                    timestampMap
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyMap()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }

    // Transcribe the selected song's audio into timed lyric lines
    fun transcribeSelectedAudio() {
        viewModelScope.launch {
            val song =
                selectedSong.value ?: run {
                    Timber.e("No song selected for transcription")
                    analytics.logEvent("transcription_failed") {
                        param("reason", "No song selected")
                    }
                    return@launch
                }

            try {
                analytics.logEvent("transcription_started") {
                    param("song_title", song.title ?: "Unknown")
                    param("song_id", song.id.toString())
                }

                val audioFile = java.io.File(song.data)
                // An empty result still replaces the current lyrics and filename below, because
                // parse failures inside transcribeAudioFile come back as an empty map.
                val transcriptionMap = transcribeAudioFile(audioFile)

                // Update the lyrics StateFlow
                lrcKeyValuePairs.value = transcriptionMap

                // Update filename to reflect the transcription
                pickedTxtFileName.value = "${song.title}_transcribed.srt"

                Timber.d("Transcription successful, ${transcriptionMap.size} lines generated")
                analytics.logEvent("transcription_succeeded") {
                    param("song_title", song.title ?: "Unknown")
                    param("song_id", song.id.toString())
                    param("lines_generated", transcriptionMap.size.toLong())
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to transcribe selected audio")
                analytics.logEvent("transcription_failed") {
                    param("song_title", song.title ?: "Unknown")
                    param("song_id", song.id.toString())
                    param("error_message", e.message ?: "Unknown error")
                }
            }
        }
    }

    // Method to update a specific lyric line's timestamp
    fun updateLrcLineTimestamp(
        originalIndex: Int,
        newTimestamp: Long,
    ) {
        val currentMap = lrcKeyValuePairs.value.toMutableMap()
        // An unknown index is ignored, with no state change and no event.
        if (currentMap.containsKey(originalIndex)) {
            val oldLine = currentMap[originalIndex]!!
            currentMap[originalIndex] = oldLine.copy(second = newTimestamp)
            // A new map is assigned so the StateFlow emits. Changing the old map in place would
            // not trigger the sort and scroll collectors.
            lrcKeyValuePairs.value = currentMap // Assign the new map back to the StateFlow
            analytics.logEvent("creation_lyric_timestamp_updated") {
                param("line_index", originalIndex.toLong())
                param("new_timestamp_ms", newTimestamp)
            }
        }

        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Updated lastPositiveTimestampIndex to: $originalIndex")
    }

    // Method to disable auto-scroll lock (e.g., when user scrolls or taps)
    fun disableAutoScroll() {
        if (_isAutoScrollEnabled.value) {
            Timber.tag("DEBUG_FLOW").d("CreateViewModel: disableAutoScroll() called. Disabling auto-scroll.")
            _isAutoScrollEnabled.value = false
        }
    }

    // Call this method when the Composable reports a visibility change for the last item
    fun reportLastItemVisibility(isVisible: Boolean) {
        val currentlyEnabled = _isAutoScrollEnabled.value
        val currentPosition = currentPositionFlow.value
        val currentLastPositiveIndex = lastPositiveTimestampIndex.value
        Timber.tag("DEBUG_FLOW")
            .d(
                "CreateViewModel: reportLastItemVisibility called. " +
                    "isVisible: $isVisible, currentlyEnabled: $currentlyEnabled, " +
                    "lastPositiveIndex: $currentLastPositiveIndex, currentPos: $currentPosition",
            )

        // Only re-enable if it was disabled and the report says the item is now visible
        if (isVisible && !currentlyEnabled) {
            Timber.tag("DEBUG_FLOW").d("CreateViewModel: -> Auto-scroll RE-ENABLED because last item ($currentLastPositiveIndex) is now visible.")
            _isAutoScrollEnabled.value = true
        } else {
            Timber.tag("DEBUG_FLOW")
                .d("CreateViewModel: -> Visibility report resulted in NO CHANGE to isAutoScrollEnabled ($currentlyEnabled). isVisible=$isVisible")
        }
    }

    override fun onCleared() {
        context.unregisterReceiver(internalMusicReceiver)
        super.onCleared()
    }

    // Helper function to calculate and update the lastPositiveTimestampIndex state
    private fun updateLastPositiveTimestampIndex(sortedList: List<Triple<Int, Long, String>>) {
        // Uses the sorted list, so this is the line with the latest positive timestamp. It is null
        // when every timestamp is zero or the list is empty.
        val lastPositiveEntry = sortedList.lastOrNull { it.second > 0L }
        _lastPositiveTimestampIndex.value = lastPositiveEntry?.first
        Timber.tag("DEBUG_FLOW").d("CreateViewModel: Updated lastPositiveTimestampIndex to: ${_lastPositiveTimestampIndex.value}")
    }
}
