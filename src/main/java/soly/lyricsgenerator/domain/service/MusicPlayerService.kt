package soly.lyricsgenerator.domain.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import soly.lyricsgenerator.R
import soly.lyricsgenerator.domain.model.Song
import timber.log.Timber
import unnamed.MediaSessionCallback
import unnamed.MusicPlayerManager
import unnamed.MusicUseCase
import unnamed.SongsCache
import javax.inject.Inject

/**
 * Service for playing music and managing notifications, audio focus,
 * and MediaSession for remote control and metadata.
 */
@AndroidEntryPoint(Service::class)
class MusicPlayerService : Hilt_MusicPlayerService(), AudioManager.OnAudioFocusChangeListener {

    /**
     * The mode values are the integers callers send in EXTRA_PLAY_MODE, so changing them breaks
     * every sender of that extra.
     */
    companion object {
        private const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "MusicPlayerChannelSilent"
        private const val MODE_LISTENING = 0
        const val MODE_CREATION = 1
    }

    // Notification channel flag
    private var channelCreated = false

    // Broadcast receiver for notification dismissals
    private var dismissReceiver: BroadcastReceiver? = null

    // MediaSession for remote control and metadata
    private lateinit var mediaSession: MediaSessionCompat

    // --- Player State ---
    @Inject
    lateinit var musicPlayer: MusicPlayerManager
    private var songs: List<Song> = emptyList()
    private var currentIndex = 0
    private var currentSong: Song? = null // Keep track of current song outside player state manager
    // Player mode - default to LISTENING instead of CREATION
    private var playMode = MODE_LISTENING
    @Inject
    lateinit var musicUseCase: MusicUseCase

    // Coroutine scope for service background tasks
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    // --- Audio Focus ---
    private lateinit var audioManager: AudioManager // Keep audioManager lateinit, it's system service
    private var audioFocusRequest: AudioFocusRequest? = null
    private var pausedByFocusLoss = false // Flag to track if pause was due to focus loss

    // Saved position when transitioning between screens
    private var savedPosition = 0L

