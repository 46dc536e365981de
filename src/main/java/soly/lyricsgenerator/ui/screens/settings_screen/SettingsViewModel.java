/*
 * Provides the settings screen's app version state and its analytics events. The constructor seeds
 * a placeholder state, then reads the installed package's version synchronously and replaces the
 * placeholder, so the instance is returned already holding the real version or an error marker.
 * Only read-only state is exposed, and each logging method independently sends one Firebase event.
 */
package soly.lyricsgenerator.ui.screens.settings_screen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import timber.log.Timber;

import androidx.lifecycle.ViewModel;
import unnamed.AppVersionState;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class SettingsViewModel extends ViewModel {

    public final FirebaseAnalytics analytics;
    /**
     * This is a read-only view of the flow. Only loadAppVersion writes to it, and only during
     * construction.
     */
    public final StateFlow<AppVersionState> state;

    @Inject
    public SettingsViewModel(@dagger.hilt.android.qualifiers.ApplicationContext Context context, FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;

        MutableStateFlow _state;
        // The placeholder is an empty name with code 0, and it is replaced before the constructor
        // returns.
        _state = StateFlowKt.MutableStateFlow(new AppVersionState("", 0L)); // Initial state
        this.state = FlowKt.asStateFlow(_state);

        Timber.Forest.tag("DEBUG_FLOW").d("SettingsViewModel: init");
        loadAppVersion(context, _state);
    }

    private final void loadAppVersion(Context context, MutableStateFlow stateFlow) {
        Object oldValue;
        AppVersionState newState;

        Timber.Forest.tag("DEBUG_FLOW").d("SettingsViewModel: loadAppVersion called");
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A package without a version name shows N/A instead of null.
            String versionName = packageInfo.versionName != null ? packageInfo.versionName : "N/A";
            long versionCode;
            // From Android P onward the long version code is used. Older releases give only the
            // int versionCode, which is widened here, so a versionCode of 42 becomes 42L.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }

            // This is a compare-and-set loop. The new state does not depend on the old one, but
            // the write is retried if another writer changed the value between the read and the
            // set.
            do {
                AppVersionState value;
                value = (AppVersionState) stateFlow.getValue();

                value.getClass();
                newState = new AppVersionState(versionName, versionCode);

                oldValue = value; // capture for condition check
                if (oldValue == null) {
                    oldValue = NullSurrogateKt.NULL;
                }
            } while (!stateFlow.compareAndSet(oldValue, newState));
            Timber.Forest.tag("DEBUG_FLOW").d("SettingsViewModel: App Version loaded - Name: %s, Code: %d", versionName, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.Forest.tag("DEBUG_FLOW").e(e, "SettingsViewModel: Failed to load app version");
            do {
                AppVersionState value;
                value = (AppVersionState) stateFlow.getValue();
                value.getClass();
                newState = new AppVersionState("Error", -1L);
                oldValue = value; // capture for condition check
                if (oldValue == null) {
                    oldValue = NullSurrogateKt.NULL;
                }
            } while (!stateFlow.compareAndSet(oldValue, newState));
        }
    }

    /**
     * Sends a screen_view event that carries the given screen name and class as parameters.
     */
    public final void logScreenOpen(String screenName, String screenClass) {
        ParametersBuilder builder = new ParametersBuilder();
        builder.param("screen_name", screenName);
        builder.param("screen_class", screenClass);
        analytics.logEvent("screen_view", builder.getBundle());
    }

    /**
     * This method and logContactUsOpened both tag their event with screen SettingsScreen; only the
     * event name differs.
     */
    public final void logPrivacyPolicyOpened() {
        Timber.Forest.tag("DEBUG_FLOW").d("SettingsViewModel: Logging Privacy Policy opened event");
        ParametersBuilder builder = new ParametersBuilder();
        builder.param("screen", "SettingsScreen");
        Bundle bundle = builder.getBundle();
        analytics.logEvent("settings_privacy_policy_opened", bundle);
    }

    public final void logContactUsOpened() {
        Timber.Forest.tag("DEBUG_FLOW").d("SettingsViewModel: Logging Contact Us opened event");
        ParametersBuilder builder = new ParametersBuilder();
        builder.param("screen", "SettingsScreen");
        Bundle bundle = builder.getBundle();
        analytics.logEvent("settings_contact_us_opened", bundle);
    }
}
