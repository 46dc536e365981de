/*
 * Hands out one of eight app dependencies chosen by an integer index, built from the shared
 * component's application context, DAOs and other providers. Nothing in get caches a result, so
 * each call builds the value again. provideAppDatabase builds the AppDatabase inline, in a fixed
 * order. It checks the migrations and picks a journal mode from the device's memory class. It then
 * creates the generated implementation class by reflection. Finally it wires the open helper,
 * auto-migrations, executor and type converters, and rejects any spec or converter that is missing
 * or unmatched.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import androidx.room.RoomDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import java.util.ArrayDeque
import java.util.BitSet
import javax.inject.Provider
import soly.lyricsgenerator.data.repository.FilesRepositoryImpl
import soly.lyricsgenerator.domain.database.AppDatabase
import soly.lyricsgenerator.domain.repository.DatabaseRepository
import soly.lyricsgenerator.domain.repository.LrcFileRepository
import soly.lyricsgenerator.domain.service.MusicService

/**
 * providerIndex selects the branch in get and must be 0 to 7; any other value throws an
 * AssertionError that carries the index.
 */
class SwitchingProvider<T : Any>(
    val component: AppComponentImpl,
    val providerIndex: Int,
) : Provider<T> {
  /**
   * Cases 5 and 6 get MusicService and LocalSongSource from the component's providers instead of
   * building them here. Cases 3 and 6 each wrap songDao and fileDao in a new DatabaseRepository.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T =
      when (providerIndex) {
        // 数据库实例提供 - 从父组件获取 Context
        0 -> provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)) as T
        
        // LrcFileRepository - 直接提供
        1 -> LrcFileRepository() as T
        
        // FirebaseAnalytics - 从父组件获取 Context
        2 -> FirebaseAnalytics.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)) as T
        
        // FilesRepository - 从父组件和 Context 获取依赖
        3 -> FilesRepositoryImpl(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            DatabaseRepository(
                component.songDao(),
                component.fileDao()
            )
        ) as T
        
        // LrcRemoteSource - 直接提供
        4 -> LrcRemoteSource() as T
        
        // MusicUseCase - 从父组件获取
        5 -> MusicUseCase(component.musicServiceProvider.get() as MusicService) as T
        
        // MusicService - 从父组件和依赖获取
        6 -> MusicService(
            component.localSongSourceProvider.get() as LocalSongSource,
            SongRepository(
                DatabaseRepository(
                    component.songDao(),
                    component.fileDao()
                )
            )
        ) as T
        
        // LocalSongSource - 从父组件获取 Context
        7 -> LocalSongSource(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            component.songDao()
        ) as T
        
        else -> throw AssertionError(providerIndex)
      }

  // Builds the Room database and runs its initialisation inline.
  @Suppress("UNCHECKED_CAST")
  private fun provideAppDatabase(context: Context): AppDatabase {
    if ("lyrics_generator_db".isBlank()) {
      throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
    }
    val callbacks = ArrayList<Any>()
    val typeConverters = ArrayList<Any>()
    val autoMigrationSpecs = ArrayList<Any>()
    val migrationContainer = MigrationContainer(28)
    val migrationNotRequiredFrom = LinkedHashSet<Int>()
    // Each migration adds both its start and end version to the set, so versions shared between
    // the two migrations are counted once.
    val migrations = arrayOf(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3)
    val migrationVersions = HashSet<Int>()
    for (migration in migrations) {
      migrationVersions.add(migration.startVersion)
      migrationVersions.add(migration.endVersion)
    }
    migrationContainer.addMigrations(*migrations)
    // migrationNotRequiredFrom is created empty and never filled here, so this loop finds no
    // conflict. It rejects any version that both has a migration and is marked for destructive
    // fallback.
    for (version in migrationVersions) {
      if (migrationNotRequiredFrom.contains(version)) {
        throw IllegalArgumentException(
            "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version")
      }
    }
    val openHelperFactory = OpenHelperFactory(27)
    val walMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
    // Low-RAM devices get TRUNCATE and all others get write-ahead logging. The WAL flag set on the
    // open helper further down is derived from this choice.
    val journalMode =
        if (!(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) walMode
        else RoomDatabase.JournalMode.TRUNCATE
    val configuration = DatabaseConfiguration(
        context,
        openHelperFactory,
        migrationContainer,
        callbacks,
        journalMode,
        null,
        migrationNotRequiredFrom,
        typeConverters,
        autoMigrationSpecs,
    )

    // Locates the generated "<Name>_Impl" class next to AppDatabase.
    val fullPackage = AppDatabase::class.java.getPackage()!!.name
    // Strips the package and its dot, so a top-level class becomes just "AppDatabase" and the
    // implementation name is "AppDatabase_Impl". A nested Outer.Inner would become
    // "Outer_Inner_Impl".
    var canonicalName = AppDatabase::class.java.canonicalName!!
    if (fullPackage.length != 0) {
      canonicalName = canonicalName.substring(fullPackage.length + 1)
    }
    val implName = canonicalName.replace('.', '_') + "_Impl"
    // The class is loaded with initialisation, and lookup, access or construction failures are
    // rethrown as RuntimeException.
    val database: AppDatabase = try {
      val implClass = Class.forName(
          if (fullPackage.length == 0) implName else "$fullPackage.$implName",
          true,
          AppDatabase::class.java.classLoader) as Class<AppDatabase>
      implClass.newInstance()
    } catch (e: ClassNotFoundException) {
      throw RuntimeException("Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $implName does not exist")
    } catch (e: IllegalAccessException) {
      throw RuntimeException("Cannot access the constructor ${AppDatabase::class.java}.canonicalName")
    } catch (e: InstantiationException) {
      throw RuntimeException("Failed to create an instance of ${AppDatabase::class.java}.canonicalName")
    }

    // The open helper must exist before the spec, auto-migration and WAL steps below, because they
    // all read it through getOpenHelper.
    database.internalOpenHelper = database.createOpenHelper(configuration)
    val requiredAutoMigrationSpecs = database.getRequiredAutoMigrationSpecs()
    val usedSpecs = BitSet()
    // Each required spec is matched against the provided specs from last to first, and the first
    // assignable one wins and is marked used. The provided list is empty here, so any required
    // spec throws.
    for (spec in requiredAutoMigrationSpecs) {
      var foundIndex = -1
      for (providedIndex in configuration.autoMigrationSpecs.indices.reversed()) {
        if (spec.isAssignableFrom(configuration.autoMigrationSpecs[providedIndex].javaClass)) {
          usedSpecs.set(providedIndex)
          foundIndex = providedIndex
          break
        }
      }
      if (foundIndex < 0) {
        throw IllegalArgumentException("A required auto migration spec (${spec.canonicalName}) is missing in the database configuration.")
      }
      database.autoMigrationSpecs.put(spec, configuration.autoMigrationSpecs[foundIndex])
    }
    // Every provided spec must have matched some required spec, or the build fails.
    for (providedIndex in configuration.autoMigrationSpecs.indices.reversed()) {
      if (!usedSpecs.get(providedIndex)) {
        throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
      }
    }
    // Migrations are keyed by start version, then end version. An auto-migration is added only
    // when no explicit migration already covers the same start-to-end pair, so an explicit
    // migration for the same pair takes precedence.
    for (autoMigration in database.getAutoMigrations(database.autoMigrationSpecs)) {
      val startVersion = autoMigration.startVersion
      val container = configuration.migrationContainer
      val migrationsByStart = container.migrations
      val migrationExists =
          if (migrationsByStart.containsKey(startVersion)) {
            (migrationsByStart[startVersion] ?: emptyMap()).containsKey(autoMigration.endVersion)
          } else {
            false
          }
      if (!migrationExists) {
        container.addMigrations(autoMigration)
      }
    }
    AppDatabase.unwrapOpenHelper(CopyOpenHelper::class.java, database.getOpenHelper())
    AppDatabase.unwrapOpenHelper(AutoClosingOpenHelper::class.java, database.getOpenHelper())
    val invalidationTracker = database.invalidationTracker
    val writeAheadLogging = configuration.journalMode == walMode
    database.getOpenHelper().setWriteAheadLoggingEnabled(writeAheadLogging)
    database.callbacks = configuration.callbacks
    database.internalQueryExecutor = configuration.queryExecutor
    // Allocated but never used.
    ArrayDeque<Runnable>()
    // Room then rejects queries issued on the main thread for this database.
    database.allowMainThreadQueries = false
    val invalidationServiceIntent = configuration.multiInstanceInvalidationServiceIntent
    // The multi-instance invalidation client is built only when the configuration carries a
    // service intent, and a database name is then required.
    if (invalidationServiceIntent != null) {
      requireNotNull(configuration.name)
      MultiInstanceInvalidationClient(
          configuration.context,
          invalidationServiceIntent,
          invalidationTracker,
          invalidationTracker.database.internalQueryExecutor)
    }

    // Converters follow the same scheme as the auto-migration specs. For each DAO's required
    // converter, the last assignable provided converter wins and is recorded. With an empty
    // provided list, any required converter throws.
    val requiredTypeConverters = database.getRequiredTypeConverters()
    val usedConverters = BitSet()
    for ((daoClass, converterClasses) in requiredTypeConverters) {
      for (converterClass in converterClasses) {
        var foundIndex = -1
        for (providedIndex in configuration.typeConverters.indices.reversed()) {
          if (converterClass.isAssignableFrom(configuration.typeConverters[providedIndex].javaClass)) {
            usedConverters.set(providedIndex)
            foundIndex = providedIndex
            break
          }
        }
        if (foundIndex < 0) {
          throw IllegalArgumentException("A required type converter ($converterClass) for ${daoClass.canonicalName} is missing in the database configuration.")
        }
        database.typeConverters.put(converterClass, configuration.typeConverters[foundIndex])
      }
    }
    // A provided converter that no DAO needed is rejected as unexpected.
    for (providedIndex in configuration.typeConverters.indices.reversed()) {
      if (!usedConverters.get(providedIndex)) {
        throw IllegalArgumentException("Unexpected type converter ${configuration.typeConverters[providedIndex]}. Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
      }
    }
    return database
  }
}
