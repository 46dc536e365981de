// A stand-in for the device's media store, for Robolectric (whose own holds no songs): it lists
// the audio files of a folder as MediaStore.Audio.Media rows, and lets Robolectric's MediaPlayer
// play them.
package soly.lyricsgenerator.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import androidx.core.content.contentValuesOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN
import java.nio.file.Files

/**
 * One row per .wav/.mp3 file of [folder]. Queries run in SQLite, so projection, selection and sort
 * order hold (by title when none is given).
 */
class MediaStoreStub(folder: File) : ContentProvider() {
    val songs = folder.listFiles { f -> f.extension.lowercase() in setOf("wav", "mp3") }.orEmpty()
        .map { f ->
            contentValuesOf(
                Media._ID to (f.absolutePath.hashCode().toLong() and 0xffffffffL), Media.TITLE to f.nameWithoutExtension,
                Media.ARTIST to "<unknown>", Media.ALBUM to "<unknown>", Media.ALBUM_ID to 0L, Media.COMPOSER to null,
                Media.DATA to f.absolutePath, Media.DURATION to durationMs(f), Media.IS_MUSIC to 1,
            )
        }
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title, artist, album, album_id, composer, _data, duration, is_music)")
        songs.forEach { insert("audio", null, it) }
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query("audio", projection, selection, args, null, null, sort ?: Media.TITLE)
    override fun getType(uri: Uri) = "audio/*"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

/** Registers the stand-in media store for the songs of [folder], each playable by Robolectric's MediaPlayer. */
fun installMediaStore(folder: File) {
    val store = MediaStoreStub(folder)
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store)
    // the app hands MediaPlayer.setDataSource the song's path
    store.songs.forEach {
        val info = MediaInfo(it.getAsLong(Media.DURATION).toInt(), 0)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.getAsString(Media.DATA)), info)
    }
}

/** A WAV file's length from its "fmt " byte rate and "data" size; 0 for other files. */
fun durationMs(file: File): Long {
    if (!file.extension.equals("wav", true)) return 0
    RandomAccessFile(file, "r").use { f ->
        fun int() = Integer.reverseBytes(f.readInt()).toLong() and 0xffffffffL
        var byteRate = 0L
        var pos = 12L
        while (pos + 8 <= f.length()) {
            f.seek(pos)
            val id = ByteArray(4).also(f::readFully).decodeToString()
            val size = int()
            if (id == "fmt ") { f.seek(pos + 16); byteRate = int() }
            if (id == "data") return if (byteRate > 0) size * 1000 / byteRate else 0
            pos += 8 + size + (size and 1)
        }
    }
    return 0
}

/** [n] silent WAV files, "Song 1.wav" (1 s) to "Song n.wav" (n s), 8 kHz mono 16-bit, in a new temp folder. */
fun makeWavs(n: Int): File = Files.createTempDirectory("songs").toFile().apply {
    for (i in 1..n) {
        val data = 16000 * i
        val wav = ByteBuffer.allocate(44 + data).order(LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        File(this, "Song $i.wav").writeBytes(wav.array())
    }
}
