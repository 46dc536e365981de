/*
 * Wraps one of two static FirebaseInstallations calls in a Runnable, chosen by type, passing along
 * installations and forceRefresh.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final int type;
    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    public InstallationsRunnable(FirebaseInstallations installations, boolean forceRefresh, int type) {
        this.type = type;
        this.installations = installations;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FirebaseInstallations.c(this.installations, this.forceRefresh);
                return;
            // Only 0 selects c. Every other type value, not just 1, falls through to b.
            default:
                FirebaseInstallations.b(this.installations, this.forceRefresh);
                return;
        }
    }
}
