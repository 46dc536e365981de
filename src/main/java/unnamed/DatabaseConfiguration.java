/*
 * Holds the settings a Room database is opened with. The caller supplies context, open-helper
 * factory, migrations, converters, journal mode, invalidation intent, downgrade versions,
 * callbacks and auto-migration specs. The constructor itself fixes the executors, the database
 * name and the main-thread flag. isMigrationRequired reads only that flag and the downgrade set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.room.RoomDatabase$JournalMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DatabaseConfiguration {
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final Intent invalidationIntent;
    public final boolean mainThreadQueriesAllowed;
    public final Set downgradeVersions;
    public final MigrationContainer migrationContainer;
    public final List callbacks;
    public final List autoMigrationSpecs;
    public final String databaseName;
    public final List typeConverters;
    public final Context context;
    public final SupportOpenHelperFactory openHelperFactory;
    public final RoomDatabase$JournalMode journalMode;
    
    public DatabaseConfiguration(Context context, SupportOpenHelperFactory openHelperFactory, MigrationContainer migrationContainer, ArrayList typeConverters, RoomDatabase$JournalMode journalMode, Intent invalidationIntent, LinkedHashSet downgradeVersions, ArrayList callbacks, ArrayList autoMigrationSpecs) {
        super();
        IoExecutor ioExecutor = RoomDefaults.ioExecutor;
        // Queries and transactions share the single IO executor from RoomDefaults, since the next
        // line copies this reference.
        this.queryExecutor = ioExecutor;
        this.transactionExecutor = this.queryExecutor;
        // Always true, so the first branch of isMigrationRequired is always taken.
        this.mainThreadQueriesAllowed = true;
        this.context = context;
        // The name is fixed here rather than taken from a parameter.
        this.databaseName = "lyrics_generator_db";
        this.openHelperFactory = openHelperFactory;
        this.migrationContainer = migrationContainer;
        this.typeConverters = typeConverters;
        this.journalMode = journalMode;
        this.invalidationIntent = invalidationIntent;
        this.downgradeVersions = downgradeVersions;
        this.callbacks = callbacks;
        this.autoMigrationSpecs = autoMigrationSpecs;
    }
    
    public final boolean isMigrationRequired(final int fromVersion, final int toVersion) {
        if (this.mainThreadQueriesAllowed) {
            Set downgradeVersions = this.downgradeVersions;
            // The int is autoboxed to Integer for contains. With downgradeVersions {3},
            // fromVersion 3 gives false and fromVersion 2 gives true; a null set gives true for
            // any version.
            if (downgradeVersions == null || !downgradeVersions.contains(fromVersion)) {
                return true;
            }
        }
        return false;
    }
}
