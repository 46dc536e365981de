/*
 * Application entry point that sets up Firebase, turns on Crashlytics collection and plants a
 * Timber debug tree at startup, then empties the shared songs cache on termination.
 */
package soly.lyricsgenerator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.HiltAndroidApp;


import timber.log.Timber;

import unnamed.SongsCache;

@HiltAndroidApp(android.app.Application.class)
@StabilityInferred(
  parameters = 1
)
public final class MyApplication extends Hilt_MyApplication {
  @Override
  public final void onCreate() {
    super.onCreate();
    // FirebaseApp must be initialized before FirebaseCrashlytics.getInstance can find the default
    // app.
    FirebaseApp.initializeApp(this);
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    // Planted unconditionally, so debug logging is active in every build type.
    Timber.Forest.plant(new Timber.DebugTree());
  }

  @Override
  public final void onTerminate() {
    super.onTerminate();
    Timber.Forest.tag("DEBUG_FLOW").d("SongsCache: Clearing cache");
    SongsCache.cache.clear();
    Timber.Forest.tag("DEBUG_FLOW").d("MyApplication: Cleared songs cache on app termination");
  }
}
