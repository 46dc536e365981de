/*
 * Holds two composable lambdas for the song picker, built once at class load so every composition
 * gets identical instances.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SongPickerComposables {
    /**
     * Untracked; the key is distinct from the second field's.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1341354677, false, ComposableSingletons$SongPickerKt$lambda_1$1.INSTANCE);
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(2117636358, false, ComposableSingletons$SongPickerKt$lambda_2$1.INSTANCE);
}
