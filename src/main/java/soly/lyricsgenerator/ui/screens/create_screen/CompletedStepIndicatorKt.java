/*
 * Shows a completed-step marker: a Compose Box that centers a 24 dp canvas and a 24 dp green
 * check-circle icon, one on top of the other. The icon carries a content description from string
 * resources. The function follows the Compose restart-group protocol. It skips all work when
 * nothing changed and registers itself to run again when its scope is invalidated. Inside, it
 * creates or reuses the box node, applies its modifier, then emits the canvas and the icon. The
 * groups it opens are nested and must stay balanced.
 */
package soly.lyricsgenerator.ui.screens.create_screen;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import soly.lyricsgenerator.R;

import unnamed.Action;
import unnamed.ComposerNodeHelper;
import unnamed.ComposerTraceHelper;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.Intrinsics;

public abstract class CompletedStepIndicatorKt {

    /**
     * Takes only the composer and the change flags. With no other parameters, a changed value of
     * zero means no input differs, so the whole body can be skipped while the composer is
     * skipping.
     */
    public static final void showCompletedStepIndicator(Composer composer, int changed) {
        Composer $composer;
        int $changed = changed;
        // Opens the restart group, whose key must stay the same between compositions. Both
        // branches below end at endRestartGroup, so the group is always closed.
        Composer $composer2 = composer.startRestartGroup(452406624);
        // Skip path: the previous output stays as it is, and the trace and layout groups are
        // opened only in the else branch.
        if ($changed == 0 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            $composer = $composer2;
        } else {
            // Tracing hooks run only while a trace is being recorded; this start call pairs with
            // traceEventEnd at the end of the branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(452406624, $changed, -1, "soly.lyricsgenerator.ui.screens.create_screen.CompletedStepIndicator (CompletedStepIndicator.kt:17)");
            }
            // Centered box layout node that hosts the canvas and the check icon
            Alignment center = Alignment.Companion_2.getCenter();
            $composer2.startReplaceableGroup(733328855);
            Modifier.Companion modifier = Modifier.Companion_2;
            // Remembered measure policy that centers the children and does not pass minimum
            // constraints down to them (second argument false), so the canvas and the icon keep
            // their own 24 dp size.
            MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(center, false, $composer2, 6);
            $composer2.startReplaceableGroup(-1323940314);
            // The composite key hash and the current composition locals are read before the node
            // exists, so the updater below can write them into it.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
            Action constructor = nodeCompanion.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(modifier);
            // Checks that the composer's applier can build UI nodes; if it cannot, invalidApplier
            // reports the mismatch before any node is touched.
            if (!($composer2.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            // On first composition a new layout node is built from the node constructor; on
            // recomposition the existing node is reused.
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Composer updater = Updater.constructor_impl($composer2);
            Function2 setCompositeKeyHash = ComposerNodeHelper.setPolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
            // The hash is written only for a new node or when the remembered hash differs, so a
            // recomposition with an unchanged hash skips the write.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                ComposerNodeHelper.updateCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash);
            }
            // Applies the box modifier to the node before any child is emitted inside it.
            ComposerNodeHelper.materializeModifier(0, materializer, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl($composer2)), $composer2, 2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // One size shared by the canvas and the icon, so both fill the same 24 dp square and
            // the icon lies exactly over the canvas.
            float iconSize = 24;
            // The canvas is emitted first, so the icon emitted after it is drawn on top.
            CanvasKt.Canvas(SizeKt.size_3ABfNKs(modifier, Dp.constructor_impl(iconSize)), CompletedStepIndicatorKt$CompletedStepIndicator$1$1.INSTANCE, $composer2, 54);
            ImageVector checkCircle = CheckCircleKt.getCheckCircle(Icons.INSTANCE.getDefault());
            // The content description comes from string resources, so it follows the device
            // locale.
            String stringResource = StringResources_androidKt.stringResource(R.string.content_desc_completed, $composer2, 0);
            int $dirty = 3456;
            IconKt.Icon_ww6aTOc(checkCircle, stringResource, SizeKt.size_3ABfNKs(modifier, Dp.constructor_impl(iconSize)), Color.Companion.getGreen_0d7_KjU(), $composer2, $dirty, 0);
            // traceEventEnd runs only when the helper reports that tracing is on, matching
            // traceEventStart above.
            if (ComposerTraceHelper.endLayoutGroupsAndIsTracing($composer2)) {
                ComposerKt.traceEventEnd();
            }
            $composer = $composer2;
        }
        // endRestartGroup returns null when the body read no state that could invalidate it.
        // Otherwise the scope gets a block, built from the same changed flags, that runs this
        // function again.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new CompletedStepIndicatorKt$CompletedStepIndicator$2($changed));
        }
    }
}
