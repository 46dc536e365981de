/*
 * Builds CreateViewModel instances from four dependency providers. The providers are stored once,
 * through the constructor or the static create method. Each get() call then takes a value from
 * every provider and passes them to newInstance, which runs the CreateViewModel constructor.
 */
package soly.lyricsgenerator.ui.viewmodel;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import soly.lyricsgenerator.domain.usecase.lrc.SaveLrcFileUseCase;

import unnamed.SaveFileUseCase;

public final class CreateViewModel_Factory implements Provider {
  private final Provider<Application> contextProvider;

  private final Provider<SaveFileUseCase> saveFileUseCaseProvider;

  private final Provider<SaveLrcFileUseCase> saveLrcFileUseCaseProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public CreateViewModel_Factory(Provider<Application> contextProvider,
      Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<SaveLrcFileUseCase> saveLrcFileUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.saveFileUseCaseProvider = saveFileUseCaseProvider;
    this.saveLrcFileUseCaseProvider = saveLrcFileUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Provider values are fetched on every call and not cached here, so each get() yields a new
   * CreateViewModel. Whether its dependencies are shared depends on how the providers are scoped.
   */
  @Override
  public CreateViewModel get() {
    return newInstance(contextProvider.get(), saveFileUseCaseProvider.get(), saveLrcFileUseCaseProvider.get(), analyticsProvider.get());
  }

  public static CreateViewModel_Factory create(
      Provider<Application> contextProvider, Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<SaveLrcFileUseCase> saveLrcFileUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new CreateViewModel_Factory(contextProvider, saveFileUseCaseProvider, saveLrcFileUseCaseProvider, analyticsProvider);
  }

  /**
   * Bypasses the providers and is usable when the four dependencies are already at hand.
   */
  public static CreateViewModel newInstance(Application context, SaveFileUseCase saveFileUseCase,
      SaveLrcFileUseCase saveLrcFileUseCase, FirebaseAnalytics analytics) {
    return new CreateViewModel(context, saveFileUseCase, saveLrcFileUseCase, analytics);
  }
}
