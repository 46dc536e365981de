/*
 * Holds two composable lambdas for the paste-lyrics screen, created once at class load so callers
 * always reuse the same instances.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PasteLyricsScreenComposables {
    /**
     * Untracked, since the block is a singleton with nothing captured.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(-49093974, false, ComposableSingletons$PasteLyricsScreenKt$lambda_1$1.INSTANCE);
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(826954325, false, ComposableSingletons$PasteLyricsScreenKt$lambda_2$1.INSTANCE);
}
