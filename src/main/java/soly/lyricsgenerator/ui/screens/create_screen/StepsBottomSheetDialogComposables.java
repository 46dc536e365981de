/*
 * One shared composable lambda for the steps bottom sheet content, created once and reused on
 * every composition.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StepsBottomSheetDialogComposables {
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1231935751, false, ComposableSingletons$StepsBottomSheetDialogContentKt$lambda_1$1.INSTANCE);
}
