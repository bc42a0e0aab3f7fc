package com.lanvino.voip.ui.main.calllog.genband

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.calllog.CallLogListScreen

/**
 * The history tab's list in a Genband build: the generic list with the Genband rules for its
 * long-press actions (transfer off by the account, no IM or video to the meet-me conference, a
 * friend's details from a call with a friend).
 */
@Layout(R.layout.calllog_list_screen)
@Menu(R.menu.calllog_list_menu)
class GenbandCallLogListScreen : CallLogListScreen<GenbandCallLogListPresenter>() {

    override fun getPresenterClass(): Class<GenbandCallLogListPresenter> = GenbandCallLogListPresenter::class.java
}
