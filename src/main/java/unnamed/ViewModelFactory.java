/*
 * Provider that builds a new view model on each get, with the type chosen by switchIndex, and
 * takes dependencies from the singleton and activity components. Index 0 builds CreateViewModel, 1
 * FilesViewModel, 2 LyricsViewModel, 3 MusicViewModel, 4 SettingsViewModel and 5 SharedViewModel;
 * any other index throws AssertionError. Repositories and analytics come through component
 * providers, while the use cases are constructed here on every call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import soly.lyricsgenerator.domain.repository.LrcFileRepository;
import soly.lyricsgenerator.domain.usecase.database.GetFileContentUseCase;
import soly.lyricsgenerator.domain.usecase.database.GetFilesWithSongsUseCase;
import soly.lyricsgenerator.domain.usecase.database.song.GetSongFavoriteStatusUseCase;
import soly.lyricsgenerator.domain.usecase.database.song.ToggleSongFavoriteUseCase;
import soly.lyricsgenerator.domain.usecase.lrc.SaveLrcFileUseCase;
import soly.lyricsgenerator.domain.usecase.lyrics.GetLyricsForSongUseCase;
import soly.lyricsgenerator.ui.screens.settings_screen.SettingsViewModel;
import soly.lyricsgenerator.ui.viewmodel.CreateViewModel;
import soly.lyricsgenerator.ui.viewmodel.FilesViewModel;
import soly.lyricsgenerator.ui.viewmodel.LyricsViewModel;
import soly.lyricsgenerator.ui.viewmodel.MusicViewModel;
import soly.lyricsgenerator.ui.viewmodel.SharedViewModel;

public final class ViewModelFactory implements Provider {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityComponentImpl activityComponent;
    public final int switchIndex;

    /**
     * switchIndex is fixed at construction, so one instance always yields the same view model
     * type.
     */
    public ViewModelFactory(SingletonComponentImpl singletonComponent, ActivityComponentImpl activityComponent, int switchIndex) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object get() {
        // Each branch builds and returns a new view model; nothing is cached, so repeated get
        // calls give separate objects.
        if (switchIndex == 0) {
            ApplicationContextModule applicationContextModule = singletonComponent.applicationContextModule;
            // The application is read from the application context module on every call rather
            // than stored in a field.
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
            // The use cases that wrap activityComponent.database() get a fresh wrapper on every call,
            // even when one view model takes two of them.
            SaveSongsUseCase saveSongsUseCase = new SaveSongsUseCase(activityComponent.database());
            // The LRC file repository is reached through the activity component's own singleton
            // reference, not through this factory's singletonComponent field.
            SaveLrcFileUseCase saveLrcFileUseCase = new SaveLrcFileUseCase((LrcFileRepository) activityComponent.singletonComponent.lrcFileRepositoryProvider.get());
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) singletonComponent.firebaseAnalyticsProvider.get();
            return new CreateViewModel(application, saveSongsUseCase, saveLrcFileUseCase, firebaseAnalytics);
        }
        if (switchIndex == 1) {
            GetFilesWithSongsUseCase getFilesWithSongsUseCase = new GetFilesWithSongsUseCase(activityComponent.database());
            DeleteFileUseCase deleteFileUseCase = new DeleteFileUseCase(activityComponent.database());
            // The files repository comes from a singleton provider, and the file-content use case
            // reads through it rather than through the database.
            FilesRepositoryImpl filesRepositoryImpl = (FilesRepositoryImpl) activityComponent.singletonComponent.filesRepositoryProvider.get();
            GetFileContentUseCase getFileContentUseCase = new GetFileContentUseCase(filesRepositoryImpl);
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) singletonComponent.firebaseAnalyticsProvider.get();
            SaveSongsUseCase saveSongsUseCase = new SaveSongsUseCase(activityComponent.database());
            ApplicationContextModule applicationContextModule = singletonComponent.applicationContextModule;
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
            // The argument order must match the FilesViewModel constructor: the application goes
            // last here but first for CreateViewModel.
            return new FilesViewModel(getFilesWithSongsUseCase, deleteFileUseCase, getFileContentUseCase, firebaseAnalytics, saveSongsUseCase, application);
        }
        if (switchIndex == 2) {
            // The lyrics calculation use case takes no dependencies.
            CalculateLyricsUseCase calculateLyricsUseCase = new CalculateLyricsUseCase();
            return new LyricsViewModel(calculateLyricsUseCase);
        }
        if (switchIndex == 3) {
            ApplicationContextModule applicationContextModule = singletonComponent.applicationContextModule;
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
            SongRepositoryImpl songRepositoryImpl = new SongRepositoryImpl(activityComponent.database());
            // Mode 7 is not 1 or 16, so as a logger this helper prints messages with the
            // HttpClient prefix, and its toString is the default one.
            MultiRoleHelper multiRoleHelper = new MultiRoleHelper(7);
            GetLyricsForSongUseCase getLyricsForSongUseCase = new GetLyricsForSongUseCase(songRepositoryImpl, multiRoleHelper);
            ToggleSongFavoriteUseCase toggleSongFavoriteUseCase = new ToggleSongFavoriteUseCase(activityComponent.database());
            GetSongFavoriteStatusUseCase getSongFavoriteStatusUseCase = new GetSongFavoriteStatusUseCase(activityComponent.database());
            return new MusicViewModel(application, new SaveSongsUseCase(activityComponent.database()), getLyricsForSongUseCase, toggleSongFavoriteUseCase, getSongFavoriteStatusUseCase);
        }
        if (switchIndex == 4) {
            ApplicationContextModule applicationContextModule = singletonComponent.applicationContextModule;
            // Settings gets the plain Context from the module rather than the Application that the
            // other view models receive.
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) singletonComponent.firebaseAnalyticsProvider.get();
            return new SettingsViewModel(context, firebaseAnalytics);
        }
        // Index 5 falls through to SharedViewModel, which needs no dependencies; any index outside
        // 0 to 5 throws with the index as its message.
        if (switchIndex != 5) {
            throw new AssertionError(switchIndex);
        }
        return new SharedViewModel();
    }
}
