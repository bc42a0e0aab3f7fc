/*
 * Shows the call log as a RecyclerView list with optional filter tabs, acting as the view for a
 * CallLogAbstractPresenter subclass. onCreate wires the adapter and layout manager, builds the
 * tabs and restores the scroll position. onStart subscribes to the presenter and attaches the
 * scroll listener, and onStop detaches both. The presenter drives the screen through
 * onPresenterEvent, whose events refresh the list, show a toast or dialog, or open play and share
 * choosers. Choosing a tab stores the scroll position under the old filter's name, and
 * handleDataSetChanged reapplies any position stored under the current filter's name, once.
 */
package com.lanvino.voip.ui.main.calllog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.CallSuper
import android.support.annotation.MainThread
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.annotations.ColorView
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.branding.AbstractCustomizer
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.shared.helpers.setVisible

@Layout(R.layout.calllog_list_screen)
abstract class CallLogAbstractScreen<Presenter : CallLogAbstractPresenter> : AbstractScreen<Presenter>() {
  companion object {
    /**
     * Bundle key for the list position carried from showDeleteCallRecordConfirmationDialog to the
     * confirm button in createDialog.
     */
    const val KEY_ITEM_POSITION = "KEY_ITEM_POSITION"
    /**
     * Bundle key under which onSaveState writes the layout manager state that doRestoreState reads
     * back.
     */
    const val KEY_LINEAR_LAYOUT_MANAGER_STATE = "KEY_LINEAR_LAYOUT_MANAGER_STATE"

    private const val TAG = "CallLogAbstractScreen"
  }

  @InjectView(R.id.calllog_list_screen_recycler_view)
  protected lateinit var mRecyclerView: RecyclerView

  @ColorView
  @InjectView(R.id.calllog_list_screen_tabs)
  protected lateinit var mTabLayout: TabLayout

  @InjectView(R.id.calllog_list_screen_empty_view)
  protected lateinit var mEmptyView: TextView

  protected lateinit var mAdapter: CallLogListAdapter
  protected lateinit var mLinearLayoutManager: LinearLayoutManager

  override fun getTitle() = presenter.title

  @MainThread
  override fun onCreate(stateBundle: Bundle?) {
    // The presenter must receive the tablet flag before the adapter is built from it and before
    // setupTabs reads it.
    super.onCreate(stateBundle)

    presenter.isInTabletMode = isInTabletMode
    mAdapter = CallLogListAdapter(presenter)
    mLinearLayoutManager = LinearLayoutManager(activity)

    mRecyclerView.adapter = mAdapter
    mRecyclerView.layoutManager = mLinearLayoutManager

    // Tabs are set up before the scroll state is restored, so updateSelectedTab has already synced
    // the selected tab to presenter.filterType.
    setupTabs()
    doRestoreState(stateBundle)
  }

  /**
   * Shared by onCreate and onRestoreState. A null bundle or missing key hands null to
   * onRestoreInstanceState. Subclasses that override it must call super.
   */
  @CallSuper protected open fun doRestoreState(stateBundle: Bundle?) {
    mLinearLayoutManager.onRestoreInstanceState(stateBundle?.getParcelable(KEY_LINEAR_LAYOUT_MANAGER_STATE))
  }

  @MainThread
  override fun onNewConfig(newConfigBundle: Bundle?) {
    super.onNewConfig(newConfigBundle)
    presenter.onScreenNewConfig(newConfigBundle)
  }