    // For progress updates
    private val progressHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val progressIntervalMs = 1000L // Update interval in milliseconds
    /**
     * The runnable reschedules itself only while the player reports playing, so the loop ends on
     * its own at the first tick after a pause or stop.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (musicPlayer.isPlaying()) {
                // Every playback-state broadcast also rebuilds the notification, so this tick
                // refreshes the notification once per interval.
                broadcastPlaybackState(true)
                progressHandler.postDelayed(this, progressIntervalMs)
            }
        }
    }

    /**
     * Builds the playback notification for the given song, or a default one when there is no song.
     */
    private fun buildNotification(song: Song?): Notification {
        // Without a song this falls back to a plain notification with no actions and no media
        // style, which is still enough for startForeground.
        if (song == null) {
            Timber.w("DEBUG_FLOW: MusicPlayerService - Attempted to create notification with null song")
            return NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.notification_default_title))
                .setContentText(getString(R.string.notification_default_artist))
                .build()
        }
        Timber.d("DEBUG_FLOW: MusicPlayerService - Creating notification for song: ${song.title}")

        // Unique action per click intent
        val clickAction = "music_notification_click_" + System.currentTimeMillis()
        // The activity class is looked up by name at runtime; a ClassNotFoundException is thrown
        // if no MainActivity exists in the package.
        val contentIntent = Intent(applicationContext, Class.forName("$packageName.MainActivity")).apply {
            action = clickAction
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            )
            putExtra("FROM_NOTIFICATION", true)
            putExtra("TIMESTAMP", System.currentTimeMillis())
            putExtra("FROM_MUSIC_SERVICE", true)
        }
        // This request code is derived from the clock, for example 1712345678901 % 10000 = 8901,
        // so it stays within 0..9999. Together with FLAG_CANCEL_CURRENT, each build replaces the
        // previous content PendingIntent.
        val requestCode = (System.currentTimeMillis() % 10000).toInt()
        val contentPendingIntent = PendingIntent.getActivity(
            applicationContext,
            requestCode,
            contentIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The package is set so the broadcast reaches only this app's receiver, which is
        // registered as not exported.
        val dismissIntent = Intent("soly.lyricsgenerator.action.NOTIFICATION_DISMISSED").apply {
            setPackage(packageName)
        }
        val dismissPendingIntent = PendingIntent.getBroadcast(
            this, 4, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val component = ComponentName(this, MusicPlayerService::class.java)
        // The fixed request codes 1001 to 1004 keep the four control PendingIntents distinct.
        // FLAG_UPDATE_CURRENT lets each build reuse its slot.
        val previousPendingIntent = PendingIntent.getService(
            this, 1001,
            Intent("soly.lyricsgenerator.action.PLAY_PREVIOUS").setComponent(component),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val pausePendingIntent = PendingIntent.getService(
            this, 1002,
            Intent("soly.lyricsgenerator.action.PAUSE").setComponent(component),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val resumePendingIntent = PendingIntent.getService(
            this, 1003,
            Intent("soly.lyricsgenerator.action.RESUME").setComponent(component),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val nextPendingIntent = PendingIntent.getService(
            this, 1004,
            Intent("soly.lyricsgenerator.action.PLAY_NEXT").setComponent(component),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The play or pause button is chosen from the player state at build time, so the
        // notification has to be rebuilt after every state change to stay correct.
        val isPlaying = musicPlayer.isPlaying()
        val playPauseAction = if (isPlaying) {
            NotificationCompat.Action(R.drawable.ic_pause, getString(R.string.pause), pausePendingIntent)
        } else {
            NotificationCompat.Action(R.drawable.ic_play, getString(R.string.play), resumePendingIntent)
        }
        // The compact view indices 0, 1 and 2 refer to the order of the addAction calls below:
        // previous, play or pause, then next. Reordering those calls changes which buttons show
        // here.
        val mediaStyle = MediaStyle()
            .setMediaSession(mediaSession.sessionToken)
            .setShowActionsInCompactView(0, 1, 2)

        // The notification is ongoing only while playing, so a paused notification can be swiped
        // away and fires the delete intent.
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(song.title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(dismissPendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(mediaStyle)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setOngoing(isPlaying)
            .setColorized(true)
            .setColor(getColor(R.color.primary))
            .setShowWhen(false)
            .addAction(R.drawable.ic_skip_previous, getString(R.string.previous), previousPendingIntent)
            .addAction(playPauseAction)
            .addAction(R.drawable.ic_skip_next, getString(R.string.next), nextPendingIntent)
        // The "<unknown>" artist value is treated as absent and is not shown.
        if (song.artist != "<unknown>") {
            builder.setContentText(song.artist)
        }
        return builder.build()
    }

    /**
     * Gets the next song index based on shuffle settings.
     */
    private fun getNextIndex(currentIndex: Int): Int {
        // An empty list returns 0, which is not a valid index, so callers must check for emptiness
        // before indexing.
        if (songs.isEmpty()) return 0

        // Read shuffle preference - default to off if not set
        val prefs = getSharedPreferences("music_prefs", Context.MODE_PRIVATE)
        val isShuffled = prefs.getBoolean("shuffle_enabled", false)

        // Shuffle is read from preferences on every call, so toggling it takes effect on the next
        // track without notifying the service.
        return if (isShuffled && songs.size > 1) {
            // Random selection that's different from current
            var newIndex: Int
            // The loop ends only because there are at least two songs. With n songs it takes
            // n/(n-1) tries on average, for example 1.25 tries with 5 songs.
            do {
                newIndex = (0 until songs.size).random()
            } while (newIndex == currentIndex)
            newIndex
        } else {
            // Sequential playback with wrap-around
            (currentIndex + 1) % songs.size
        }
    }

    /**
     * Pauses playback.
     */
    private fun pausePlayback(abandonFocus: Boolean) {
        // Pausing while not playing does nothing at all, including leaving focus and the
        // notification untouched.
        if (musicPlayer.isPlaying()) {
            musicPlayer.mediaPlayer?.pause()
            // Store position
            musicPlayer.position = musicPlayer.mediaPlayer?.currentPosition?.toLong() ?: 0L
            // Update MediaSession state using helper function
            val currentPosition = musicPlayer.mediaPlayer?.currentPosition?.toLong() ?: musicPlayer.position
            updatePlaybackState(currentPosition, false)
            broadcastPlaybackState(false)

            // A user pause drops focus and clears the flag, so a later AUDIOFOCUS_GAIN does not
            // restart playback the user stopped.
            if (abandonFocus) {
                // Abandon focus if explicitly paused by user action
                audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
                audioFocusRequest = null
                pausedByFocusLoss = false
                Timber.d("DEBUG_FLOW: MusicPlayerService - Paused playback and abandoned focus.")
                stopProgressUpdates()
            } else {
                // Keep focus if paused by transient loss
                pausedByFocusLoss = true
                Timber.d("DEBUG_FLOW: MusicPlayerService - Paused playback due to focus loss, retaining focus.")
            }
            refreshNotification()
        }
    }
    // Playback control methods
    private fun playNext() {
        // Creation mode never skips tracks, from the notification or from intents.
        if (playMode == MODE_CREATION) return // Don't play next in creation mode
        if (songs.isEmpty()) return
        currentIndex = getNextIndex(currentIndex)
        playSong(songs[currentIndex])
    }

    private fun playPrevious() {
        if (playMode == MODE_CREATION) return // Don't play previous in creation mode
        if (songs.isEmpty()) return
        // Stepping back from index 0, or from -1, wraps to the last song.
        currentIndex--
        if (currentIndex < 0) {
            currentIndex = songs.size - 1
        }
        playSong(songs[currentIndex])
    }

    private fun playSong(song: Song) {
        // Focus is requested before any state changes, so a refusal leaves the current song, index
        // and notification as they were.
        if (!requestAudioFocus()) {
            Timber.w("DEBUG_FLOW: MusicPlayerService - Could not gain audio focus, not playing song.")
            return
        }
        // If focus gained successfully, proceed
        pausedByFocusLoss = false // Reset flag as focus is being actively requested

        // indexOf returns -1 when the song is not in the loaded list. Next and previous then
        // restart from the start or the end of the list.
        currentIndex = songs.indexOf(song) // Update index if playing via notification etc.

        // Prepare media player using manager
        musicPlayer.startPlayback(song)
        // The song is kept here as well so resume and the notification still have a song after the
        // player has been stopped.
        currentSong = song // Update internal reference

        // Update MediaSession metadata
        val metadataBuilder = MediaMetadataCompat.Builder()
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
        // The duration is passed through unchanged in whatever unit Song stores.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
        if (song.artist != "<unknown>") {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
        }

        mediaSession.setMetadata(metadataBuilder.build())
        Timber.d("DEBUG_FLOW: MusicPlayerService - Updated metadata for song: ${song.title}")

        // Update MediaSession state using helper function
        updatePlaybackState(0L, true)

        // Broadcast SONG_CHANGED action
        val songChangedIntent = Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONG_CHANGED").apply {
            putExtra("EXTRA_CURRENT_SONG", song)
            setPackage(baseContext.packageName)
        }
        baseContext.sendBroadcast(songChangedIntent)

        // Broadcast playback state
        broadcastPlaybackState(true)

        Timber.d("DEBUG_FLOW: MusicPlayerService - Creating notification AFTER playback started")
        
        // Add a small delay to ensure media player is fully initialized
        coroutineScope.launch {
            kotlinx.coroutines.delay(100)
            withContext(Dispatchers.Main) {
                Timber.d("DEBUG_FLOW: MusicPlayerService - After delay, isPlaying=${musicPlayer.isPlaying()}")
                
                Timber.d("DEBUG_FLOW: MusicPlayerService - Ensuring player state - isPlaying=${musicPlayer.isPlaying()}")
                
                refreshNotification()
                
                // Removing callbacks before posting keeps a single progress loop running when
                // songs change quickly.
                progressHandler.removeCallbacks(progressRunnable)
                progressHandler.post(progressRunnable)
                Timber.d("DEBUG_FLOW: MusicPlayerService - Started progress updates")
            }
        }
        
        // Start as foreground service with the notification
        startForeground(NOTIFICATION_ID, buildNotification(song))

        // Completion listener
        musicPlayer.onCompletion = {
            if (playMode == MODE_CREATION) {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Song completed in MODE_CREATION, seeking to 0 and stopping playback.")
                musicPlayer.seekTo(0)
                musicPlayer.position = 0L // Explicitly set saved position to 0
                stopPlayback(song) // Stop playback
                broadcastCurrentState() // Broadcast the stopped state so UI updates correctly
            } else {
                // In Listening mode, play the next song
                Timber.d("DEBUG_FLOW: MusicPlayerService - Song completed in MODE_LISTENING, playing next song.")
                // In listening mode, completion moves to the next index, which may be shuffled,
                // and calls playSong again, which requests focus again.
                currentIndex = getNextIndex(currentIndex)
                if (songs.isNotEmpty()) {
                    playSong(songs[currentIndex])
                } else {
                    Timber.d("DEBUG_FLOW: MusicPlayerService - Song queue empty, stopping playback.")
                    stopPlayback(null) // Stop playback if playlist ends
                }
            }
        }
    }

    /**
     * Requests audio focus. Returns true if granted, false otherwise.
     */
    private fun requestAudioFocus(): Boolean {
        // Each call builds a new request and overwrites the field. Abandoning focus later uses
        // only the latest request.
        audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(this)
            .build()
        // The request was assigned on the line above, so it is not null here.
        val result = audioManager.requestAudioFocus(audioFocusRequest!!)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }


    /**
     * Resumes playback if paused and focus is available.
     */
    private fun resumePlayback() {
        // Resume does nothing while already playing.
        if (!musicPlayer.isPlaying()) {
            if (requestAudioFocus()) {
                pausedByFocusLoss = false // Focus granted

                val songToResume = musicPlayer.currentSong ?: currentSong // Prefer current internal song ref

                if (songToResume != null) {
                     // Start the last song if the player has no song loaded
                    if (musicPlayer.currentSong == null && currentSong != null) {
                         Timber.d("DEBUG_FLOW: MusicPlayerService - Resuming by playing last song: ${currentSong?.title}")
                         playSong(currentSong!!) // Start playback
                    } else {
                         Timber.d("DEBUG_FLOW: MusicPlayerService - Resuming current song: ${songToResume.title}")
                         musicPlayer.play() // Use the play() method from manager
                         // Update MediaSession state using helper function
                         val currentPosition = musicPlayer.mediaPlayer?.currentPosition?.toLong() ?: musicPlayer.position
                         updatePlaybackState(currentPosition, true)
                         broadcastPlaybackState(true)
                         progressHandler.removeCallbacks(progressRunnable)
                         progressHandler.post(progressRunnable)
                         Timber.d("DEBUG_FLOW: MusicPlayerService - Started progress updates")
                         refreshNotification()
                    }
                } else {
                    Timber.w("DEBUG_FLOW: MusicPlayerService - Cannot resume, no current or last played song.")
                }
            } else {
                Timber.w("DEBUG_FLOW: MusicPlayerService - Could not regain audio focus, not resuming.")
            }
        }
    }

    // --- Broadcasting ---

    /**
     * Broadcasts the current service state (song, position, playing status).
     */
    private fun broadcastCurrentState() {
        // The player's song takes priority and the service's copy is the fallback, so a stopped
        // player still reports its last song.
        val song = musicPlayer.currentSong ?: currentSong
        val intent = Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_STATE_UPDATED").apply {
            putExtra("EXTRA_CURRENT_SONG", song)
            putExtra("EXTRA_CURRENT_POSITION", musicPlayer.mediaPlayer?.currentPosition?.toLong() ?: musicPlayer.position)
            putExtra("EXTRA_IS_PLAYING", musicPlayer.isPlaying())
            setPackage(baseContext.packageName)
        }
        baseContext.sendBroadcast(intent)
    }

    /**
     * Broadcasts the playback state change.
     * @param isPlaying The current playback state.
     */
    private fun broadcastPlaybackState(isPlaying: Boolean) {
        // This intent carries only the flag. Receivers that need the song or the position must ask
        // for the full state.
        val intent = Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_PLAYBACK_STATE_CHANGED").apply {
            putExtra("EXTRA_IS_PLAYING", isPlaying)
            setPackage(baseContext.packageName)
        }
        baseContext.sendBroadcast(intent)
        refreshNotification()
    }

    /**
     * Stops playback and releases resources.
     */
    private fun stopPlayback(recentSong: Song?) {
        val playerSong = musicPlayer.currentSong
        Timber.d("DEBUG_FLOW: MusicPlayerService - Stopping playback, current song: ${playerSong?.title ?: "None"}, requested stop for: ${recentSong?.title ?: "None"}")
        // The last player song is kept so the notification can still show it after the player
        // releases it.
        playerSong?.let { currentSong = it } // Update internal reference only if song exists

        // Abandon audio focus
        audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        audioFocusRequest = null
        pausedByFocusLoss = false

        // Stop player via manager
        musicPlayer.stopPlayback()
        updatePlaybackState(musicPlayer.position, false)

        // Broadcast final state
        broadcastPlaybackState(false)

        // Stop foreground service and manage notification
        val songNonNull = currentSong
        if (songNonNull != null) {
             val notification = buildNotification(songNonNull)
             // Ensure notification is not ongoing before stopping foreground
             notification.flags = notification.flags and Notification.FLAG_ONGOING_EVENT.inv()
             // Passing false leaves the notification in place. It is then replaced by the
             // non-ongoing version below.
             stopForeground(false) // Stop foreground state, but leave notification visible
             val notificationManager =
                 getSystemService(NOTIFICATION_SERVICE) as NotificationManager
             notificationManager.notify(NOTIFICATION_ID, notification) // Update the existing notification
        } else {
            stopForeground(true) // Stop foreground and remove notification completely
        }

        // Stop progress updates when playback stops
        stopProgressUpdates()
    }
    
    /**
     * Stops progress updates for the notification
     */
    private fun stopProgressUpdates() {
        progressHandler.removeCallbacks(progressRunnable)
        Timber.d("DEBUG_FLOW: MusicPlayerService - Stopped progress updates")
    }

    private fun refreshNotification() {
        Timber.d("DEBUG_FLOW: MusicPlayerService - Force updating notification to match current state: isPlaying=${musicPlayer.isPlaying()}")
        // Nothing is posted when no song is known, so callers cannot rely on this call to create a
        // notification.
        val song = musicPlayer.currentSong ?: currentSong
        song?.let {
            val notification = buildNotification(it)
            val isPlaying = musicPlayer.isPlaying()
            
            // While playing, the notification is re-posted through startForeground to keep
            // foreground status. When paused, it is only updated.
            if (isPlaying) {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Starting foreground with PLAYING notification")
                startForeground(NOTIFICATION_ID, notification)
            } else {
                // If we're not playing (paused), just update the notification
                Timber.d("DEBUG_FLOW: MusicPlayerService - Updating notification with PAUSED state")
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(NOTIFICATION_ID, notification)
            }
        }
    }

    /**
     * Handles audio focus changes.
     * @param focusChange The type of focus change, e.g. {@link AudioManager#AUDIOFOCUS_GAIN},
     * {@link AudioManager#AUDIOFOCUS_LOSS}, {@link AudioManager#AUDIOFOCUS_LOSS_TRANSIENT}
     * or {@link AudioManager#AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK}.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - AudioFocus GAIN")
                // Resume if paused due to loss
                if (pausedByFocusLoss) {
                    resumePlayback()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - AudioFocus LOSS (Permanent)")
                // Use the simplified stop method, passing the current song
                stopPlayback(musicPlayer.currentSong)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - AudioFocus LOSS_TRANSIENT")
                if (musicPlayer.isPlaying()) {
                    pausePlayback(abandonFocus = false) // Use helper to pause, retain focus
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - AudioFocus LOSS_TRANSIENT_CAN_DUCK")
                 // Ducking is handled like a transient loss: playback pauses instead of lowering
                 // the volume.
                 if (musicPlayer.isPlaying()) {
                     pausePlayback(abandonFocus = false) // Pause, retain focus
                 }
            }
        }
    }

    // --- Service Lifecycle ---

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Register dismissal receiver
        dismissReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Notification dismissed")
                
                // Dismissing while not playing ends the service. While playing, the notification
                // is posted again so the controls stay available.
                if (!musicPlayer.isPlaying()) {
                    // If not playing, make sure we clean up properly
                    stopSelf()
                    return
                }
                
                // If playing, update notification to ensure it remains in available state
                val song = currentSong
                if (song != null) {
                    val notification = buildNotification(song)
                    if (musicPlayer.isPlaying()) {
                        startForeground(NOTIFICATION_ID, notification)
                    } else {
                        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(NOTIFICATION_ID, notification)
                    }
                }
            }
        }
        
        // RECEIVER_NOT_EXPORTED is passed on API 33 and above. Older versions get 0, meaning no
        // flags.
        registerReceiver(
            dismissReceiver, 
            IntentFilter("soly.lyricsgenerator.action.NOTIFICATION_DISMISSED"),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_NOT_EXPORTED else 0
        )

        // Initialize MediaSession
        mediaSession = MediaSessionCompat(this, "MusicPlayerService")
        val callback = MediaSessionCallback(this)
        // Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate, so session callbacks run there.
        mediaSession.setCallback(callback, Handler())
        // Ensure session active
        mediaSession.isActive = true

        Timber.d("DEBUG_FLOW: MusicPlayerService - onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // Unregister dismissal receiver
        dismissReceiver?.let { receiver ->
            try {
                // Unregistering can throw if the receiver is already gone. The error is logged and
                // the field is left set in that case.
                unregisterReceiver(receiver)
                dismissReceiver = null
            } catch (e: Exception) {
                Timber.e(e, "DEBUG_FLOW: MusicPlayerService - Error unregistering notification dismissed receiver")
            }
        }
        
        stopProgressUpdates()
        Timber.d("DEBUG_FLOW: MusicPlayerService - onDestroy - Stopping player and abandoning focus.")
        stopPlayback(null)
        // The service is gone, so its notification (posted again by the stop) goes too, and a
        // notification refresh still pending from playSong is cancelled with the scope.
        coroutineScope.cancel()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        mediaSession.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        Timber.d("DEBUG_FLOW: MusicPlayerService - onStartCommand received action: $action")

        // Extract common data
        // Use getSerializableExtra as Song implements Serializable
        val songFromIntent = intent?.getSerializableExtra("song") as? Song
        // This is null only when the intent itself is null, since the default is 0.
        val seekPosition = intent?.getLongExtra("EXTRA_SEEK_POSITION", 0)
        val modeFromIntent = intent?.getIntExtra("EXTRA_PLAY_MODE", MODE_LISTENING)
        val sourceScreen = intent?.getStringExtra("EXTRA_SOURCE_SCREEN")
        val destScreen = intent?.getStringExtra("EXTRA_DESTINATION_SCREEN")

        // Create the notification channel once
        if (!channelCreated) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Music playback controls"
                // Make notification silent
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            
            // Register the new channel with the system
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            
            // Try to delete the old channel; failures are ignored
            try {
                // The earlier channel ID is removed so only the silent channel remains. Failures
                // to delete it are ignored.
                notificationManager.deleteNotificationChannel("MusicPlayerChannel")
            } catch (e: Exception) {
                // Ignore exceptions when deleting old channel
            }
            
            // Create the new channel
            notificationManager.createNotificationChannel(channel)
            channelCreated = true
            Timber.d("DEBUG_FLOW: MusicPlayerService - Notification channel created")
        }
        
        when (action) {
            "soly.lyricsgenerator.action.LOAD_SONGS" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing LOAD_SONGS action")
                // Load the entire library off the main thread
                coroutineScope.launch {
                    val songList = withContext(Dispatchers.IO) {
                        musicUseCase.repository.getAllSongs()  // returns List<Song>
                    }

                    // The queue follows the favorites filter, but the cache and SONG_COUNT always
                    // cover the whole library.
                    val prefs = getSharedPreferences("music_prefs", Context.MODE_PRIVATE)
                    val showFav  = prefs.getBoolean("show_favorites_only", false)
                    withContext(Dispatchers.Main) {
                        songs = if (showFav) songList.filter { it.isFavorite } else songList
                        // -1 when the current song left the queue: next and previous restart at its ends.
                        currentIndex = songs.indexOfFirst { it.id == (musicPlayer.currentSong ?: currentSong)?.id }
                    }

                    // — CACHE —
                    Timber.tag("DEBUG_FLOW").d("SongsCache: Storing ${songList.size} songs in cache")
                    // A copy of the list is cached, so later changes to the songs field do not
                    // alter the cached entry.
                    SongsCache.cache
                        .put("main_songs_list", songList.toList())  // store the whole library

                    val total = songList.size
                    baseContext.sendBroadcast(
                        Intent("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_SONGS_LOADED")
                            .putExtra("SONG_COUNT", total)
                            .setPackage(baseContext.packageName)
                    )
                    Timber.d("DEBUG_FLOW: MusicPlayerService - Sent songs loaded notification for $total songs")
                }
            }

            "soly.lyricsgenerator.action.PLAY" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing PLAY action")
                songFromIntent?.let { song ->
                    // Update playMode BEFORE starting playback
                    playMode = modeFromIntent ?: MODE_LISTENING
                    Timber.d("DEBUG_FLOW: MusicPlayerService - Received PLAY action with mode: " + 
                        (if (playMode == MODE_CREATION) "MODE_CREATION" else "MODE_LISTENING"))
                    
                    playSong(song)
                }
            }

            "soly.lyricsgenerator.action.PAUSE" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing PAUSE action")
                // Use helper function to pause and abandon focus as this is explicit user action
                pausePlayback(abandonFocus = true)
            }

            "soly.lyricsgenerator.action.RESUME" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing RESUME action")
                // Update playMode if provided in the intent
                intent?.getIntExtra("EXTRA_PLAY_MODE", -1)?.let { newMode ->
                    if (newMode != -1) {
                        playMode = newMode
                        Timber.d("DEBUG_FLOW: MusicPlayerService - Mode updated to " + 
                            (if (playMode == MODE_CREATION) "MODE_CREATION" else "MODE_LISTENING") + " on RESUME")
                    }
                }
                resumePlayback()
            }

            "soly.lyricsgenerator.action.STOP" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing STOP action")
                // Stopping with no song extra still keeps the last known song for the
                // notification.
                stopPlayback(songFromIntent) // Pass song if provided, or null
            }

            "soly.lyricsgenerator.action.SEEK_TO" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing SEEK_TO action")
                // Update playMode if provided in the intent
                intent?.getIntExtra("EXTRA_PLAY_MODE", -1)?.let { newMode ->
                    if (newMode != -1) {
                        playMode = newMode
                        Timber.d("DEBUG_FLOW: MusicPlayerService - Mode updated to " + 
                            (if (playMode == MODE_CREATION) "MODE_CREATION" else "MODE_LISTENING") + " on SEEK_TO")
                    }
                }
                seekPosition?.let { pos ->
                    musicPlayer.seekTo(pos) // Use manager's seekTo
                    // Broadcast the updated state after seeking
                    broadcastPlaybackState(musicPlayer.isPlaying())
                    // Also broadcast full state in case position was modified internally
                    broadcastCurrentState()
                }
            }

            "soly.lyricsgenerator.action.PLAY_NEXT" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing PLAY_NEXT action")
                playNext()
            }

            "soly.lyricsgenerator.action.PLAY_PREVIOUS" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing PLAY_PREVIOUS action")
                playPrevious()
            }

            "soly.lyricsgenerator.action.GET_CURRENT_STATE" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing GET_CURRENT_STATE action")
                broadcastCurrentState()
            }
            
            "soly.lyricsgenerator.action.SCREEN_TRANSITION" -> {
                Timber.d("DEBUG_FLOW: MusicPlayerService - Processing SCREEN_TRANSITION action")
                
                // Check if we're transitioning between main bottom tabs
                val isSourceMainTab = sourceScreen == "music" || 
                                     sourceScreen == "create" || 
                                     sourceScreen == "files"
                                     
                val isDestMainTab = destScreen == "music" || 
                                   destScreen == "create" || 
                                   destScreen == "files"
                
                // For main tab transitions, preserve playback state
                if (isSourceMainTab && isDestMainTab) {
                    // Save current position
                    val currentPosition = musicPlayer.mediaPlayer?.currentPosition?.toLong() ?: musicPlayer.position
                    
                    // Only update saved position, don't stop playback when transitioning between tabs
                    savedPosition = currentPosition
                    
                    if (musicPlayer.isPlaying()) {
                        Timber.d("DEBUG_FLOW: MusicPlayerService - Transitioning between main tabs, preserving playback state at position $savedPosition")
                    }
                    
                    // If switching to Music tab and in creation mode, switch to listening mode
                    if (destScreen == "music" && 
                        playMode != MODE_LISTENING && 
                        musicPlayer.currentSong != null && 
                        musicPlayer.isPlaying()) {
                        // Switching to listening mode for Music tab
                        Timber.d("DEBUG_FLOW: MusicPlayerService - Switching to LISTENING mode for Music tab")
                        playMode = MODE_LISTENING
                    }
                }
                
                // Broadcast current state to ensure UI is in sync
                broadcastCurrentState()
            }

            null -> {
                Timber.w("DEBUG_FLOW: MusicPlayerService - Received null action")
            }

            else -> {
                 Timber.w("DEBUG_FLOW: MusicPlayerService - Received unhandled action: $action")
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // playback state is lost until a new command arrives.
        return START_NOT_STICKY
    }

    /**
     * Updates the MediaSession playback state.
     * @param position The current playback position.
     * @param isPlaying The current playback state.
     */
    private fun updatePlaybackState(position: Long, isPlaying: Boolean) {
        // Standard flags for most players
        val actions =
            PlaybackStateCompat.ACTION_PLAY or
            // The same set of actions is advertised whether playing or paused, so remote
            // controllers always show every control.
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SEEK_TO

        val playbackState = PlaybackStateCompat.Builder()
            .setActions(actions)
            .setState(
                if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                position,
                if (isPlaying) 1.0f else 0f // Playback speed
            )
            .build()

        mediaSession.setPlaybackState(playbackState)
    }
}
