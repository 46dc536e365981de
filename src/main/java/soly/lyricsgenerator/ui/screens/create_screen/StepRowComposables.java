/*
 * One shared composable lambda for the step row, created once at class load and reused across
 * compositions.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StepRowComposables {
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(722390096, false, ComposableSingletons$StepRowKt$lambda_1$1.INSTANCE);
}
