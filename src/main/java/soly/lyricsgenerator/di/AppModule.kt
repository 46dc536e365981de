/*
 * Gives Hilt its singleton-scope graph: one Room database, the DAOs read from it, Firebase
 * Analytics, and the repository interfaces bound to their implementations.
 */
package soly.lyricsgenerator.di

import android.content.Context
import androidx.room.Room
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import soly.lyricsgenerator.data.repository.FilesRepositoryImpl
import soly.lyricsgenerator.domain.database.AppDatabase
import soly.lyricsgenerator.domain.repository.LrcFileRepository
import soly.lyricsgenerator.domain.repository.LrcFileRepositoryImpl
import unnamed.FilesRepository
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Room applies MIGRATION_1_2 and then MIGRATION_2_3 when it opens an older
     * "lyrics_generator_db" file. allowMainThreadQueries stops Room's main-thread check from
     * throwing on DAO calls.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "lyrics_generator_db")
            .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3)
            .allowMainThreadQueries()
            .build()

    /**
     * Not scoped, so each injection calls songDao() again on the one database instance.
     */
    @Provides
    fun provideSongDao(database: AppDatabase) = database.songDao()

    @Provides
    fun provideFileDao(database: AppDatabase) = database.fileDao()

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)
}

@Module
@InstallIn(SingletonComponent::class)
abstract class BindingsModule {
    @Binds
    abstract fun bindFilesRepository(impl: FilesRepositoryImpl): FilesRepository

    @Binds
    abstract fun bindLrcFileRepository(impl: LrcFileRepositoryImpl): LrcFileRepository
}
