/*
 * Turns rich content that an input method commits through this wrapped connection into a ClipData
 * payload and offers it to the host view's receive-content path. The content's description and URI
 * form the clip, while its link URI and extras travel on the builder. A requested read permission
 * is acquired first, and the commit counts as handled when the view takes the payload.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ViewHost host;

    public ContentCommitConnection(InputConnection inputConnection, ViewHost viewHost) {
        // Passing false makes the wrapped target fixed, so setTarget cannot swap it later.
        super(inputConnection, false);
        this.host = viewHost;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        MigrationContainer migrationContainer = (inputContentInfo == null) ? null : new MigrationContainer(new MigrationContainer(inputContentInfo), 19);
        final ViewHost viewHost = this.host;
        viewHost.getClass();
        Bundle extras;
        // Flag 1: the input method grants read permission on the content URI.
        if ((flags & 1) != 0) {
            // If requesting permission fails, the plain wrapped commit runs and the view is never
            // offered the content.
            try {
                ((MigrationContainer) migrationContainer.wrapped).requestPermission();
            } catch (Exception e) {
                return super.commitContent(inputContentInfo, flags, bundle);
            }
            InputContentInfo grantedInfo = (InputContentInfo) ((MigrationContainer) migrationContainer.wrapped).wrapped;
            // The caller's bundle is copied, not changed, before the content info is added under
            // the extras key.
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", grantedInfo);
        } else {
            extras = bundle;
        }
        MigrationContainer contentInfo = (MigrationContainer) migrationContainer.wrapped;
        ClipData clipData = new ClipData(((InputContentInfo) contentInfo.wrapped).getDescription(), new ClipData.Item(((InputContentInfo) contentInfo.wrapped).getContentUri()));
        ContentBuilder builder;
        // On Android 12 and later a platform-backed builder is used; earlier versions fill a
        // LegacyContentBuilder's fields directly, with the same source value 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new MigrationContainer(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfo) contentInfo.wrapped).getLinkUri());
        builder.setExtras(extras);
        // Only a null result counts as handled; any other result passes the original arguments to
        // the wrapped connection.
        if (ViewCompatStore.receiveContent((View) viewHost.view, builder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
