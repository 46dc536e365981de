package soly.lyricsgenerator.domain.database.dao;

import java.util.List;
import java.util.Map;

import soly.lyricsgenerator.domain.model.Song;

/**
 * Data access for songs and their favorite flag.
 */
public interface SongDao {
    void insert(Song song);

    void insertAll(List<Song> songs);

    List<Song> getAllSongs();

    Song getSongById(long songId);

    void deleteSongById(long songId);

    void updateFavoriteStatus(long songId, boolean isFavorite);

    /**
     * The flag comes back boxed, so callers must handle a null result.
     */
    Boolean isSongFavorite(long songId);
    
    void toggleFavoriteStatus(long songId);
    
    List<Song> getFavoriteSongs();
    
    /**
     * Maps each given song id to its favorite flag in a single call.
     */
    Map<Long, Boolean> getFavoriteStatusForSongs(List<Long> songIds);
    
    void deleteAllSongs();
}
