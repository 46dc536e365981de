package soly.lyricsgenerator.domain.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.c;

import soly.lyricsgenerator.domain.database.dao.FileDao;
import soly.lyricsgenerator.domain.database.dao.SongDao;

import unnamed.DatabaseConfig;
import unnamed.DatabaseMigration;
import unnamed.DatabaseOpenHelper;
import unnamed.DelegatingOpenHelper;
import unnamed.RuntimeChecks;
import unnamed.SqlQuery;
import unnamed.TaskExecutorHolder;

@StabilityInferred(
   parameters = 1
)
public abstract class AppDatabase {
   /**
    * Step migrations that together carry a version 1 database to version 3. A new schema version
    * needs another step that starts at 3.
    */
   public static final DatabaseMigration MIGRATION_1_2 = new DatabaseMigration(1, 2, 0);
   public static final DatabaseMigration MIGRATION_2_3 = new DatabaseMigration(2, 3, 1);
   public volatile FrameworkSQLiteDatabase openHelper;
   public Executor internalQueryExecutor;
   public DatabaseOpenHelper internalOpenHelper;
   public boolean allowMainThreadQueries;
   public List autoMigrations;
   public final TaskExecutorHolder invalidationTracker = createInvalidationTracker();
   public final LinkedHashMap backingMap = new LinkedHashMap<>();
   public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
   /**
    * Non-null on a thread while that thread is inside a suspending transaction.
    * assertNotSuspendingTransaction reads it.
    */
   public final ThreadLocal suspendingTransactionId = new ThreadLocal<>();
   public final Map syncMap;
   public final LinkedHashMap typeConverters;

   public AppDatabase() {
      // Wrapped in a synchronized map so concurrent callers serialize on it, while keeping
      // insertion order.
      Map map = Collections.synchronizedMap(new LinkedHashMap<>());
      this.syncMap = map;
      this.typeConverters = new LinkedHashMap<>();
   }

   // Follows delegating wrappers until a helper of the requested type is found.
   public static Object unwrapOpenHelper(Class clazz, DatabaseOpenHelper openHelper) {
      // Returns null when the chain of wrappers ends without a match. Recursion depth equals the
      // number of wrappers.
      if (clazz.isInstance(openHelper)) {
         return openHelper;
      }
      return openHelper instanceof DelegatingOpenHelper
         ? unwrapOpenHelper(clazz, ((DelegatingOpenHelper) openHelper).getDelegate())
         : null;
   }

   public Map getRequiredTypeConverters() {
      return c.G();
   }

   public abstract SongDao songDao();

   public abstract FileDao fileDao();

   public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      return EmptyList.INSTANCE;
   }

   public abstract TaskExecutorHolder createInvalidationTracker();

   public abstract DatabaseOpenHelper createOpenHelper(DatabaseConfig config);

   public final void beginTransaction() {
      // Throws IllegalStateException on the main thread unless allowMainThreadQueries is set.
      this.assertNotMainThread();
      this.assertNotMainThread();
      FrameworkSQLiteDatabase database = this.getOpenHelper().getWritableDatabase();
      // The tracker is notified before the transaction begins on the writable database.
      this.invalidationTracker.beforeTransaction(database);
      if (database.D()) {
         database.r();
      } else {
         database.b();
      }

   }

   public final void setTransactionSuccessful() {
      this.getOpenHelper().getWritableDatabase().c0();
   }

   public Set getRequiredAutoMigrationSpecs() {
      return EmptySet.INSTANCE;
   }

   public final void refreshInvalidation() {
      this.refreshInvalidationAsync();
   }

   // Hands the tracker's refresh to the query executor unless a refresh is already pending.
   public final void refreshInvalidationAsync() {
      this.getOpenHelper().getWritableDatabase().u();
      if (!this.getOpenHelper().getWritableDatabase().A()) {
         TaskExecutorHolder tracker = this.invalidationTracker;
         // The compare-and-set lets only one refresh be queued while the flag stays true, so
         // repeated calls do not flood the executor.
         if (tracker.refreshPending.compareAndSet(false, true)) {
            Executor executor = tracker.database.internalQueryExecutor;
            // Fails if internalQueryExecutor was not set before the first refresh.
            if (executor == null) {
               RuntimeChecks.throwUninitializedProperty("internalQueryExecutor");
               throw null;
            }

            executor.execute(tracker.refreshRunnable);
         }
      }

   }

   public final void assertNotMainThread() {
      if (!this.allowMainThreadQueries) {
         boolean offMainThread = false;
         // XOR with true negates the test, so offMainThread is true when the current thread is not
         // the main looper's thread.
         if ((Looper.getMainLooper().getThread() == Thread.currentThread()) ^ true) {
            offMainThread = true;
         }

         if (!offMainThread) {
            String message = "Cannot access database on the main thread since it may potentially lock the UI for a long period of time.";
            throw new IllegalStateException(message.toString());
         }
      }

   }

   public final void assertNotSuspendingTransaction() {
      // Throws when this thread still carries a suspending-transaction id and the first check on
      // the writable database is false.
      if (!this.getOpenHelper().getWritableDatabase().A() && this.suspendingTransactionId.get() != null) {
         String message = "Cannot access database on a different coroutine context inherited from a suspending transaction.";
         throw new IllegalStateException(message.toString());
      }
   }

   public final Cursor query(SqlQuery supportQuery, CancellationSignal cancellationSignal) {
      // Both checks run before the helper is touched, so a misuse throws before any SQL runs.
      assertNotMainThread();
      assertNotSuspendingTransaction();
      // The cancellable path is used only when a signal is supplied.
      return cancellationSignal != null ? getOpenHelper().getWritableDatabase().P(supportQuery, cancellationSignal)
         : getOpenHelper().getWritableDatabase().K(supportQuery);
   }

   public final boolean isOpen() {
      FrameworkSQLiteDatabase helper = this.openHelper;
      // Yields false, rather than throwing, when no database has been opened yet (the field is
      // null).
      return RuntimeChecks.areEqual(helper != null ? Boolean.valueOf(helper.isOpen()) : null, Boolean.TRUE);
   }

   public final DatabaseOpenHelper getOpenHelper() {
      // Throws until internalOpenHelper has been assigned, so the helper must be set before any
      // transaction or query.
      DatabaseOpenHelper helper = this.internalOpenHelper;
      if (helper != null) {
         return helper;
      } else {
         RuntimeChecks.throwUninitializedProperty("internalOpenHelper");
         throw null;
      }
   }
}
