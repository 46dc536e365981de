/*
 * Defines the settings screen entry point. It resolves a SettingsViewModel, collects that model's
 * version state with lifecycle awareness, starts a one-time effect, and hands the view model,
 * context and state to the themed content lambda. It also registers itself for restart so Compose
 * can rerun it.
 */
package soly.lyricsgenerator.ui.screens.settings_screen;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.navigation.NavHostController;

import timber.log.Timber;

import unnamed.ViewModelProviderHelper;
import unnamed.Unit;
import unnamed.ViewModel;
import unnamed.ViewModelProvider;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.ViewModelStoreOwner;
import unnamed.Intrinsics;
import unnamed.ArrayListHelper;
import unnamed.EmptyCreationExtras;
import unnamed.CreationExtras;
import soly.lyricsgenerator.ui.theme.ThemeKt;

public abstract class SettingsScreenKt {

    /**
     * Requires a non-null navController. The view model is a default parameter that is filled from
     * the current ViewModelStoreOwner unless the composer is skipping with valid defaults.
     */
    @Composable

    public static final void SettingsScreen(NavHostController navController, SettingsViewModel viewModel, Composer $composer, int $changed) {
        SettingsViewModel it;

        Intrinsics.checkNotNullParameter(navController, "navController");
        Composer $composer3 = $composer.startRestartGroup(-2051034433);
        final int $dirty = $changed | 16;
        $composer3.startDefaults();
        // Bit 0 of $changed together with valid defaults means the defaults were already applied,
        // so the given viewModel is kept. Otherwise the viewModel argument is not read and an
        // instance is fetched from the owner.
        if (($changed & 1) != 0 && !$composer3.getDefaultsInvalid()) {
            $composer3.skipToGroupEnd();
            it = viewModel;
        } else {
            $composer3.startReplaceableGroup(1890788296);
            ViewModelStoreOwner current = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.getCurrent($composer3, 0);
            if (current == null) {
                // Without an owner there is no store to scope the view model to, so composition
                // fails at this point.
                throw new IllegalStateException(("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner").toString());
            }
            ViewModelProvider provider = ViewModelProviderHelper.createViewModelFactory(current, $composer3);
            $composer3.startReplaceableGroup(1729797275);
            // Owners that supply default creation extras pass them to the factory, and all other
            // owners get empty extras.
            CreationExtras local$iv = current instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            ViewModel viewModelG = ArrayListHelper.createViewModel(SettingsViewModel.class, current, provider, local$iv, $composer3);
            $composer3.endReplaceableGroup();
            $composer3.endReplaceableGroup();
            it = (SettingsViewModel) viewModelG;
        }
        // The mask -113 clears bits 4 to 6 (value 112), which are the change bits of the second
        // parameter, and leaves the other bits unchanged.
        int $changed2 = $dirty & -113;
        $composer3.endDefaults();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2051034433, $changed2, -1, "soly.lyricsgenerator.ui.screens.settings_screen.SettingsScreen (SettingsScreen.kt:40)");
        }
        Timber.Forest.tag("DEBUG_FLOW").d("SettingsScreen: Composable entered");
        Context context = (Context) $composer3.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        State uiState$delegate = androidx.lifecycle.compose.FlowExtKt.collectAsStateWithLifecycle(it.state, $composer3);

        // Because the key is the constant Unit, the effect starts once when the screen enters
        // composition and is not restarted by recomposition. It is cancelled when the screen
        // leaves composition.
        EffectsKt.LaunchedEffect(Unit.INSTANCE, new SettingsScreenKt$SettingsScreen$1(it, null), $composer3, 70);

        ThemeKt.LyricsGeneratorTheme(false, false, ComposableLambdaKt.composableLambda($composer3, 328337862, true, new SettingsScreenKt$SettingsScreen$2(it, context, uiState$delegate)), $composer3, 384);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer3.endRestartGroup();
        if (endRestartGroup != null) {
            // The scope reruns the function with the resolved view model rather than the original
            // argument, together with the original change flags.
            endRestartGroup.updateScope(new SettingsScreenKt$SettingsScreen$3(navController, it, $changed));
        }
    }
}
