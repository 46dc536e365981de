package soly.lyricsgenerator.ui.viewmodel;

import javax.inject.Provider;

import unnamed.CalculateLyricsUseCase;

/**
 * Builds LyricsViewModel from a single provider, resolved on each get.
 */
public final class LyricsViewModel_Factory implements Provider {
  private final Provider<CalculateLyricsUseCase> calculateLyricsUseCaseProvider;

  public LyricsViewModel_Factory(
      Provider<CalculateLyricsUseCase> calculateLyricsUseCaseProvider) {
    this.calculateLyricsUseCaseProvider = calculateLyricsUseCaseProvider;
  }

  @Override
  public LyricsViewModel get() {
    return newInstance(calculateLyricsUseCaseProvider.get());
  }

  public static LyricsViewModel_Factory create(
      Provider<CalculateLyricsUseCase> calculateLyricsUseCaseProvider) {
    return new LyricsViewModel_Factory(calculateLyricsUseCaseProvider);
  }

  public static LyricsViewModel newInstance(CalculateLyricsUseCase calculateLyricsUseCase) {
    return new LyricsViewModel(calculateLyricsUseCase);
  }
}