  @MainThread
  override fun onStart(oldConfig: Bundle?) {
    super.onStart(oldConfig)
    presenter.subscribe(this)
    mRecyclerView.addOnScrollListener(mOnScrollListener)
    // Each recycled row reports its adapter position to the presenter. The position can be
    // RecyclerView.NO_POSITION if the row no longer has a place in the adapter.
    mRecyclerView.setRecyclerListener(object : RecyclerView.RecyclerListener {
      override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        presenter.onViewRecycled(holder.adapterPosition)
      }
    })
  }

  @MainThread
  override fun onRestoreState(stateBundle: Bundle) {
    super.onRestoreState(stateBundle)
    doRestoreState(stateBundle)
  }

  @CallSuper
  override fun onPresenterEvent(event: PresenterEvent) {
    val eventType: IPresenterEventTypeEnum = event.type

    when (eventType) {
      // Each payload is cast to the type its event expects: Int positions, a String message, a
      // Uri, or a Uri and message Pair. A payload of another type throws ClassCastException.
      CallLogAbstractPresenter.Events.DATA_SET_CHANGED -> {
        handleDataSetChanged()
      }
      CallLogAbstractPresenter.Events.DATA_SET_UPDATED -> {
        // Refreshes only the row at the given position, with Unit as the change payload, and not
        // the whole list.
        mAdapter.notifyDataChanged(event.data as Int, Unit)
      }
      CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG -> {
        toastLong(event.data as String)
      }
      CallLogAbstractPresenter.Events.SHOW_DELETE_CALL_RECORD_CONFIRMATION -> {
        showDeleteCallRecordConfirmationDialog(event.data as Int)
      }
      CallLogAbstractPresenter.Events.SHOW_PLAY_RECORD_VIEW -> {
        showPlayRecordActivity(event.data as Uri)
      }
      CallLogAbstractPresenter.Events.SHOW_SHARE_RECORD_VIEW -> {
        val data = event.data as Pair<Uri, String>
        showShareRecordActivity(data.first, data.second)
      }
      CallLogAbstractPresenter.Events.UPDATE_SELECTED_TAB -> {
        updateSelectedTab()
      }
    }
  }

  @MainThread
  override fun onSaveState(stateBundle: Bundle) {
    // The layout manager state is written before super so that it is in the bundle before the base
    // class handles it.
    stateBundle.putParcelable(KEY_LINEAR_LAYOUT_MANAGER_STATE, mLinearLayoutManager.onSaveInstanceState())
    super.onSaveState(stateBundle)
  }

  @MainThread
  override fun onStop(isFinishing: Boolean) {
    super.onStop(isFinishing)
    presenter.unsubscribe()
    mRecyclerView.removeOnScrollListener(mOnScrollListener)
  }

  @MainThread
  override fun onDestroy(isFinishing: Boolean) {
    super.onDestroy(isFinishing)
  }

  override fun createDialog(dialogId: Int, dataBundle: Bundle?): Dialog? {
    return when (dialogId) {
      // This dialog id is the same one showDeleteCallRecordConfirmationDialog passes to
      // showDialog. Pressing No or cancelling just closes the dialog.
      3302 -> {
        AlertDialog.Builder(activity)
            .setMessage(R.string.tAreYouSureToDeleteCallRecording)
            .setPositiveButton(R.string.tYes, object : DialogInterface.OnClickListener {
              override fun onClick(dialog: DialogInterface, which: Int) {
                // If the data bundle is null the presenter receives -1 rather than a position.
                presenter.onDeleteCallRecordConfirmed(dataBundle?.getInt(KEY_ITEM_POSITION) ?: -1)
              }
            })
            .setNegativeButton(R.string.tNo, null)
            .setCancelable(true)
            .create()
      }
      else -> super.createDialog(dialogId, dataBundle)
    }
  }

  /**
   * Built when the screen is constructed, so onStart adds and onStop removes the same instance.
   */
  private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)

      // The visible range goes to the presenter only when scrolling settles. For example, rows 10
      // to 17 showing with 8 children attached gives (10, 17, 8).
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        presenter.onScrollStopped(
            mLinearLayoutManager.findFirstVisibleItemPosition(),
            mLinearLayoutManager.findLastVisibleItemPosition(),
            mLinearLayoutManager.childCount)
      }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)

      // Sent on every scroll step, with dy positive when scrolling down and negative when
      // scrolling up.
      presenter.onScrolling(
          mLinearLayoutManager.findFirstVisibleItemPosition(),
          mLinearLayoutManager.findLastVisibleItemPosition(),
          mLinearLayoutManager.childCount,
          dy)
    }
  }

  private fun handleDataSetChanged() {
    // The adapter is refreshed first, so any saved scroll position is applied to the new rows and
    // not the old ones.
    mAdapter.notifyDataChanged()
    restoreLayoutState()

    // itemsCount is checked once per view, so exactly one of the empty text and the list is
    // visible.
    mEmptyView.setVisible(presenter.itemsCount == 0)
    mRecyclerView.setVisible(presenter.itemsCount != 0)

    invalidateMenu()
  }

  /**
   * Tells the CALL_LOG_DETAILS screen the new filter. It runs only in tablet mode, from the tab
   * listener.
   */
  private fun notifyDetailsFilterChanged() {
    val bundle = Bundle()
    bundle.putSerializable("FILTER_TYPE", presenter.filterType)
    sendMessage(bundle, EScreenList.CALL_LOG_DETAILS)
  }

  /**
   * Reads the state kept under the current filter's enum name. It then stores null under that key,
   * so a saved position is applied at most once and later refreshes keep the live scroll position.
   */
  private fun restoreLayoutState() {
    val key = presenter.filterType.name
    val state = restore(key)

    if (state != null) {
      save(presenter.filterType.name, null)
      mLinearLayoutManager.onRestoreInstanceState(state as Parcelable)
    }
  }

  private fun saveLayoutState() {
    val key = presenter.filterType.name
    // Keyed by filter name, so each tab keeps its own scroll position. Called before filterType
    // changes, so the state is filed under the tab being left.
    save(key, mLinearLayoutManager.onSaveInstanceState())
  }

  private fun setupTabs() {
    // When tabs are hidden, no tabs or listener are created, and updateSelectedTab also returns
    // early.
    if (!presenter.isTabsVisible) {
      mTabLayout.setVisible(false)
      return
    }

    // Clearing tabs and listeners first means a repeat call does not leave duplicate tabs or stack
    // listeners.
    mTabLayout.removeAllTabs()
    mTabLayout.clearOnTabSelectedListeners()
    // Tabs are added unselected. Each tag holds its CallLogFilterType, which the listener and
    // updateSelectedTab compare against.
    mTabLayout.addTab(mTabLayout.newTab().setText(CallLogFilterType.ALL.nameResId).setTag(CallLogFilterType.ALL), false)
    mTabLayout.addTab(mTabLayout.newTab().setText(CallLogFilterType.MISSED.nameResId).setTag(CallLogFilterType.MISSED), false)
    if (presenter.isConferenceTabVisible) {
      mTabLayout.addTab(mTabLayout.newTab().setText(CallLogFilterType.CONFERENCE.nameResId).setTag(CallLogFilterType.CONFERENCE), false)
    }

    val customizer: AbstractCustomizer = BriaGraph.abstractCustomizerFactory.getCustomizer(TabLayout::class.java)
    customizer.setTarget(mTabLayout)
    customizer.applyChanges()
    // Called before the listener is attached, so selecting the initial tab does not run
    // saveLayoutState or set filterType again.
    updateSelectedTab()

    mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        tab.tag?.let {
          // Scrolling is stopped before saving so the stored position is a settled one.
          mRecyclerView.stopScroll()
          saveLayoutState()

          presenter.filterType = it as CallLogFilterType

          if (presenter.isInTabletMode) {
            notifyDetailsFilterChanged()
          }
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
      }

      override fun onTabReselected(tab: TabLayout.Tab) {
      }
    })
  }

  private fun showDeleteCallRecordConfirmationDialog(position: Int) {
    // A single-entry bundle carries the row position to createDialog, where the Yes button reads
    // it back.
    val bundle = Bundle(1).apply { putInt(KEY_ITEM_POSITION, position) }
    showDialog(3302, bundle)
  }

  private fun showPlayRecordActivity(recordFileUri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(recordFileUri, "audio/*")
    // Lets the app that plays the audio read the recording Uri.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    val chooserIntent = Intent.createChooser(intent, getString(R.string.tIntentChooserTitle))

    // If no activity can handle the chooser, only a warning is logged and nothing opens.
    if (!AndroidUtils.canHandleIntent(chooserIntent, activity)) {
      Log.w(TAG, "Can't handle intent $chooserIntent")
      return
    }

    activity.startActivity(chooserIntent)
  }

  private fun showShareRecordActivity(recordFileUri: Uri, message: String) {
    // Shares the recording as an audio stream, with a fixed subject and the presenter's message as
    // the text.
    val intent = Intent(Intent.ACTION_SEND)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.type = "audio/*"
    intent.putExtra(Intent.EXTRA_STREAM, recordFileUri)
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tCallRecordingShareSubject))
    intent.putExtra(Intent.EXTRA_TEXT, message)

    val chooserIntent = Intent.createChooser(intent, getString(R.string.tCallRecordingShareChooserTitle))

    if (!AndroidUtils.canHandleIntent(chooserIntent, activity)) {
      Log.w(TAG, "Can't handle intent $chooserIntent")
      return
    }

    activity.startActivity(chooserIntent)
  }

  private fun updateSelectedTab() {
    if (!presenter.isTabsVisible) {
      return
    }

    for (i in 0 until mTabLayout.tabCount) {
      val tab = mTabLayout.getTabAt(i)

      // Tags are compared by equality with the current filter, and the matching tab is selected.
      if (tab != null && tab.tag == presenter.filterType) {
        tab.select()
      }
    }
  }
}
