/*
 * Compose helpers for picking an LRC file. BottomSheetFileChooser shows content built around the
 * caller's filePickerLauncher inside a ModalBottomSheet, whose dismiss handler captures the
 * coroutine scope and sheet state. createLRCFilePickerLauncher registers an activity-result
 * callback that holds the context, the selection callback, the scope and the sheet state, and
 * returns what rememberLauncherForActivityResult produces; callers pass that value in as
 * filePickerLauncher. getDisplayName reads a content Uri's display name so a picked file can be
 * named.
 */
package soly.lyricsgenerator.ui.screens.components;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import unnamed.L0;
import unnamed.U7;
import unnamed.aj;
import unnamed.zd;

public abstract class FilePickerComponents {
    
    /**
     * Shows the file chooser in a modal bottom sheet.
     */
    public static final void BottomSheetFileChooser(SheetState bottomSheetState, U7 coroutineScope,
            aj filePickerLauncher, Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(510914419);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(510914419, $changed, -1,
                    "soly.lyricsgenerator.ui.screens.components.BottomSheetFileChooser (BottomSheetFileChooser.kt:25)");
        }
        // The dismiss handler captures the scope and sheet state so it can act on the sheet from a
        // coroutine rather than on the composition thread.
        BottomSheetFileChooserKt$BottomSheetFileChooser$1 onDismissRequest =
                new BottomSheetFileChooserKt$BottomSheetFileChooser$1(coroutineScope, bottomSheetState);
        // composableLambda, remembered in this composer, keeps the sheet's content lambda stable
        // across recompositions while it captures filePickerLauncher.
        ComposableLambda content = ComposableLambdaKt.composableLambda(composer, 90046774, true,
                new BottomSheetFileChooserKt$BottomSheetFileChooser$2(filePickerLauncher));
        // Only the dismiss handler, the sheet state and the content are supplied from this
        // function. Every other ModalBottomSheet argument is passed as a placeholder.
        ModalBottomSheet_androidKt.ModalBottomSheet_dYc4hso(onDismissRequest, null, bottomSheetState, 0.0F, null, 0L, 0L,
                0.0F, 0L, null, null, null, content, composer, $changed << 6 & 0x380, 384, 4090);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope means this call must be able to rerun, so the scope stores the same
        // three arguments and the change flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BottomSheetFileChooserKt$BottomSheetFileChooser$3(bottomSheetState, coroutineScope,
                    filePickerLauncher, $changed));
        }
    }
    
    public static final aj createLRCFilePickerLauncher(Context context, U7 coroutineScope,
            SheetState bottomSheetState, zd onFileSelected, Composer $composer) {
        // This uses a replaceable group rather than a restart group, because the function returns
        // a value. It therefore cannot rerun on its own and recomposes only together with its
        // caller.
        $composer.startReplaceableGroup(1515043765);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1515043765, 72, -1,
                    "soly.lyricsgenerator.ui.screens.components.createLRCFilePickerLauncher (CreateLRCFilePickerLauncher.kt:29)");
        }
        // rememberLauncherForActivityResult keeps the same registration across recompositions. The
        // result callback carries context, onFileSelected, scope and sheet state, so the handler
        // can use all of them when a result arrives.
        aj launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(new L0(2),
                new CreateLRCFilePickerLauncherKt$createLRCFilePickerLauncher$1(context, onFileSelected, coroutineScope,
                        bottomSheetState), $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return launcher;
    }
    
    /**
     * Returns the display name of the content behind the given Uri, or "Unknown" when it is not available.
     */
    public static final String getDisplayName(Context context, Uri uri) {
        // Starts as null, so a null cursor skips every branch and ends as "Unknown" at the return.
        String displayName = null;
        // try-with-resources closes the cursor on every path and skips the close when query
        // returns null. Exceptions thrown by query are not caught and reach the caller.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // "_display_name" is the standard openable display-name column. A value of -1
                    // means the provider does not expose it.
                    int columnIndex = cursor.getColumnIndex("_display_name");
                    if (columnIndex != -1) {
                        // getString can return null for a NULL cell, and the final check turns
                        // that into "Unknown" as well.
                        displayName = cursor.getString(columnIndex);
                    } else {
                        displayName = "Unknown";
                    }
                } else {
                    displayName = "Unknown";
                }
            }
        }
        // Every failure path ends here as "Unknown". For example, a query with zero rows fails
        // moveToFirst and takes the else branch, while a null cursor or a NULL cell reaches this
        // line with displayName still null.
        return displayName != null ? displayName : "Unknown";
    }
}
