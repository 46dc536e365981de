/*
 * Wraps the given action as a no-argument function that calls it.
 */
package soly.lyricsgenerator.ui.screens.create_screen

import kotlin.jvm.internal.Lambda

private class StepsBottomSheetActionLambda(private val action: () -> Unit) : Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		action()
	}
}
