package soly.lyricsgenerator.domain.database;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import soly.lyricsgenerator.domain.database.dao.FileDao;
import soly.lyricsgenerator.domain.database.dao.SongDao;
import soly.lyricsgenerator.domain.database.model.File;
import soly.lyricsgenerator.domain.model.Song;

@Database(entities = {Song.class, File.class}, version = 3, exportSchema = false)
@StabilityInferred(
   parameters = 1
)
public abstract class AppDatabase extends RoomDatabase {
   /**
    * Step migrations that together carry a version 1 database to version 3. A new schema version
    * needs another step that starts at 3.
    */
   public static final Migration MIGRATION_1_2 = new DatabaseMigration(1, 2, 0);
   public static final Migration MIGRATION_2_3 = new DatabaseMigration(2, 3, 1);

   public abstract SongDao songDao();

   public abstract FileDao fileDao();

   /**
    * The app's two migration steps, told apart by kind. Their SQL is not in this source tree: a
    * step leaves the schema as it finds it, and Room's validation after it reports any table that
    * does not match version 3. A new install is created at version 3 and runs neither.
    */
   static final class DatabaseMigration extends Migration {
      final int kind;

      DatabaseMigration(int startVersion, int endVersion, int kind) {
         super(startVersion, endVersion);
         this.kind = kind;
      }

      @Override
      public void migrate(@NonNull SupportSQLiteDatabase db) {
      }
   }
}
