/*
 * Conversation screen that binds GenbandConvPresenter and adds a friend picker. It sizes the
 * picker dialog for tablet or phone and passes picker results to the buddy-picker handler. Before
 * starting, it hands any DIRECTORY_LIST_INDEX argument to the presenter. The picker also opens to
 * forward messages.
 */
package com.lanvino.voip.ui.main.im

import android.os.Bundle
import android.support.annotation.MainThread

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList

@Layout(R.layout.conversation_screen)
@Menu(R.menu.chat_menu)
class GenbandConvScreen : ConvScreen<GenbandConvPresenter>() {

    /**
     * Any screen other than FRIEND_PICKER gets the superclass dialog.
     */
    @MainThread
    override fun createDialogForResult(whichScreen: IScreenEnum, data: Bundle): ScreenHolderDialog? {

        when (whichScreen) {
            // On tablets the friend picker dialog uses DIALOG_PADDED_TABLET and the toolbar color;
            // otherwise it uses DIALOG_MAX_SIZE_NO_MARGIN with no background color.
            EScreenList.FRIEND_PICKER -> if (isInTabletMode) {
                val colorInt: Int = Coloring.decodeColor(getPresenter().getToolbarColor())
                return ScreenHolderDialog.builder(getActivity()).screen(whichScreen).style(ScreenHolderDialog.DIALOG_PADDED_TABLET).backgroundColor(colorInt).bundle(data).build()
            } else {
                return ScreenHolderDialog.builder(getActivity()).screen(whichScreen).style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN).bundle(data).build()
            }
            else -> return super.createDialogForResult(whichScreen, data)
        }
    }

    /**
     * Picker messages are handled after the base class has processed the message.
     */
    @MainThread
    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        super.onNewMessage(message, sender)
        if (sender == EScreenList.FRIEND_PICKER) {
            handleBuddyPickerMessageAction(message)
        }
    }

    /**
     * The index is set before super.onStart so that presenter work triggered by the start can
     * already see it.
     */
    @MainThread
    override fun onStart(arguments: Bundle?) {
        if (arguments != null) {
            if (arguments.containsKey("DIRECTORY_LIST_INDEX")) {
                getPresenter().setDirectoryIndex(arguments.getInt("DIRECTORY_LIST_INDEX"))
            }
        }
        super.onStart(arguments)
    }


    /**
     * The composed text is saved first. Only IM or chat-room conversations open the picker, with
     * the forward action and FORWARD_TO set; other types just save the text.
     */
    override fun openForwardToDialog() {
        saveComposedText()
        val bundle = Bundle()
        bundle.putString(ConvPresenter.KEY_CHAT_ACTION, ConvPresenter.ACTION_FORWARD)
        if (getPresenter().isImType() || getPresenter().isChatRoom()) {
            bundle.putBoolean("FORWARD_TO", true)
            showScreenForResult(EScreenList.FRIEND_PICKER, bundle)
        }
    }

    override fun getPresenterClass(): Class<GenbandConvPresenter> {
        return GenbandConvPresenter::class.java
    }

}
