/*
 * One shared composable lambda for the song picker screen, built once and reused on every
 * composition.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SongPickerScreenComposables {
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(8554038, false, ComposableSingletons$SongPickerScreenKt$lambda_1$1.INSTANCE);
}
