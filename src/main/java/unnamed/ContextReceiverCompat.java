package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

/**
 * Helper for {@link androidx.core.content.ContextCompat} methods.
 */
public abstract class ContextReceiverCompat {
    /**
     * Register a receiver for broadcast intents with support of RECEIVER_EXPORTED/NOT_EXPORTED flag.
     *
     * @param receiver The BroadcastReceiver to handle the broadcast.
     * @param filter Selects the Intent broadcasts to be received.
     * @param broadcastPermission String naming a permission that a broadcaster must hold in order to
     *      send an Intent to you.  If null, no permission is required.
     * @param scheduler Handler identifying the thread that will receive
     *      the Intent.  If null, the main thread of the process will be used.
     * @param flags optional flags
     *      {@link android.content.Context#RECEIVER_VISIBLE_TO_INSTANT_APPS},
     *      {@link android.content.Context#RECEIVER_NOT_EXPORTED}
     *      or {@link android.content.Context#RECEIVER_EXPORTED}.
     * @return The first sticky intent found that matches <var>filter</var>,
     *         or null if there are none.
     */
    public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler,
            int flags) {
        // Not-exported without a permission is emulated with a package-scoped permission, so only
        // senders holding it reach the receiver.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
            // Emulate the behavior of RECEIVER_NOT_EXPORTED.
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            int ret = CommonUtils.checkSelfPermission(context, permission);
            // Fails loudly because the manifest must declare this permission; otherwise
            // registration would go ahead without the restriction.
            if (ret != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Permission " + permission
                        + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            // Registers without flags, since the permission is what restricts senders here.
            return context.registerReceiver(
                    receiver, filter, permission, scheduler);
        }
        // Passes on only the instant-apps bit of flags; the exported and not-exported bits are
        // dropped.
        return context.registerReceiver(
                receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    /**
     * Call {@link Context#startForegroundService}.
     *
     * @param service The description of the Service to start.
     *
     * @see Context#startForegroundService(Intent)
     */
    public static ComponentName startForegroundService(Context context,
            Intent service) {
        // Under Android rules the started service must call startForeground soon or the system
        // stops it.
        return context.startForegroundService(service);
    }
}
