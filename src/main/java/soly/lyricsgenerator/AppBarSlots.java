/*
 * Holds seventeen Compose lambdas as static singletons, each built once at class initialization by
 * wrapping the shared INSTANCE of its ComposableSingletons$MainActivityKt$lambda_N$1 class in a
 * ComposableLambda. Callers read a field and pass it on as composable content, so every
 * composition receives the same object. No field is reassigned.
 */
package soly.lyricsgenerator;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract with only static members, so it cannot be instantiated itself and serves only as a home
 * for these fields.
 */
public abstract class AppBarSlots {
  /**
   * The first argument is the key the runtime uses for this lambda's group, and each field has a
   * different one; false makes the lambda untracked, so the runtime records no callers to
   * invalidate if the block changes.
   */
  public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(
    1373092316,
    false,
    ComposableSingletons$MainActivityKt$lambda_1$1.INSTANCE
  );

  /**
   * Like every field here, this reuses one INSTANCE instead of allocating a lambda per call, so
   * equality checks against the previous composition see the same reference.
   */
  public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(
    1844448666,
    false,
    ComposableSingletons$MainActivityKt$lambda_2$1.INSTANCE
  );

  public static final ComposableLambda lambda_3 = ComposableLambdaKt.composableLambdaInstance(
    -910892427,
    false,
    ComposableSingletons$MainActivityKt$lambda_3$1.INSTANCE
  );

  public static final ComposableLambda lambda_4 = ComposableLambdaKt.composableLambdaInstance(
    -675214252,
    false,
    ComposableSingletons$MainActivityKt$lambda_4$1.INSTANCE
  );

  public static final ComposableLambda lambda_5 = ComposableLambdaKt.composableLambdaInstance(
    76694818,
    false,
    ComposableSingletons$MainActivityKt$lambda_5$1.INSTANCE
  );

  public static final ComposableLambda lambda_6 = ComposableLambdaKt.composableLambdaInstance(
    -1850827165,
    false,
    ComposableSingletons$MainActivityKt$lambda_6$1.INSTANCE
  );

  public static final ComposableLambda lambda_7 = ComposableLambdaKt.composableLambdaInstance(
    443609605,
    false,
    ComposableSingletons$MainActivityKt$lambda_7$1.INSTANCE
  );

  public static final ComposableLambda lambda_8 = ComposableLambdaKt.composableLambdaInstance(
    -1388131372,
    false,
    ComposableSingletons$MainActivityKt$lambda_8$1.INSTANCE
  );

  public static final ComposableLambda lambda_9 = ComposableLambdaKt.composableLambdaInstance(
    -164174389,
    false,
    ComposableSingletons$MainActivityKt$lambda_9$1.INSTANCE
  );

  public static final ComposableLambda lambda_10 = ComposableLambdaKt.composableLambdaInstance(
    -1858163024,
    false,
    ComposableSingletons$MainActivityKt$lambda_10$1.INSTANCE
  );

  public static final ComposableLambda lambda_11 = ComposableLambdaKt.composableLambdaInstance(
    1385143600,
    false,
    ComposableSingletons$MainActivityKt$lambda_11$1.INSTANCE
  );

  public static final ComposableLambda lambda_12 = ComposableLambdaKt.composableLambdaInstance(
    -559517166,
    false,
    ComposableSingletons$MainActivityKt$lambda_12$1.INSTANCE
  );

  public static final ComposableLambda lambda_13 = ComposableLambdaKt.composableLambdaInstance(
    1502668463,
    false,
    ComposableSingletons$MainActivityKt$lambda_13$1.INSTANCE
  );

  public static final ComposableLambda lambda_14 = ComposableLambdaKt.composableLambdaInstance(
    136803401,
    false,
    ComposableSingletons$MainActivityKt$lambda_14$1.INSTANCE
  );

  public static final ComposableLambda lambda_15 = ComposableLambdaKt.composableLambdaInstance(
    1917269414,
    false,
    ComposableSingletons$MainActivityKt$lambda_15$1.INSTANCE
  );

  public static final ComposableLambda lambda_16 = ComposableLambdaKt.composableLambdaInstance(
    -903488438,
    false,
    ComposableSingletons$MainActivityKt$lambda_16$1.INSTANCE
  );

  /**
   * Static initializers run in declaration order, so all seventeen instances exist once the class
   * has loaded.
   */
  public static final ComposableLambda lambda_17 = ComposableLambdaKt.composableLambdaInstance(
    876977575,
    false,
    ComposableSingletons$MainActivityKt$lambda_17$1.INSTANCE
  );
}
