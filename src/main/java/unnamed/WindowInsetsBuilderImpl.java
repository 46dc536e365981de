/*
 * Builds WindowInsetsCompat on top of the platform WindowInsets.Builder through Api29 helpers.
 * Each setter converts the compat Insets to platform insets and writes them into one shared
 * builder. build() runs applyInsets, wraps the platform result and attaches insetsArray as the
 * overridden insets.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends WindowInsetsImpl {

  public final WindowInsets.Builder builder;

  public WindowInsetsBuilderImpl() {
    builder = Api29.createBuilder();
  }

  public WindowInsetsBuilderImpl(WindowInsetsCompat insets) {
    super(insets);
    WindowInsets platformInsets = insets.toWindowInsets();
    // Starts from the given insets' platform form, falling back to an empty builder when
    // toWindowInsets returns null.
    builder = platformInsets != null ? Api29.createBuilder(platformInsets) : Api29.createBuilder();
  }

  @Override
  public WindowInsetsCompat build() {
    // Runs before builder.build(), so anything it sets on the builder is part of the result.
    applyInsets();

    WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(null, builder.build());
    // The overridden insets are attached after wrapping, so they are set on the new object's impl
    // rather than on the builder.
    windowInsetsCompat.impl.setOverriddenInsets(insetsArray);

    return windowInsetsCompat;
  }

  @Override
  public void setSystemWindowInsets(Insets systemWindowInsets) {
    // Each setter converts to platform insets and writes straight into the builder; a later call
    // for the same type replaces the earlier value.
    Api29.setSystemWindowInsets(builder, systemWindowInsets.toPlatformInsets());
  }

  @Override
  public void setStableInsets(Insets stableInsets) {
    Api29.setStableInsets(builder, stableInsets.toPlatformInsets());
  }

  @Override
  public void setSystemGestureInsets(Insets systemGestureInsets) {
    Api29.setSystemGestureInsets(builder, systemGestureInsets.toPlatformInsets());
  }

  @Override
  public void setMandatorySystemGestureInsets(Insets mandatorySystemGestureInsets) {
    Api29.setMandatorySystemsGestureInsets(builder, mandatorySystemGestureInsets.toPlatformInsets());
  }

  @Override
  public void setTappableElementInsets(Insets tappableElementInsets) {
    Api29.setTappableElementInsets(builder, tappableElementInsets.toPlatformInsets());
  }
}
