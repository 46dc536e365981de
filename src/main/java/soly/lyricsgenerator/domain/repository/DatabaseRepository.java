/*
 * Suspending front end over SongDao and FileDao for coroutine callers. Each method takes the
 * Continuation that a Kotlin suspend call supplies and hands the work to a matching top-level Kt
 * function, passing this repository as its first argument. Read methods return whatever that
 * function returns, which is either the value or the suspension marker. Write methods pass the
 * marker through, or else return Unit.
 */
package soly.lyricsgenerator.domain.repository;

import java.util.List;

import javax.inject.Inject;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import soly.lyricsgenerator.domain.database.dao.FileDao;
import soly.lyricsgenerator.domain.database.dao.SongDao;
import soly.lyricsgenerator.domain.database.model.File;
import soly.lyricsgenerator.domain.model.Song;


/**
 * Runs every DAO call inside withContext on the IO dispatcher (the Kotlin operations beside this
 * class), so callers never touch the DAOs on their own thread.
 */
public final class DatabaseRepository {
    /**
     * Both DAOs are injected once and stay fixed for the repository's lifetime. Every operation
     * reaches them through this instance.
     */
    public final SongDao songDao;
    public final FileDao fileDao;
    
    @Inject
    public DatabaseRepository(SongDao songDao, FileDao fileDao) {
        this.songDao = songDao;
        this.fileDao = fileDao;
    }
    
    /**
     * Returns the Song at once, or COROUTINE_SUSPENDED, in which case the caller's continuation
     * receives the song later.
     */
    public final Object getSongById(long songId, Continuation<? super Song> continuation) {
        return DatabaseRepositoryGetSongByIdKt.getSongById(this, songId, continuation);
    }
    
    public final Object getFileBySongId(long songId, Continuation<? super File> continuation) {
        return DatabaseRepositoryGetFileBySongIdKt.getFileBySongId(this, songId, continuation);
    }
    
    public final Object insertFile(File file, Continuation<? super Unit> continuation) {
        // A write has no value to return: pass the suspension marker through while the call is
        // pending, otherwise return Unit.
        Object result = DatabaseRepositoryInsertFileKt.insertFile(this, file, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Uses the same Unit-or-suspension pattern as insertFile. The whole list is handed over in one
     * call rather than one call per song.
     */
    public final Object insertAllSongs(List<Song> songs, Continuation<? super Unit> continuation) {
        Object result = DatabaseRepositoryInsertAllSongsKt.insertAllSongs(this, songs, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
    
    public final Object getAllFiles(Continuation<? super List<File>> continuation) {
        return DatabaseRepositoryGetAllFilesKt.getAllFiles(this, continuation);
    }
    
    /**
     * Separate from getFileBySongId because it goes to the DAO's own getFileByFileId query.
     */
    public final Object getFileByFileId(long fileId, Continuation<? super File> continuation) {
        return DatabaseRepositoryGetFileByFileIdKt.getFileByFileId(this, fileId, continuation);
    }
    
    public final Object deleteFileById(long fileId, Continuation<? super Unit> continuation) {
        Object result = DatabaseRepositoryDeleteFileByIdKt.deleteFileById(this, fileId, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Flips the stored flag without reading it first. Call isSongFavorite afterwards to learn the
     * new value.
     */
    public final Object toggleSongFavorite(long songId, Continuation<? super Unit> continuation) {
        Object result = DatabaseRepositoryToggleSongFavoriteKt.toggleSongFavorite(this, songId, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
    
    public final Object isSongFavorite(long songId, Continuation<? super Boolean> continuation) {
        return DatabaseRepositoryIsSongFavoriteKt.isSongFavorite(this, songId, continuation);
    }
}
