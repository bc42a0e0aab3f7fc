/*
 * Exposes the ConvPresenterNew isChatRoom property as a no-argument Boolean function.
 */
package com.lanvino.voip.ui.main.im

private class ConvScreenNewIsChatRoomCheck(private val presenter: ConvPresenterNew
) : () -> Boolean {

    override fun invoke(): Boolean = presenter.isChatRoom
}
