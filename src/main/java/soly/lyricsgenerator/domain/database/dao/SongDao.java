/*
 * Room data access for the songs table and its isFavorite flag, which can be set, toggled, read
 * for one song or read in bulk. Both insert methods replace a row whose primary key already
 * exists, so inserting a song again overwrites the stored row with the given object's values.
 */
package soly.lyricsgenerator.domain.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.MapColumn;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;
import java.util.Map;

import soly.lyricsgenerator.domain.model.Song;

@Dao
public interface SongDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Song song);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Song> songs);

    @Query("SELECT * FROM songs")
    List<Song> getAllSongs();

    @Query("SELECT * FROM songs WHERE id = :songId")
    Song getSongById(long songId);

    @Query("DELETE FROM songs WHERE id = :songId")
    void deleteSongById(long songId);

    @Query("UPDATE songs SET isFavorite = :isFavorite WHERE id = :songId")
    void updateFavoriteStatus(long songId, boolean isFavorite);

    @Query("SELECT isFavorite FROM songs WHERE id = :songId")
    Boolean isSongFavorite(long songId);
    
    /**
     * Flips the flag inside SQL, so no read-then-write round trip is needed. An id with no row
     * changes nothing.
     */
    @Query("UPDATE songs SET isFavorite = NOT isFavorite WHERE id = :songId")
    void toggleFavoriteStatus(long songId);
    
    /**
     * SQLite stores the boolean as an integer, so true is matched as 1.
     */
    @Query("SELECT * FROM songs WHERE isFavorite = 1")
    List<Song> getFavoriteSongs();
    
    /**
     * Ids with no row get no map entry, so callers must treat a missing key separately from false.
     */
    @Query("SELECT id, isFavorite FROM songs WHERE id IN (:songIds)")
    Map<@MapColumn(columnName = "id") Long, @MapColumn(columnName = "isFavorite") Boolean> getFavoriteStatusForSongs(List<Long> songIds);
    
    @Query("DELETE FROM songs")
    void deleteAllSongs();
}
