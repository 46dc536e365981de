package soly.lyricsgenerator.domain.database.dao;

import java.util.List;

import soly.lyricsgenerator.domain.database.model.File;

/**
 * Data access for stored lyric file records; every lookup and delete is keyed by a long id.
 */
public interface FileDao {
    void insert(File file);
    
    List<File> getAllFiles();
    
    File getFileById(long fileId);
    
    /**
     * Returns all file records attached to one song; a song may have several.
     */
    List<File> getFilesForSong(long songId);
    
    void deleteFileById(long fileId);
    
    File getFileByFileId(long fileId);
    
    void deleteAllFiles();
}
