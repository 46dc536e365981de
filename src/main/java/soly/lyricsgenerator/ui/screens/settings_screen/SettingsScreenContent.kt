/*
 * Renders a settings screen as a column with two tappable link rows and a version line, split by
 * dividers. A tap on either link writes a Timber debug entry, asks the view model to log the
 * event, then starts an activity from the given context. The first link opens a web page with
 * ACTION_VIEW. The second sends a mailto: ACTION_SENDTO intent through a chooser. Any exception in
 * the log-then-launch step is caught and logged, so a failed launch does not crash the screen.
 */
package soly.lyricsgenerator.ui.screens.settings_screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import soly.lyricsgenerator.R
import timber.log.Timber
import unnamed.AppVersionState

/**
 * The context is used only to start activities, and the view model only receives log calls. The
 * versionInfo State is read while composing, so the version line recomposes whenever its value
 * changes.
 */
@Composable
fun SettingsScreenContent(model: SettingsViewModel, context: Context, versionInfo: State<AppVersionState>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable modifier comes before padding, so the 12dp vertical padding is part of the
        // tap area and not a dead margin around it.
        Text(
            text = stringResource(R.string.settings_privacy_policy),
            color = MaterialTheme.colorScheme.primary,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    Timber
                        .tag("DEBUG_FLOW")
                        .d("SettingsScreen: Privacy Policy clicked")
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(
                            "https://policy.example/privacy_policy_lyrics_generator.html"
                        )
                    }
                    // The log call runs before startActivity and inside the same try. A launch
                    // failure still leaves the event logged, and a throw from the log call skips
                    // the launch and lands in the catch.
                    try {
                        model.logPrivacyPolicyOpened()
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Timber
                            .tag("DEBUG_FLOW")
                            .e(
                                e, "SettingsScreen: Failed to open browser for URL: %s",
                                "https://policy.example/privacy_policy_lyrics_generator.html"
                            )
                    }
                }
                .padding(vertical = 12.dp)
        )
        Divider(
            modifier = Modifier.padding(vertical = 8.dp)
        )

        Text(
            text = stringResource(R.string.settings_contact_us),
            color = MaterialTheme.colorScheme.primary,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    Timber
                        .tag("DEBUG_FLOW")
                        .d("SettingsScreen: Contact Us clicked")
                    // ACTION_SENDTO with a mailto: Uri matches only apps that handle that scheme.
                    // Wrapping it in a chooser lets the user pick one instead of using a default.
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse(
                            "mailto:contact@mail.example"
                        )
                    }
                    try {
                        model.logContactUsOpened()
                        context.startActivity(
                            Intent.createChooser(
                                intent, "Send Email"
                            )
                        )
                    } catch (e: Exception) {
                        Timber
                            .tag("DEBUG_FLOW")
                            .e(
                                e, "SettingsScreen: Failed to open email client for: %s",
                                "contact@mail.example"
                            )
                    }
                }
                .padding(vertical = 12.dp)
        )
        Divider(
            modifier = Modifier.padding(vertical = 8.dp)
        )

        // versionName and versionCode fill the resource's format arguments in that order. Both are
        // read from the same State snapshot during composition.
        Text(
            text = stringResource(
                R.string.settings_app_version,
                versionInfo.value.versionName,
                versionInfo.value.versionCode
            ),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
        )

    }
}
