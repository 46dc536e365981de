/*
 * Backs the music screen by holding its song list, playback, lyrics, search, favorite and
 * navigation state in Kotlin flows, and by sending each user command to the player service as an
 * action string through MultiRoleHelper. Updates from the service arrive through a broadcast
 * receiver that gets the mutable song, current-song, playing, position and lyrics flows. The
 * receiver is registered when the screen is entered. While the screen is entered, a loop asks the
 * service for its current state once a second. The visible list is derived from the songs, the
 * search query and the favorites-only flag. Shuffle and favorites-only are kept in shared
 * preferences, and lyrics reload whenever the current song changes or the lyrics become empty.
 */
package soly.lyricsgenerator.ui.viewmodel

import android.app.Application
import android.content.IntentFilter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import soly.lyricsgenerator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import soly.lyricsgenerator.domain.database.model.File
import soly.lyricsgenerator.domain.model.FilteredSongsState
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.domain.usecase.database.song.GetSongFavoriteStatusUseCase
import soly.lyricsgenerator.domain.usecase.database.song.ToggleSongFavoriteUseCase
import soly.lyricsgenerator.domain.usecase.lyrics.GetLyricsForSongUseCase
import unnamed.FavoriteState
import soly.lyricsgenerator.domain.service.MultiRoleHelper
import unnamed.NavigationEvent
import unnamed.SaveFileUseCase
import unnamed.SongsCache

