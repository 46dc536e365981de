/*
 * Suspends while collecting the controller's current back stack entry flow, passing each emitted
 * entry to EntryCollector.
 */
package soly.lyricsgenerator.ui.navigation

import androidx.navigation.NavHostController
import unnamed.EntryCollector

internal suspend fun collectBackStackEntries(
    navController: NavHostController,
) = navController.currentBackStackEntryFlow.collect(EntryCollector)
