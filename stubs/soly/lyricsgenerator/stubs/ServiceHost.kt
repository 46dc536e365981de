// A stand-in for the device's service host, for Robolectric: Robolectric records the app's
// startService calls but runs no service, so this hands each recorded intent of the app's own
// services to that service (created once, as Android would) and runs the main looper.
package soly.lyricsgenerator.stubs

import android.app.Application
import android.app.Service
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

private val running = mutableMapOf<String, ServiceController<out Service>>()
private var runningFor: Application? = null

/** Delivers every intent the app started its own services with since the last call. */
fun deliverStartedServices() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    if (runningFor !== app) running.clear().also { runningFor = app }
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: break
        val name = intent.component?.className?.takeIf { it.startsWith(app.packageName) } ?: continue
        @Suppress("UNCHECKED_CAST")
        val service = running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>).create() }
        // Every start gets startId 1 here; Android raises startId with each start.
        service.withIntent(intent).startCommand(0, 1)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