@HiltViewModel
class MusicViewModel @Inject constructor(
    private val context: Application,
    private val saveFileUseCase: SaveFileUseCase,
    private val getLyricsForSongUseCase: GetLyricsForSongUseCase,
    private val toggleSongFavoriteUseCase: ToggleSongFavoriteUseCase,
    private val getSongFavoriteStatusUseCase: GetSongFavoriteStatusUseCase

) : ViewModel() {
    /**
     * Set to true only after registration succeeds and back to false only after unregistering
     * succeeds, so a failed attempt is retried on the next call.
     */
    private var isReceiverRegistered = false

    /**
     * Must stay declared above the flows that read it: property initializers run in textual order,
     * and the delegate would not exist yet if this moved below them.
     */
    private val prefs by lazy { context.getSharedPreferences("music_prefs", Application.MODE_PRIVATE) }

    /**
     * Starts from the stored value, or false on first launch.
     */
    private val _shuffleEnabled = MutableStateFlow(prefs.getBoolean("shuffle_enabled", false))
    private val shuffleEnabled = _shuffleEnabled.asStateFlow()

    private val _showFavoritesOnly = MutableStateFlow(prefs.getBoolean("show_favorites_only", false))
    private val showFavoritesOnly = _showFavoritesOnly.asStateFlow()

    /**
     * Flips the flag, writes it asynchronously with apply(), then asks the service to reload the
     * songs.
     */
    fun toggleShuffle() {
        val newValue = !_shuffleEnabled.value
        _shuffleEnabled.value = newValue
        prefs.edit().putBoolean("shuffle_enabled", newValue).apply()
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.LOAD_SONGS")
    }

    /**
     * The filtered list reacts to the new flag at once through filteredSongsFlow. The stored value
     * only matters on the next construction.
     */
    fun toggleShowFavoritesOnly() {
        val newValue = !_showFavoritesOnly.value
        _showFavoritesOnly.value = newValue
        prefs.edit().putBoolean("show_favorites_only", newValue).apply()
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.LOAD_SONGS")
    }

    private val _songsFlow = MutableStateFlow<List<Song>>(emptyList())

    private val _currentPosition = MutableStateFlow(0L)
    private val currentPosition: StateFlow<Long> = _currentPosition

    private val _currentlyPlayingSong = MutableStateFlow<Song?>(null)
    private val currentlyPlayingSong: StateFlow<Song?> = _currentlyPlayingSong

    private val _enteredScreen = MutableStateFlow(false)
    private val enteredScreen: StateFlow<Boolean> = _enteredScreen

    private val _searchQuery = MutableStateFlow("")
    private val searchQuery: StateFlow<String> = _searchQuery

    /**
     * Defaults to true, so the load request made during init is sent before the UI has reported
     * the real permission.
     */
    private val _hasAudioPermission = MutableStateFlow(true)
    private val hasAudioPermission: StateFlow<Boolean> = _hasAudioPermission

    private val _isPlaying = MutableStateFlow(false)
    private val isPlaying: StateFlow<Boolean> = _isPlaying

    private val _isStopped = MutableStateFlow(false)
    private val isStopped: StateFlow<Boolean> = _isStopped

    private val _lrcLines = MutableStateFlow<Map<Int, String>>(emptyMap())
    private val lrcLines: StateFlow<Map<Int, String>> = _lrcLines

    private val _favoriteState = MutableStateFlow<FavoriteState>(FavoriteState.Idle)
    private val favoriteState: StateFlow<FavoriteState> = _favoriteState

    private var _currentDestination = MutableStateFlow<NavigationEvent?>(null)

    /**
     * Applies the favorites filter first, then a case-insensitive substring match on title or
     * artist. Example: with favorites-only on and query "bea", a favorite titled "Beat It" and a
     * favorite by "The Beatles" both stay. An empty query keeps every song that passed the
     * favorites step. Started eagerly, it shows an empty list until the first combined value.
     */
    private val filteredSongsFlow = combine(
        _songsFlow,
        _searchQuery,
        _showFavoritesOnly
    ) { songs, query, onlyFav ->
        val afterFav = if (onlyFav) {
            songs.filter { it.isFavorite }
        } else {
            songs
        }

        val afterSearch = if (query.isNotEmpty()) {
            afterFav.filter {
                it.title.contains(query, ignoreCase = true) ||
                        it.artist.contains(query, ignoreCase = true)
            }
        } else {
            afterFav
        }

        FilteredSongsState(afterSearch)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = FilteredSongsState(emptyList())
    )
    private val _uiState = MutableStateFlow(MusicScreenUIState())
    /**
     * The receiver is handed these five mutable flows, so their values can change without any
     * method of this class being called.
     */
    private val songsReceiver = MusicBroadcastReceiver(
        _songsFlow,
        _currentlyPlayingSong,
        _isPlaying,
        _currentPosition,
        _lrcLines
    )
    /**
     * No replay and no buffer: an event emitted while nothing is collecting is dropped, and while
     * collectors exist emit suspends until each has received it.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationEvent>()
    private val navigationEvent: SharedFlow<NavigationEvent> = _navigationEvent

    init {
        // Runs before startPeriodicUpdates, so the polling collector sees true as the current
        // StateFlow value and starts polling at once.
        onEnterScreen()
        // Show cached data only if available
        val cached = SongsCache.cache["main_songs_list"]
        // A non-empty cache entry shows the cached songs without asking the service. Otherwise a
        // load is requested, subject to the checks in loadSongsIfEmpty.
        if (!cached.isNullOrEmpty()) {
            _songsFlow.value = SongsCache.songs()
        } else {
            loadSongsIfEmpty()
        }
        startPeriodicUpdates()

        // A StateFlow does not re-emit a value equal to the current one, so setting the same song
        // again does not reload its lyrics.
        viewModelScope.launch {
            currentlyPlayingSong.collect { song ->
                song?.let {
                    loadLrcFile(it.id)
                }
            }
        }

        // Reloads when lyrics become empty while a song is current. A load that finds nothing
        // writes an empty map equal to the current one, so nothing is emitted and this cannot
        // loop.
        viewModelScope.launch {
            lrcLines.collect { lyrics ->
                if (lyrics.isEmpty()) {
                    currentlyPlayingSong.value?.let {
                        loadLrcFile(it.id)
                    }
                }
            }
        }
    }

    private fun ensureBroadcastReceiverRegistered() {
        if (!isReceiverRegistered) {
            // RECEIVER_NOT_EXPORTED below limits delivery to broadcasts from this app.
            val filter = IntentFilter("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED").apply {
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONG_CHANGED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_PLAYBACK_STATE_CHANGED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_POSITION_UPDATED")
                addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_STATE_UPDATED")
            }
            // A failure is swallowed and leaves the flag false.
            try {
                ContextCompat.registerReceiver(
                    context,
                    songsReceiver,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                isReceiverRegistered = true
            } catch (_: Exception) {
                // Ignore
            }
        }
    }

    private fun safelyUnregisterReceiver(reason: String) {
        if (isReceiverRegistered) {
            try {
                context.unregisterReceiver(songsReceiver)
                isReceiverRegistered = false
            } catch (_: Exception) {
                // Ignore
            }
        }
    }

    private fun startPeriodicUpdates() {
        viewModelScope.launch {
            // The while loop runs inside the collector, so further emissions wait until it ends.
            // Leaving the screen stops polling within about one second. Leaving and re-entering
            // within that second keeps the same loop running rather than starting a second one.
            enteredScreen.collect { entered ->
                if (entered) {
                    // Poll the player service once a second while the screen is shown
                    while (_enteredScreen.value) {
                        MultiRoleHelper.startPlayerService(
                            context,
                            "soly.lyricsgenerator.action.GET_CURRENT_STATE"
                        )
                        delay(1_000)
                    }
                }
            }
        }
    }

    fun getFilteredSongsFlow(): StateFlow<FilteredSongsState> = filteredSongsFlow

    /**
     * Does nothing when songs are already present or the permission is reported missing.
     */
    fun loadSongsIfEmpty() {
        if (_songsFlow.value.isEmpty() && _hasAudioPermission.value) {
            MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.LOAD_SONGS")
        }
    }

    fun loadFavoriteStatus(songId: Long) {
        viewModelScope.launch {
            try {
                // Any failure, including one from the lookup, is shown as NotFavorite rather than
                // left Idle.
                val isFavorite = withContext(Dispatchers.IO) {
                    getSongFavoriteStatusUseCase(songId)
                }
                _favoriteState.value =
                    if (isFavorite) FavoriteState.Favorite else FavoriteState.NotFavorite
            } catch (e: Exception) {
                e.printStackTrace()
                _favoriteState.value = FavoriteState.NotFavorite
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled after this, which also ends the polling loop and both lyric
        // collectors.
        safelyUnregisterReceiver("onCleared")
        _enteredScreen.value = false
    }

    fun onEnterScreen() {
        ensureBroadcastReceiverRegistered()
        _enteredScreen.value = true
    }

    fun onExitScreen() {
        _enteredScreen.value = false
    }

    /**
     * The event is lost if no screen is collecting navigationEvent at that moment.
     */
    fun onInfoClicked() {
        viewModelScope.launch {
            val event = NavigationEvent.ShowInfo
            _navigationEvent.emit(event)
            _currentDestination.value = event
        }
    }

    fun pausePlaying() {
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.PAUSE")
        // Updated locally right away, without waiting for the service to broadcast its new state.
        _isPlaying.value = false
    }

    fun playNextSong() {
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.PLAY_NEXT")
    }

    fun playPreviousSong() {
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.PLAY_PREVIOUS")
    }

    /**
     * Updates the local state first so the UI and the lyric load react immediately, then requests
     * the service state to replace these guesses with real values.
     */
    fun playSong(song: Song) {
        MultiRoleHelper.startPlayerService(
            context,
            "soly.lyricsgenerator.action.PLAY",
            song = song
        )
        _currentlyPlayingSong.value = song
        _isPlaying.value = true
        _isStopped.value = false

        MultiRoleHelper.startPlayerService(
            context,
            "soly.lyricsgenerator.action.GET_CURRENT_STATE"
        )
    }


    fun resumePlaying() {
        MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.RESUME")
        _isPlaying.value = true
        _isStopped.value = false
    }

    private var lrcLoadJob: Job? = null

    fun loadLrcFile(songId: Long) {
        // A newer load replaces a running one, so a slower earlier load cannot show the lyrics of
        // the song before.
        lrcLoadJob?.cancel()
        // Runs on the IO dispatcher. Writing a StateFlow from there is allowed, since StateFlow
        // values may be set from any thread.
        lrcLoadJob = viewModelScope.launch(Dispatchers.IO) {
            val lyrics = getLyricsForSongUseCase(songId)
            _lrcLines.value = if (lyrics.isNotEmpty()) lyrics else emptyMap()
        }
    }

    fun saveFile(filePath: String, fileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reads the current song when the job runs, not when saveFile was called. With no
                // song nothing is saved and no message is shown.
                val currentSong = currentlyPlayingSong.value
                if (currentSong != null) {
                    val file = File(
                        filePath,
                        fileName,
                        currentSong.id
                    )
                    saveFileUseCase.repository.insertFile(file)
                }
            } catch (_: Exception) {
                // Toasts must be shown from the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.file_not_saved, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun seekTo(position: Long) {
        MultiRoleHelper.startPlayerService(
            context,
            "soly.lyricsgenerator.action.SEEK_TO",
            positionMs = position
        )
    }

    fun setHasAudioPermission(value: Boolean) {
        // Only gates loadSongsIfEmpty. Setting it does not trigger a load or stop one already
        // requested.
        _hasAudioPermission.value = value
    }

    private var favoriteToggleJob: Job? = null

    /**
     * Sets Idle first so the UI shows a pending state. The toggle and re-read then run on IO, the
     * real stored status is published instead of a guessed flip, and the service is asked to
     * reload the songs.
     */
    fun toggleFavorite(songId: Long) {
        favoriteToggleJob?.cancel()
        _favoriteState.value = FavoriteState.Idle

        favoriteToggleJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    toggleSongFavoriteUseCase(songId)
                }

                val isFavorite = withContext(Dispatchers.IO) {
                    getSongFavoriteStatusUseCase(songId)
                }

                _favoriteState.value =
                    if (isFavorite) FavoriteState.Favorite else FavoriteState.NotFavorite

                MultiRoleHelper.startPlayerService(context, "soly.lyricsgenerator.action.LOAD_SONGS")
            } catch (e: Exception) {
                e.printStackTrace()
                _favoriteState.value = FavoriteState.NotFavorite
            }
        }
    }

    fun updateLrcLines(newLines: Map<Int, String>) {
        // Setting an empty map makes the init collector request the current song's lyrics again.
        _lrcLines.value = newLines
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Each call builds a new eagerly started flow that lives until the ViewModel is cleared, so
     * callers should call it once and keep the result. isStopped and the search query are not part
     * of this state.
     */
    fun getUIState(): StateFlow<MusicScreenUIState> = combine(
        _songsFlow,
        _currentlyPlayingSong,
        _isPlaying,
        _currentPosition,
        _hasAudioPermission
    ) { songs, currentSong, isPlaying, position, hasPermission ->
        MusicScreenUIState(
            songs = songs,
            currentlyPlayingSong = currentSong,
            isPlaying = isPlaying,
            currentPosition = position,
            hasAudioPermission = hasPermission
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = MusicScreenUIState()
    )
    /**
     * These getters expose the read-only views, so only this class and the receiver write the
     * underlying flows.
     */
    fun getLrcLines() = lrcLines
    fun getSearchQuery() = searchQuery
    fun getEnteredScreen() = enteredScreen
    fun getNavigationEvent() = navigationEvent
    fun getShuffleEnabled() = shuffleEnabled
    fun getShowFavoritesOnly() = showFavoritesOnly
    fun isPlaying() = isPlaying
    fun isStopped() = isStopped
    fun getHasAudioPermission() = hasAudioPermission

    /**
     * Idle while a toggle is pending. After a load or toggle it is Favorite or NotFavorite.
     */
    fun getFavoriteState() = favoriteState
}
