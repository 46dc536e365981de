/*
 * Adapts a no-argument callback to a class instance; each invoke runs the wrapped callback once.
 */
package soly.lyricsgenerator.ui.screens.create_screen

class TxtFilePickerInvokeOnClick(private val onClick: () -> Unit) : () -> Unit {
                            override fun invoke() {
                                onClick.invoke()
                            }
                        }
