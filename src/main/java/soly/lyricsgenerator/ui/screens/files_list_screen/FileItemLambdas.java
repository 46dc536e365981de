/*
 * Holds five composable lambda objects, each built once when the class is initialized and then
 * shared through static fields. Every use reads the same instance instead of creating a new lambda
 * on each composition, and each pairs its own integer key with a numbered singleton body.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FileItemLambdas {
    /**
     * The false argument marks the lambda as untracked. Its body is a stateless singleton, so it
     * captures nothing that could change.
     */
    public static final ComposableLambda fileItemLambda1 = ComposableLambdaKt.composableLambdaInstance(
            -2091624942,
            false,
            ComposableSingletons$FileItemKt$lambda_1$1.INSTANCE
    );
    public static final ComposableLambda fileItemLambda2 = ComposableLambdaKt.composableLambdaInstance(
            -1727311508,
            false,
            ComposableSingletons$FileItemKt$lambda_2$1.INSTANCE
    );
    public static final ComposableLambda fileItemLambda3 = ComposableLambdaKt.composableLambdaInstance(
            -597457527,
            false,
            ComposableSingletons$FileItemKt$lambda_3$1.INSTANCE
    );
    public static final ComposableLambda fileItemLambda4 = ComposableLambdaKt.composableLambdaInstance(
            639696469,
            false,
            ComposableSingletons$FileItemKt$lambda_4$1.INSTANCE
    );
    public static final ComposableLambda fileItemLambda5 = ComposableLambdaKt.composableLambdaInstance(
            -197353678,
            false,
            ComposableSingletons$FileItemKt$lambda_5$1.INSTANCE
    );
}
