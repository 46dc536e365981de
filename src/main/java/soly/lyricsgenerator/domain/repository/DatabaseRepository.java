package soly.lyricsgenerator.domain.repository;

import java.util.ArrayList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;

import soly.lyricsgenerator.domain.database.dao.FileDao;
import soly.lyricsgenerator.domain.database.dao.SongDao;
import soly.lyricsgenerator.domain.database.model.File;

import unnamed.F7;
import unnamed.Ou;
import unnamed.T9;

/**
 * Runs every DAO call inside withContext on T9.c, so callers never touch the DAOs on their own
 * thread.
 */
public final class DatabaseRepository {
    public final SongDao songDao;
    public final FileDao fileDao;
    
    public DatabaseRepository(SongDao songDao, FileDao fileDao) {
        this.songDao = songDao;
        this.fileDao = fileDao;
    }
    
    public final Object getSongById(long songId, F7 continuation) {
        return BuildersKt.withContext(T9.c, new DatabaseRepository$getSongById$2(this, songId, null), continuation);
    }
    
    public final Object getFileById(long fileId, F7 continuation) {
        return BuildersKt.withContext(T9.c, new DatabaseRepository$getFileById$2(this, fileId, null), continuation);
    }
    
    public final Object insertFile(File file, F7 continuation) {
        // A write has no value to return: pass the suspension marker through while the call is
        // pending, otherwise return Ou.a.
        Object result = BuildersKt.withContext(T9.c, new DatabaseRepository$insertFile$2(this, file, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Ou.a;
    }
    
    public final Object insertAllSongs(ArrayList songs, F7 continuation) {
        // Same suspension pass-through as insertFile, for a batch of songs.
        Object result = BuildersKt.withContext(T9.c, new DatabaseRepository$insertAllSongs$2(this, songs, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Ou.a;
    }
    
    public final Object getAllFiles(F7 continuation) {
        return BuildersKt.withContext(T9.c, new DatabaseRepository$getAllFiles$2(this, null), continuation);
    }
    
    /**
     * Separate from getFileById because it goes to the DAO's own getFileByFileId query.
     */
    public final Object getFileByFileId(long fileId, F7 continuation) {
        return BuildersKt.withContext(T9.c, new DatabaseRepository$getFileByFileId$2(this, fileId, null), continuation);
    }
    
    public final Object deleteFileById(long fileId, F7 continuation) {
        Object result = BuildersKt.withContext(T9.c, new DatabaseRepository$deleteFileById$2(this, fileId, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Ou.a;
    }
    
    /**
     * The flip itself happens in the DAO, so reading and writing the flag stay in one call.
     */
    public final Object toggleSongFavorite(long songId, F7 continuation) {
        Object result = BuildersKt.withContext(T9.c, new DatabaseRepository$toggleSongFavorite$2(this, songId, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Ou.a;
    }
    
    public final Object isSongFavorite(long songId, F7 continuation) {
        return BuildersKt.withContext(T9.c, new DatabaseRepository$isSongFavorite$2(this, songId, null), continuation);
    }
}
