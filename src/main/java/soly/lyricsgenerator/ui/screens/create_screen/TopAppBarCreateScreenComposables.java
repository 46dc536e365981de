/*
 * Holds fifteen composable lambda instances for the create screen's top app bar. Each is created
 * at class initialization with its own group key and a singleton block. Because callers always get
 * the same instance, a recomposition of the bar sees unchanged lambda arguments and can skip those
 * children.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract holder of static fields only; no instance is ever needed to read them.
 */
public abstract class TopAppBarCreateScreenComposables {
    /**
     * false marks the lambda untracked, because its block is a shared INSTANCE with no captured
     * values that could change.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(2116632163, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_1$1.INSTANCE);
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(506317930, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_2$1.INSTANCE);
    public static final ComposableLambda lambda_3 = ComposableLambdaKt.composableLambdaInstance(770014955, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_3$1.INSTANCE);
    public static final ComposableLambda lambda_4 = ComposableLambdaKt.composableLambdaInstance(-1373318836, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_4$1.INSTANCE);
    /**
     * Every field follows the same pattern, so changing one block's content does not affect the
     * others or their keys.
     */
    public static final ComposableLambda lambda_5 = ComposableLambdaKt.composableLambdaInstance(-1353777714, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_5$1.INSTANCE);
    public static final ComposableLambda lambda_6 = ComposableLambdaKt.composableLambdaInstance(1597897107, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_6$1.INSTANCE);
    public static final ComposableLambda lambda_7 = ComposableLambdaKt.composableLambdaInstance(1607667668, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_7$1.INSTANCE);
    public static final ComposableLambda lambda_8 = ComposableLambdaKt.composableLambdaInstance(-2034908309, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_8$1.INSTANCE);
    public static final ComposableLambda lambda_9 = ComposableLambdaKt.composableLambdaInstance(-2015367187, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_9$1.INSTANCE);
    /**
     * Field names are numbered in sequence, and each name matches the block object it wraps.
     */
    public static final ComposableLambda lambda_10 = ComposableLambdaKt.composableLambdaInstance(936307634, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_10$1.INSTANCE);
    public static final ComposableLambda lambda_11 = ComposableLambdaKt.composableLambdaInstance(-1030015693, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_11$1.INSTANCE);
    public static final ComposableLambda lambda_12 = ComposableLambdaKt.composableLambdaInstance(-1580386019, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_12$1.INSTANCE);
    public static final ComposableLambda lambda_13 = ComposableLambdaKt.composableLambdaInstance(-179950128, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_13$1.INSTANCE);
    public static final ComposableLambda lambda_14 = ComposableLambdaKt.composableLambdaInstance(-1625508679, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_14$1.INSTANCE);
    /**
     * The last of the fifteen; a new entry would need a key not used by any field here.
     */
    public static final ComposableLambda lambda_15 = ComposableLambdaKt.composableLambdaInstance(85142168, false, ComposableSingletons$TopAppBarCreateScreenKt$lambda_15$1.INSTANCE);
}
