/*
 * Keeps six composable lambdas for the files list screen as static fields. Each is created once at
 * class initialization from a numbered singleton body and its own key, so callers share one
 * instance instead of allocating one per composition.
 */
package soly.lyricsgenerator.ui.screens.files_list_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FilesScreenLambdas {
    /**
     * Each field is bound to the body whose number matches its position, so the first field gets
     * lambda_1 and so on. What a field renders comes from that body, so renaming or reordering
     * fields changes nothing unless the third argument changes too.
     */
    public static final ComposableLambda deleteButtonText = ComposableLambdaKt.composableLambdaInstance(
            551294416,
            false,
            ComposableSingletons$FilesScreenKt$lambda_1$1.INSTANCE
    );
    public static final ComposableLambda cancelButtonText = ComposableLambdaKt.composableLambdaInstance(
            -1529289262,
            false,
            ComposableSingletons$FilesScreenKt$lambda_2$1.INSTANCE
    );
    public static final ComposableLambda deleteDialogTitle = ComposableLambdaKt.composableLambdaInstance(
            -952346025,
            false,
            ComposableSingletons$FilesScreenKt$lambda_3$1.INSTANCE
    );
    public static final ComposableLambda deleteDialogText = ComposableLambdaKt.composableLambdaInstance(
            -1992637864,
            false,
            ComposableSingletons$FilesScreenKt$lambda_4$1.INSTANCE
    );
    public static final ComposableLambda importIcon = ComposableLambdaKt.composableLambdaInstance(
            -1124831833,
            false,
            ComposableSingletons$FilesScreenKt$lambda_5$1.INSTANCE
    );
    public static final ComposableLambda retryButtonText = ComposableLambdaKt.composableLambdaInstance(
            -56936318,
            false,
            ComposableSingletons$FilesScreenKt$lambda_6$1.INSTANCE
    );
}
