/*
 * Two composable lambdas created once at class load and kept as statics. Every composition
 * receives the same instances, so their identity does not change between recompositions.
 */
package soly.lyricsgenerator.ui.screens.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MusicPlayerControllerNewComposables {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1260079823, false,
            ComposableSingletons$MusicPlayerControllerNewKt$lambda_1$1.f);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1962836904, false,
            ComposableSingletons$MusicPlayerControllerNewKt$lambda_2$1.f);
}
