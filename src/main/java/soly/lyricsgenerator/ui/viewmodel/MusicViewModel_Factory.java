/*
 * Builds MusicViewModel instances for Hilt from five providers: the Application and four use cases
 * for saving files, loading lyrics, and toggling and reading a song's favorite status. Either the
 * constructor or create stores the providers. get then resolves all five and hands them to
 * newInstance, which calls the MusicViewModel constructor. Because get asks the providers only
 * when it is called, nothing is resolved until a view model is actually requested.
 */
package soly.lyricsgenerator.ui.viewmodel;

import android.app.Application;

import javax.inject.Provider;

import soly.lyricsgenerator.domain.usecase.database.song.GetSongFavoriteStatusUseCase;
import soly.lyricsgenerator.domain.usecase.database.song.ToggleSongFavoriteUseCase;
import soly.lyricsgenerator.domain.usecase.lyrics.GetLyricsForSongUseCase;

import unnamed.SaveFileUseCase;

public final class MusicViewModel_Factory implements Provider<MusicViewModel> {
  private final Provider<Application> contextProvider;

  private final Provider<SaveFileUseCase> saveFileUseCaseProvider;

  private final Provider<GetLyricsForSongUseCase> getLyricsForSongUseCaseProvider;

  private final Provider<ToggleSongFavoriteUseCase> toggleSongFavoriteUseCaseProvider;

  private final Provider<GetSongFavoriteStatusUseCase> getSongFavoriteStatusUseCaseProvider;

  public MusicViewModel_Factory(Provider<Application> contextProvider,
      Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<GetLyricsForSongUseCase> getLyricsForSongUseCaseProvider,
      Provider<ToggleSongFavoriteUseCase> toggleSongFavoriteUseCaseProvider,
      Provider<GetSongFavoriteStatusUseCase> getSongFavoriteStatusUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.saveFileUseCaseProvider = saveFileUseCaseProvider;
    this.getLyricsForSongUseCaseProvider = getLyricsForSongUseCaseProvider;
    this.toggleSongFavoriteUseCaseProvider = toggleSongFavoriteUseCaseProvider;
    this.getSongFavoriteStatusUseCaseProvider = getSongFavoriteStatusUseCaseProvider;
  }

  @Override
  public MusicViewModel get() {
    // Each call asks every provider again, so whether two view models share a dependency depends
    // on how each provider is scoped. The argument order must match newInstance.
    return newInstance(contextProvider.get(), saveFileUseCaseProvider.get(), getLyricsForSongUseCaseProvider.get(), toggleSongFavoriteUseCaseProvider.get(), getSongFavoriteStatusUseCaseProvider.get());
  }

  public static MusicViewModel_Factory create(Provider<Application> contextProvider,
      Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<GetLyricsForSongUseCase> getLyricsForSongUseCaseProvider,
      Provider<ToggleSongFavoriteUseCase> toggleSongFavoriteUseCaseProvider,
      Provider<GetSongFavoriteStatusUseCase> getSongFavoriteStatusUseCaseProvider) {
    return new MusicViewModel_Factory(contextProvider, saveFileUseCaseProvider, getLyricsForSongUseCaseProvider, toggleSongFavoriteUseCaseProvider, getSongFavoriteStatusUseCaseProvider);
  }

  /**
   * Can be called directly when the dependencies are already at hand; it performs no checks and
   * passes the arguments in the constructor's order.
   */
  public static MusicViewModel newInstance(Application context, SaveFileUseCase saveFileUseCase,
      GetLyricsForSongUseCase getLyricsForSongUseCase,
      ToggleSongFavoriteUseCase toggleSongFavoriteUseCase,
      GetSongFavoriteStatusUseCase getSongFavoriteStatusUseCase) {
    return new MusicViewModel(context, saveFileUseCase, getLyricsForSongUseCase, toggleSongFavoriteUseCase, getSongFavoriteStatusUseCase);
  }
}
