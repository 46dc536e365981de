/*
 * One composable lambda created once at class load and shared, so its identity stays stable across
 * recompositions.
 */
package soly.lyricsgenerator.ui.screens.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LyricsDisplayComposables {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1391505924, false,
            ComposableSingletons$LyricsDisplayKt$lambda_1$1.f);
}
