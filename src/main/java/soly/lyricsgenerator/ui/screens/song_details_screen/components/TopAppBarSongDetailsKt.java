/*
 * Draws the song details top bar as a Material 3 TopAppBar with a shared static title. Its
 * navigation icon is built around the NavHostController, and its actions slot is built around the
 * coroutine scope and sheet state. The bar's background is transparent and its insets skip the top
 * edge, and it registers a restart scope that reruns it with the same arguments.
 */
package soly.lyricsgenerator.ui.screens.song_details_screen.components;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsetsSides;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.navigation.NavHostController;

import unnamed.CoroutineScope;
import unnamed.Intrinsics;

public abstract class TopAppBarSongDetailsKt {

    @Composable

    public static final void TopAppBarSongDetails(NavHostController navController, SheetState sheetState, CoroutineScope coroutineScope, boolean currentPlayerStatus, boolean secondaryPlayerStatus, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Composer $composer3 = $composer.startRestartGroup(-478720647);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-478720647, $changed, -1, "soly.lyricsgenerator.ui.screens.song_details_screen.components.TopAppBarSongDetails (TopAppBarSongDetails.kt:32)");
        }
        // Only the container color is given, set to transparent, so content behind the bar shows
        // through. The zero arguments with the trailing mask leave the other colors at their
        // defaults.
        TopAppBarColors colors = TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(Color.Companion.getTransparent_0d7_KjU(), 0, 0, 0, 0, $composer3, (TopAppBarDefaults.$stable << 15) | 6, 30);

        // Keeping only the horizontal and bottom sides of the default insets means the bar adds no
        // top padding for the status bar.
        final WindowInsets only_bOOhFvg = WindowInsetsKt.only_bOOhFvg(TopAppBarDefaults.INSTANCE.getWindowInsets($composer3, TopAppBarDefaults.$stable), WindowInsetsSides.plus_gK_yJZ4(WindowInsetsSides.Companion.getHorizontal_JoeWqyM(), WindowInsetsSides.Companion.getBottom_JoeWqyM()));

        // The arguments follow TopAppBar's order: title, modifier (null), navigation icon,
        // actions, insets, colors, and scroll behavior (null).
        AppBarKt.TopAppBar(TopAppBarSongDetailsLambdas.topAppBarSongDetailsTitle, null, ComposableLambdaKt.composableLambda($composer3, -1179364237, true, new TopAppBarSongDetailsKt$TopAppBarSongDetails$1(navController)), ComposableLambdaKt.composableLambda($composer3, 699694826, true, new TopAppBarSongDetailsKt$TopAppBarSongDetails$2(coroutineScope, sheetState)), only_bOOhFvg, colors, null, $composer3, 3462, 66);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer3.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new TopAppBarSongDetailsKt$TopAppBarSongDetails$3(navController, sheetState, coroutineScope, currentPlayerStatus, secondaryPlayerStatus, $changed));
        }
    }
}
