/*
 * Holds two composable lambdas for the text-file picker, built once at class load so the same
 * instances are reused on each composition.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TxtFilePickerComposables {
    /**
     * Untracked; the block is a singleton and captures nothing.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(1512045394, false, ComposableSingletons$TxtFilePickerKt$lambda_1$1.INSTANCE);
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(-2033180347, false, ComposableSingletons$TxtFilePickerKt$lambda_2$1.INSTANCE);
}
