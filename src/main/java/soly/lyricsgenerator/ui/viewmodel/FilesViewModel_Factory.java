/*
 * Builds FilesViewModel instances from six dependency providers. The providers are stored once,
 * either through the constructor or through the static create method. Each get() call then draws a
 * fresh value from every provider and hands all six to newInstance, which invokes the
 * FilesViewModel constructor.
 */
package soly.lyricsgenerator.ui.viewmodel;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import soly.lyricsgenerator.domain.usecase.database.GetFileContentUseCase;
import soly.lyricsgenerator.domain.usecase.database.GetFilesWithSongsUseCase;

import unnamed.DeleteFileUseCase;
import unnamed.SaveFileUseCase;

public final class FilesViewModel_Factory implements Provider {
  private final Provider<GetFilesWithSongsUseCase> getFilesWithSongsUseCaseProvider;

  private final Provider<DeleteFileUseCase> deleteFileUseCaseProvider;

  private final Provider<GetFileContentUseCase> getFileContentUseCaseProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  private final Provider<SaveFileUseCase> saveFileUseCaseProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Each provider is kept as given and is not queried here, so no dependency is created until
   * get() runs.
   */
  public FilesViewModel_Factory(Provider<GetFilesWithSongsUseCase> getFilesWithSongsUseCaseProvider,
      Provider<DeleteFileUseCase> deleteFileUseCaseProvider,
      Provider<GetFileContentUseCase> getFileContentUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<Application> applicationProvider) {
    this.getFilesWithSongsUseCaseProvider = getFilesWithSongsUseCaseProvider;
    this.deleteFileUseCaseProvider = deleteFileUseCaseProvider;
    this.getFileContentUseCaseProvider = getFileContentUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.saveFileUseCaseProvider = saveFileUseCaseProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are read in the order of the FilesViewModel constructor's parameters, and every call
   * creates a new view model. Whether the use cases inside it are new or shared depends on how
   * each provider is scoped.
   */
  @Override
  public FilesViewModel get() {
    return newInstance(getFilesWithSongsUseCaseProvider.get(), deleteFileUseCaseProvider.get(), getFileContentUseCaseProvider.get(), analyticsProvider.get(), saveFileUseCaseProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor and keeps no instance of its own.
   */
  public static FilesViewModel_Factory create(
      Provider<GetFilesWithSongsUseCase> getFilesWithSongsUseCaseProvider,
      Provider<DeleteFileUseCase> deleteFileUseCaseProvider,
      Provider<GetFileContentUseCase> getFileContentUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<Application> applicationProvider) {
    return new FilesViewModel_Factory(getFilesWithSongsUseCaseProvider, deleteFileUseCaseProvider, getFileContentUseCaseProvider, analyticsProvider, saveFileUseCaseProvider, applicationProvider);
  }

  /**
   * Bypasses the providers. Here analytics comes fourth and the application last, an order that
   * differs from CreateViewModel's, where the application is the first argument.
   */
  public static FilesViewModel newInstance(GetFilesWithSongsUseCase getFilesWithSongsUseCase,
      DeleteFileUseCase deleteFileUseCase, GetFileContentUseCase getFileContentUseCase,
      FirebaseAnalytics analytics, SaveFileUseCase saveFileUseCase, Application application) {
    return new FilesViewModel(getFilesWithSongsUseCase, deleteFileUseCase, getFileContentUseCase, analytics, saveFileUseCase, application);
  }
}
