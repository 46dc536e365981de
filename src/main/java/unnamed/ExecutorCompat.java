/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once, by reflection, when
 * the class loads.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ExecutorCompat {

    public static final Method REMOVE_ON_CANCEL_POLICY_METHOD;

    static {
        Method setRemoveOnCancelPolicyMethod;
        try {
            setRemoveOnCancelPolicyMethod =
                    ScheduledThreadPoolExecutor.class.getMethod(
                            "setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable t) {
            // Any failure, including an absent method, leaves the handle null, so callers must
            // check it before invoking.
            setRemoveOnCancelPolicyMethod = null;
        }

        REMOVE_ON_CANCEL_POLICY_METHOD = setRemoveOnCancelPolicyMethod;
    }

}
