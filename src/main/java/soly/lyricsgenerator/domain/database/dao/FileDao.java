/*
 * Room data access for the files table, which links stored lyric files to songs through songId.
 * Inserting a row whose primary key already exists replaces that row, and each query maps its rows
 * to File.
 */
package soly.lyricsgenerator.domain.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import soly.lyricsgenerator.domain.database.model.File;

@Dao
public interface FileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(File file);
    
    @Query("SELECT * FROM files")
    List<File> getAllFiles();
    
    /**
     * Returns one File even when several rows share the songId. getFilesForSong runs the same
     * filter and returns every match.
     */
    @Query("SELECT * FROM files WHERE songId = :songId")
    File getFileBySongId(long songId);
    
    @Query("SELECT * FROM files WHERE songId = :songId")
    List<File> getFilesForSong(long songId);
    
    @Query("DELETE FROM files WHERE id = :fileId")
    void deleteFileById(long fileId);
    
    @Query("SELECT * FROM files WHERE id = :fileId")
    File getFileByFileId(long fileId);
    
    @Query("DELETE FROM files")
    void deleteAllFiles();
}
