/*
 * Logs each back stack entry the navigation graph emits, by its destination's route, under the
 * DEBUG_FLOW tag.
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Logs each destination the nav graph reaches. */
object EntryCollector : FlowCollector<NavBackStackEntry> {
    override suspend fun emit(value: NavBackStackEntry) {
        Timber.tag("DEBUG_FLOW").d("NavGraph: Current destination: ${value.destination.route}")
    }
}
