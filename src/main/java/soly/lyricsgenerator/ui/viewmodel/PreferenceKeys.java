/*
 * Holds string constants used as preference names, so that every reader and writer refers to the
 * same key. The private constructor leaves INSTANCE as the only object.
 */
package soly.lyricsgenerator.ui.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
    parameters = 1
)
public final class PreferenceKeys {
  public static final PreferenceKeys INSTANCE = new PreferenceKeys();

  public static final int $stable = 0;

  public static final String SHUFFLE_ENABLED = "shuffle_enabled";

  public static final String SHOW_FAVORITES_ONLY = "show_favorites_only";

  public static final String MUSIC_PREFS = "music_prefs";

  private PreferenceKeys() {
  }
}
