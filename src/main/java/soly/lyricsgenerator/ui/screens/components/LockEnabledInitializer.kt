/*
 * Creates a new observable Compose Boolean state, starting at false, on each call.
 */
package soly.lyricsgenerator.ui.screens.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val LockEnabledInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }
