/*
 * Holds nine composable lambda instances for the create screen. Each is built once when the class
 * is initialized and read by other composables as a static field. Because the same instance is
 * passed on every composition, the lambda argument stays equal between recompositions, and callees
 * can skip.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract, so it cannot be instantiated; it only holds static fields.
 */
public abstract class CreateScreenComposables {
    /**
     * The first argument is this lambda's group key. false marks the lambda untracked: its block
     * is a shared INSTANCE and carries no per-call captures.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(1054980973, false, ComposableSingletons$CreateScreenKt$lambda_1$1.INSTANCE);
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(1526266676, false, ComposableSingletons$CreateScreenKt$lambda_2$1.INSTANCE);
    public static final ComposableLambda lambda_3 = ComposableLambdaKt.composableLambdaInstance(632331765, false, ComposableSingletons$CreateScreenKt$lambda_3$1.INSTANCE);
    public static final ComposableLambda lambda_4 = ComposableLambdaKt.composableLambdaInstance(-1955735402, false, ComposableSingletons$CreateScreenKt$lambda_4$1.INSTANCE);
    public static final ComposableLambda lambda_5 = ComposableLambdaKt.composableLambdaInstance(-2111715944, false, ComposableSingletons$CreateScreenKt$lambda_5$1.INSTANCE);
    public static final ComposableLambda lambda_6 = ComposableLambdaKt.composableLambdaInstance(-21740899, false, ComposableSingletons$CreateScreenKt$lambda_6$1.INSTANCE);
    public static final ComposableLambda lambda_7 = ComposableLambdaKt.composableLambdaInstance(-99731170, false, ComposableSingletons$CreateScreenKt$lambda_7$1.INSTANCE);
    public static final ComposableLambda lambda_8 = ComposableLambdaKt.composableLambdaInstance(-2121603279, false, ComposableSingletons$CreateScreenKt$lambda_8$1.INSTANCE);
    /**
     * To add another lambda, add a field with a new key and its own block object; callers read
     * each field by name, so field order does not matter.
     */
    public static final ComposableLambda lambda_9 = ComposableLambdaKt.composableLambdaInstance(-685671576, false, ComposableSingletons$CreateScreenKt$lambda_9$1.INSTANCE);
}
