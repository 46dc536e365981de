/*
 * Holds one composable lambda that is created once at class load and shared, so every composition
 * reuses the same instance.
 */
package soly.lyricsgenerator.ui.screens.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class BottomSheetFileChooserComposables {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-765102180, false,
            ComposableSingletons$BottomSheetFileChooserKt$lambda_1$1.f);
}
