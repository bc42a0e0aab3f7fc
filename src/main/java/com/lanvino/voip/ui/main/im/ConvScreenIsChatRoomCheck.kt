/*
 * Exposes ConvPresenter.isChatRoom() as a no-argument Boolean function.
 */
package com.lanvino.voip.ui.main.im

private class ConvScreenIsChatRoomCheck(private val presenter: ConvPresenter
) : () -> Boolean {

    override fun invoke(): Boolean = presenter.isChatRoom();
}
