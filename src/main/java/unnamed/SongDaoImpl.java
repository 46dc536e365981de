/*
 * Reads and writes the songs table of a Room AppDatabase. The constructor builds two insert
 * adapters and four statement holders, told apart by kinds 0 to 5, and keeps them in Object fields
 * that each method casts back. Write methods first check for a suspending transaction, then bind
 * arguments and run one statement inside a transaction, handing the statement back in a finally
 * block. Read methods acquire a RoomSQLiteQuery, bind ids and turn cursor rows into Song objects
 * or Booleans, closing the cursor and releasing the query in finally.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soly.lyricsgenerator.domain.database.AppDatabase;
import soly.lyricsgenerator.domain.database.dao.SongDao;
import soly.lyricsgenerator.domain.model.Song;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SongDaoImpl implements SongDao {
  // Typed Object, so every method casts it to AppDatabase; storing anything else here fails with
  // ClassCastException on first use.
  public Object __db;

  // insert uses this kind 0 adapter and insertAll uses the kind 1 adapter below, so each insert
  // method has its own.
  public Object __insertionAdapterOfSong;

  public Object __insertionAdapterOfSong_1;

  // Each of these four holders serves one write method only, and they differ only in the kind
  // number they were built with.
  public Object __preparedStmtOfDeleteSongById;

  public Object __preparedStmtOfDeleteAllSongs;

  public Object __preparedStmtOfUpdateFavoriteStatus;

  public Object __preparedStmtOfToggleFavoriteStatus;

  // All six helpers are built up front from the same database; each kind number stays paired with
  // the field it is stored in.
  public SongDaoImpl(final AppDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSong = new SongInsertAdapter(__db, 0);
    this.__insertionAdapterOfSong_1 = new SongInsertAdapter(__db, 1);
    this.__preparedStmtOfDeleteSongById = new DaoStatement(__db, 2);
    this.__preparedStmtOfDeleteAllSongs = new DaoStatement(__db, 3);
    this.__preparedStmtOfUpdateFavoriteStatus = new DaoStatement(__db, 4);
    this.__preparedStmtOfToggleFavoriteStatus = new DaoStatement(__db, 5);
  }

  /**
   * Inserts a single song into the database.
   *
   * @param song The song to insert.
   */
  @Override
  public void insert(final Song song) {
    final AppDatabase _db = (AppDatabase) __db;
    // Room's check runs first, so a call made inside a suspending transaction is rejected before
    // any statement or transaction is touched.
    _db.assertNotSuspendingTransaction();
    _db.beginTransaction();
    try {
      final SongInsertAdapter _adapter = (SongInsertAdapter) __insertionAdapterOfSong;
      // The adapter lends a statement through a() and takes it back through d() in the inner
      // finally, even when bind or executeInsert throws.
      final SupportSQLiteStatement _stmt = _adapter.a();
      try {
        _adapter.bind(_stmt, song);
        _stmt.executeInsert();
      } finally {
        _adapter.d(_stmt);
      }
      // Reached only when the insert did not throw; otherwise endTransaction in the outer finally
      // ends the transaction without it being marked successful, which rolls the insert back.
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Inserts a list of songs into the database.
   *
   * @param songs The list of songs to insert.
   */
  @Override
  public void insertAll(final List<Song> songs) {
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    _db.beginTransaction();
    try {
      // All songs go in under one transaction with one reused statement, so a failure on any song
      // leaves none of them stored; an empty list commits an empty transaction.
      final SongInsertAdapter _adapter = (SongInsertAdapter) __insertionAdapterOfSong_1;
      final SupportSQLiteStatement _stmt = _adapter.a();
      try {
        final Iterator _iterator = songs.iterator();
        while (_iterator.hasNext()) {
          // Each bind replaces the previous song's values on the shared statement before the next
          // executeInsert.
          _adapter.bind(_stmt, _iterator.next());
          _stmt.executeInsert();
        }
      } finally {
        _adapter.d(_stmt);
      }
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Deletes a song from the database by its ID.
   *
   * @param songId The ID of the song to delete.
   */
  @Override
  public void deleteSongById(final long songId) {
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final androidx.room.a _statementHolder = (DaoStatement) __preparedStmtOfDeleteSongById;
    final SupportSQLiteStatement _stmt = _statementHolder.a();
    int _argIndex = 1;
    // The id is bound to placeholder 1 before the transaction opens; the statement goes back to
    // the holder only after endTransaction in the finally.
    _stmt.bindLong(_argIndex, songId);
    _db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting an id that is not stored completes
      // without error.
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
      _statementHolder.d(_stmt);
    }
  }

  /**
   * Deletes all songs from the database.
   */
  @Override
  public void deleteAllSongs() {
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final androidx.room.a _statementHolder = (DaoStatement) __preparedStmtOfDeleteAllSongs;
    // Nothing is bound, so the kind 3 statement takes no arguments from this method.
    final SupportSQLiteStatement _stmt = _statementHolder.a();
    _db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
      _statementHolder.d(_stmt);
    }
  }

  /**
   * Updates the favorite status of a song by its ID.
   *
   * @param songId      The ID of the song to update.
   * @param isFavorite  The new value of the favorite status.
   */
  @Override
  public void updateFavoriteStatus(final long songId, final boolean isFavorite) {
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final androidx.room.a _statementHolder = (DaoStatement) __preparedStmtOfUpdateFavoriteStatus;
    final SupportSQLiteStatement _stmt = _statementHolder.a();
    int _argIndex = 1;
    // SQLite has no boolean type, so the flag is stored as 1 or 0, matching the reads that treat
    // any nonzero value as true.
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The flag goes to placeholder 1 and the id to placeholder 2; this order must match the
    // placeholders of the kind 4 statement.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, songId);
    _db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
      _statementHolder.d(_stmt);
    }
  }

  /**
   * Toggles the favorite status of a song in the database.
   *
   * @param songId The ID of the song whose status is to be toggled.
   */
  @Override
  public void toggleFavoriteStatus(final long songId) {
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final androidx.room.a _statementHolder = (DaoStatement) __preparedStmtOfToggleFavoriteStatus;
    final SupportSQLiteStatement _stmt = _statementHolder.a();
    int _argIndex = 1;
    // Only the id is bound and the current value is never read here, so any change to the favorite
    // column is made by the kind 5 statement itself.
    _stmt.bindLong(_argIndex, songId);
    _db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
      _statementHolder.d(_stmt);
    }
  }

  /**
   * Gets all songs from the 'songs' table.
   *
   * @return A list of all songs.
   */
  @Override
  public List<Song> getAllSongs() {
    final String _sql = "SELECT * FROM songs";
    // The 0 is the argument count; the query object goes back through release in the finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    // Null stands where Room takes a cancellation signal, so this query cannot be cancelled from
    // here.
    final Cursor _cursor = _db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      // Presized from the row count; an empty table gives an empty list, never null.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Song _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        // Text columns may be NULL and are checked with isNull, while id and duration are read
        // with getLong directly.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Any nonzero stored value counts as favorite: 1 or 2 both give true, 0 gives false.
        _tmpIsFavorite = _tmp != 0;
        _item = new Song(_tmpId,_tmpTitle,_tmpArtist,_tmpData,_tmpDuration,_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws: the cursor is closed first, then the query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gets a single song by its ID.
   *
   * @param songId The ID of the song to retrieve.
   *           The Song object, or null if not found.
   */
  @Override
  public Song getSongById(final long songId) {
    final String _sql = "SELECT * FROM songs WHERE id = ?";
    // One argument, the song id, bound to placeholder 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final Cursor _cursor = _db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final Song _result;
      // Only the first row is mapped; with no matching row the method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result = new Song(_tmpId,_tmpTitle,_tmpArtist,_tmpData,_tmpDuration,_tmpIsFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gets a list of songs that are marked as favorites.
   *
   * @return A list of favorite songs.
   */
  @Override
  public List<Song> getFavoriteSongs() {
    // Matches only rows storing exactly 1, while the mapping below would read any nonzero value as
    // favorite.
    final String _sql = "SELECT * FROM songs WHERE isFavorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final Cursor _cursor = _db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Song _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item = new Song(_tmpId,_tmpTitle,_tmpArtist,_tmpData,_tmpDuration,_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Checks if a song is marked as favorite.
   *
   * @param songId The ID of the song to check.
   *           True if the song is a favorite, false if not, null if the song or its status is missing.
   */
  @Override
  public Boolean isSongFavorite(final long songId) {
    final String _sql = "SELECT isFavorite FROM songs WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final Cursor _cursor = _db.query(_statement, null);
    try {
      final Boolean _result;
      // Three outcomes: no row gives null, a NULL isFavorite gives null, and otherwise nonzero
      // gives true and 0 gives false.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // The query selects a single column, so it is read by position 0 instead of by name.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gets a map of favorite statuses for a given list of song IDs in a single query.
   *
   * @param songIds The list of song IDs to check.
   *           A map where the key is the song ID and the value is the boolean favorite status.
   */
  @Override
  public Map<Long, Boolean> getFavoriteStatusForSongs(final List<Long> songIds) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT id, isFavorite FROM songs WHERE id IN (");
    final int _inputSize = songIds.size();
    // One placeholder per id, separated by commas
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    // For ids [7, 9, 12] the text ends in IN (?,?,?) and three arguments are bound in list order;
    // an empty list gives IN () with nothing bound.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_inputSize, _sql);
    int _argIndex = 1;
    // Each Long is unboxed to long, so a null element in songIds throws NullPointerException
    // before the query runs.
    for (long _item : songIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final AppDatabase _db = (AppDatabase) __db;
    _db.assertNotSuspendingTransaction();
    final Cursor _cursor = _db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      // Keeps the cursor's row order; ids with no row in the table are simply absent from the map.
      final Map<Long, Boolean> _result = new LinkedHashMap<Long, Boolean>();
      while (_cursor.moveToNext()) {
        final Long _tmpId = _cursor.getLong(_cursorIndexOfId);
        // A NULL status is always put, replacing any earlier entry for that id.
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _result.put(_tmpId, null);
          continue;
        }
        final Boolean _tmpValue = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        // A non-null status is stored only when the id has no entry yet, and an entry holding null
        // still counts as present. Rows (5,1) then (5,NULL) give {5=null}; rows (5,NULL) then
        // (5,1) also give {5=null}.
        if (!_result.containsKey(_tmpId)) {
          _result.put(_tmpId, _tmpValue);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Leaves every field null, so any DAO method called on such an instance fails at its first use
  // of the database.
  public SongDaoImpl() {
  }
}
