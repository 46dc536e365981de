/*
 * Holds three composable lambdas for the song details top bar. Each is created once at class
 * initialization from a numbered singleton body with its own key, so every use shares one
 * instance.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TopAppBarSongDetailsLambdas {
    /**
     * TopAppBarSongDetails passes this field as its bar's title slot.
     */
    public static final ComposableLambda topAppBarSongDetailsTitle = ComposableLambdaKt.composableLambdaInstance(
            -306953675,
            false,
            ComposableSingletons$TopAppBarSongDetailsKt$lambda_1$1.INSTANCE
    );
    public static final ComposableLambda topAppBarSongDetailsBackIcon = ComposableLambdaKt.composableLambdaInstance(
            1928646390,
            false,
            ComposableSingletons$TopAppBarSongDetailsKt$lambda_2$1.INSTANCE
    );
    public static final ComposableLambda topAppBarSongDetailsImportIcon = ComposableLambdaKt.composableLambdaInstance(
            -638441529,
            false,
            ComposableSingletons$TopAppBarSongDetailsKt$lambda_3$1.INSTANCE
    );
}
