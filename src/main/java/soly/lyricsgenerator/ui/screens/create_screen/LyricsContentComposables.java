/*
 * Holds six lambda instances for the lyrics content. They are created once at class load and
 * reused, so callers get the same instance on every recomposition.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LyricsContentComposables {
    /**
     * Each field pairs a distinct group key with a singleton block; the block captures no state,
     * so the lambda is created untracked.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(-326858957, false, ComposableSingletons$LyricsContentKt$lambda_1$1.INSTANCE);
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(165866076, false, ComposableSingletons$LyricsContentKt$lambda_2$1.INSTANCE);
    public static final ComposableLambda lambda_3 = ComposableLambdaKt.composableLambdaInstance(491558633, false, ComposableSingletons$LyricsContentKt$lambda_3$1.INSTANCE);
    public static final ComposableLambda lambda_4 = ComposableLambdaKt.composableLambdaInstance(794163495, false, ComposableSingletons$LyricsContentKt$lambda_4$1.INSTANCE);
    public static final ComposableLambda lambda_5 = ComposableLambdaKt.composableLambdaInstance(-1020556194, false, ComposableSingletons$LyricsContentKt$lambda_5$1.INSTANCE);
    public static final ComposableLambda lambda_6 = ComposableLambdaKt.composableLambdaInstance(-1992050767, false, ComposableSingletons$LyricsContentKt$lambda_6$1.INSTANCE);
}
