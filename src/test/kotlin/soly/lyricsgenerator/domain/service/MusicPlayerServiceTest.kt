/*
 * Robolectric tests of MusicPlayerService, driven through the same start intents the app sends.
 * The init block installs a media store of three generated WAV songs and registers
 * MusicBroadcastReceiver, so the flows here mirror the song list, current song, playing flag and
 * position the app would see. Each command is handed to the created service by hand and the main
 * looper idled, so listeners and broadcasts run before the assertions.
 */
package soly.lyricsgenerator.domain.service

import android.app.Application
import android.app.NotificationManager
import android.content.IntentFilter
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soly.lyricsgenerator.MainActivity
import soly.lyricsgenerator.domain.model.Song
import soly.lyricsgenerator.stubs.installMediaStore
import soly.lyricsgenerator.stubs.makeWavs
import soly.lyricsgenerator.ui.viewmodel.MusicBroadcastReceiver
import unnamed.SongsCache

@RunWith(RobolectricTestRunner::class)
class MusicPlayerServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val songs = MutableStateFlow(emptyList<Song>())
    private val song = MutableStateFlow<Song?>(null)
    private val playing = MutableStateFlow(false)
    private val position = MutableStateFlow(0L)
    private val service = Robolectric.buildService(MusicPlayerService::class.java).create()

    init {
        installMediaStore(makeWavs(3))
        val filter = IntentFilter()
        listOf("SONGS_LOADED", "STATE_UPDATED", "SONG_CHANGED", "PLAYBACK_STATE_CHANGED")
            .forEach { filter.addAction("soly.lyricsgenerator.domain.service.MusicPlayerService.ACTION_$it") }
        app.registerReceiver(MusicBroadcastReceiver(songs, song, playing, position, MutableStateFlow(emptyMap())), filter)
    }

    /** A service left running would post its pending notification refresh into the next test. */
    @After
    fun destroyTheService() {
        service.destroy()
    }

    /** Sends [action] as the app does. */
    private fun send(action: String, song: Song? = null, positionMs: Long? = null, playMode: Int? = null) {
        MultiRoleHelper.startPlayerService(app, "soly.lyricsgenerator.action.$action", song, positionMs, playMode)
        deliver()
    }

    /** Hands the last started intent (Firebase starts its own before) to the service. */
    private fun deliver() {
        // nextStartedService yields null once none are left, which ends the sequence; startCommand
        // then runs onStartCommand with the newest intent.
        service.withIntent(generateSequence { shadowOf(app).nextStartedService }.last()).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loadSongs(): List<Song> {
        val loaded = songs.value // taken first: the broadcast can come while the command is delivered
        send("LOAD_SONGS")
        // Polls up to 6000 times at 10 ms, about a minute, idling the main looper each time, until
        // the receiver swaps the list; the identity check works even when the new list equals the
        // old.
        repeat(6000) { if (songs.value === loaded) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        return songs.value
    }

    @Test
    fun loadSongsFillsTheCacheAndTheDatabaseWithFavouritesAndBroadcastsTheCount() {
        assertEquals(listOf("Song 1", "Song 2", "Song 3"), loadSongs().map { it.title })
        // SONG_COUNT carries the number of loaded songs, 3 here.
        assertEquals(3, shadowOf(app).broadcastIntents.last { it.action!!.endsWith("SONGS_LOADED") }.getIntExtra("SONG_COUNT", 0))
        val db = app.openOrCreateDatabase("lyrics_generator_db", 0, null)
        // A favourite set straight in the database shows up on the next load, in the songs' order.
        db.execSQL("UPDATE songs SET isFavorite = 1 WHERE title = 'Song 2'")
        assertEquals(listOf(false, true, false), loadSongs().map { it.isFavorite })
        assertEquals(SongsCache.songs(), songs.value)
    }

    @Test
    fun pauseResumeAndSeekChangeTheReportedState() {
        send("PLAY", loadSongs()[2])
        send("PAUSE")
        // GET_CURRENT_STATE makes the service broadcast its state, so the flows show the pause
        // before the check.
        send("GET_CURRENT_STATE")
        assertEquals(listOf("Song 3", false), listOf(song.value?.title, playing.value))
        send("RESUME")
        // After resume, a seek to 1500 ms is reported as the position with playing true.
        send("SEEK_TO", positionMs = 1500)
        send("GET_CURRENT_STATE")
        assertEquals(listOf(true, 1500L), listOf(playing.value, position.value))
    }

    @Test
    fun inCreationModeTheEndOfTheSongStopsAtItsStart() {
        send("PLAY", loadSongs()[0], playMode = 1)
        send("SEEK_TO", positionMs = 500)
        // Advancing the main looper's clock 2 s lets playback reach the end; in this mode the song
        // then stays current, not playing, at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("Song 1", false, 0L), listOf(song.value?.title, playing.value, position.value))
    }

    @Test
    fun nextAndPreviousWrapAroundAndTheNotificationReachesTheServiceAndTheApp() {
        send("PLAY", loadSongs()[2])
        // Next from the last of three songs wraps to Song 1.
        send("PLAY_NEXT")
        assertEquals("Song 1", song.value?.title)
        // the notification's actions: previous, play or pause, next
        val notification = shadowOf(service.get()).lastForegroundNotification
        // Action 0 is previous; its pending intent starts the service, deliver hands that intent
        // on, and previous from Song 1 wraps to Song 3.
        notification.actions[0].actionIntent.send()
        deliver()
        assertEquals("Song 3", song.value?.title)
        // The content intent opens MainActivity with FROM_NOTIFICATION set to true.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(listOf(MainActivity::class.java.name, true), listOf(tap.component?.className, tap.getBooleanExtra("FROM_NOTIFICATION", false)))
    }

    @Test
    fun previousAfterTheQueueShrinksToTheFavouritesStaysInTheQueue() {
        send("PLAY", loadSongs()[2])
        app.openOrCreateDatabase("lyrics_generator_db", 0, null).execSQL("UPDATE songs SET isFavorite = 1 WHERE title = 'Song 1'")
        app.getSharedPreferences("music_prefs", 0).edit().putBoolean("show_favorites_only", true).commit()
        // With favourites only on and Song 1 the only favourite, the reload shrinks the queue to
        // Song 1; previous then stays on Song 1 although Song 3, now outside the queue, was
        // playing.
        loadSongs()
        send("PLAY_PREVIOUS")
        assertEquals("Song 1", song.value?.title)
    }

    @Test
    fun stopReachesTheMediaSessionAndTheServiceTakesItsNotificationWithIt() {
        send("PLAY", loadSongs()[0])
        // The session is a private field, so reflection reads it to check its playback state.
        val session = MusicPlayerService::class.java.getDeclaredField("mediaSession")
            .apply { isAccessible = true }.get(service.get()) as MediaSessionCompat
        send("STOP")
        // STOP reaches the session as paused.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.controller.playbackState.state)
        Thread.sleep(150) // playSong's notification refresh (100 ms later) waits on the main looper
        service.destroy()
        // After destroy, no notification is left posted.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
