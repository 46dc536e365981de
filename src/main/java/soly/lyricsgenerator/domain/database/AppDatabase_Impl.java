/*
 * Room's concrete database: it builds the SQLite open helper from the supplied configuration,
 * tracks the songs and files tables for invalidation, declares no type converters or
 * auto-migrations, and creates each DAO lazily under a lock so one instance per database is
 * shared.
 */
package soly.lyricsgenerator.domain.database;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import soly.lyricsgenerator.domain.database.dao.FileDao;
import soly.lyricsgenerator.domain.database.dao.SongDao;

import unnamed.FileDaoImpl;
import unnamed.OpenDelegate;
import unnamed.OpenHelperCallback;
import unnamed.SongDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile so the unlocked fast-path reads in songDao and fileDao see an instance published
    * under the lock.
    */
   public volatile SongDaoImpl _songDao;
   public volatile FileDaoImpl _fileDao;

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The delegate gets this database and the same number as the version declared on
      // AppDatabase; the callback pairs it with the configuration.
      OpenHelperCallback _openCallback = new OpenHelperCallback(config, new OpenDelegate(this, 3));
      SupportSQLiteOpenHelper.Configuration helperConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback);
      return config.sqliteOpenHelperFactory.create(helperConfig);
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Empty maps mean no shadow tables and no view-to-table mappings, so only changes to these
      // two tables notify observers.
      return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "songs", "files");
   }

   @Override
   public final Map getRequiredTypeConverters() {
      Map _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(SongDao.class, Collections.emptyList());
      _typeConvertersMap.put(FileDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      // Empty, so Room performs no automatic migrations for this database.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      Set _autoMigrationSpecsSet = new HashSet();
      return _autoMigrationSpecsSet;
   }

   @Override
   public final SongDao songDao() {
      if (this._songDao != null) {
         return this._songDao;
      }
      SongDaoImpl songDao;
      // Both DAO getters lock on this database, so concurrent first calls build at most one
      // SongDaoImpl; the second check inside the lock catches a thread that lost the race.
      synchronized (this) {
         if (this._songDao == null) {
            this._songDao = new SongDaoImpl(this);
         }
         songDao = this._songDao;
      }
      return songDao;
   }

   @Override
   public final FileDao fileDao() {
      if (this._fileDao != null) {
         return this._fileDao;
      }
      FileDaoImpl fileDao;
      synchronized (this) {
         if (this._fileDao == null) {
            this._fileDao = new FileDaoImpl(this);
         }
         fileDao = this._fileDao;
      }
      return fileDao;
   }
}
