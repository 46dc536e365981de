/*
 * Two composable lambdas for the compact player controller, each created once at class load and
 * shared as a static. Every composition therefore receives the same instances, and their identity
 * stays stable across recompositions.
 */
package soly.lyricsgenerator.ui.screens.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CompactMusicPlayerControllerComposables {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1241604152, false,
            ComposableSingletons$CompactMusicPlayerControllerKt$lambda_1$1.f);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(361623296, false,
            ComposableSingletons$CompactMusicPlayerControllerKt$lambda_2$1.f);
}
