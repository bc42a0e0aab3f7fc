/*
 * Shows the stored settings of one chosen owner, narrowed by a text filter, with a progress bar
 * while they load. The screen writes the spinner choice and the filter text into the presenter's
 * owner and filter properties, and the presenter answers with events. SETTINGS_LOADING shows the
 * progress bar. SETTINGS_LOADED puts the rows into the presenter's ownerDataItems and redraws the
 * list, which reads them through the presenter's data provider. OWNERS_LOADED refills the spinner.
 * The screen is subscribed from onStart to onStop, and each start asks for a refresh.
 */
package com.lanvino.voip.ui.main.settings.developer.settings2

import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner

import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R

/**
 * Developer viewer of the stored settings: pick an owner, type a filter, and the matching
 * settings of that owner are listed with their type and value. The menu reloads the storage or
 * runs the settings benchmark.
 */
@Layout(R.layout.settings_viewer_screen)
@Menu(R.menu.settings_viewer_menu)
class SettingsViewerScreen : AbstractScreen<SettingsViewerPresenter>() {

    @InjectView(R.id.settings_viewer_owner)
    private lateinit var ownerSpinner: Spinner

    @InjectView(R.id.settings_viewer_filter)
    private lateinit var filterEdit: EditText

    @InjectView(R.id.settings_viewer_list)
    private lateinit var list: RecyclerView

    @InjectView(R.id.settings_viewer_progress)
    private lateinit var progress: ProgressBar

    private lateinit var adapter: SettingsViewerAdapter
    private lateinit var ownerAdapter: ArrayAdapter<String>

    /**
     * Kept in a field so onDestroy removes the same instance onCreate added. Null text counts as
     * an empty filter, and a text equal to the presenter's current filter is not written again.
     */
    private val filterWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            if (text != presenter.filter) {
                presenter.filter = text
            }
        }
    }

    override fun getPresenterClass(): Class<out SettingsViewerPresenter> = SettingsViewerPresenter::class.java

    override fun getTitle(): String = "Settings Viewer"

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter keeps no copy of the rows: it reads them through presenter.dataProvider, so
        // replacing ownerDataItems needs only notifyDataChanged.
        adapter = SettingsViewerAdapter(R.layout.settings_viewer_list_item)
        adapter.setDataProvider(presenter.dataProvider)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter

        // The list is mutable because the OWNERS_LOADED handler clears and refills this adapter in
        // place.
        ownerAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, mutableListOf<String>())
        ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        ownerSpinner.adapter = ownerAdapter
        ownerSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null item leaves the owner unchanged. A selection made by setSelection in the
                // OWNERS_LOADED handler also arrives here.
                ownerAdapter.getItem(position)?.let { presenter.owner = it }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // The text is set before the watcher is attached, so restoring the presenter's filter does
        // not come back as a change.
        filterEdit.setText(presenter.filter)
        filterEdit.addTextChangedListener(filterWatcher)
    }

    @MainThread
    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        // Subscribing before refresh means any events the refresh fires are delivered to this
        // screen.
        presenter.subscribe(this)
        presenter.refresh()
    }

    @MainThread
    override fun onStop(isFinishing: Boolean) {
        // Unsubscribing before the base stop means no events reach the screen once it has stopped.
        presenter.unsubscribe()
        super.onStop(isFinishing)
    }

    @MainThread
    override fun onDestroy(isFinishing: Boolean) {
        filterEdit.removeTextChangedListener(filterWatcher)
        super.onDestroy(isFinishing)
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.settings_viewer_menu_refresh -> {
                presenter.refresh(); true
            }
            R.id.settings_viewer_menu_benchmark -> {
                presenter.benchmark(); true
            }
            else -> super.onMenuItemClick(item)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPresenterEvent(event: PresenterEvent) {
        when (event.type) {
            SettingsViewerPresenter.Events.SETTINGS_LOADING -> progress.visibility = View.VISIBLE
            SettingsViewerPresenter.Events.SETTINGS_LOADED -> {
                progress.visibility = View.GONE
                // Only the List type is checked, not the element type. Data that is not a list
                // becomes an empty list, which clears the rows. The rows are copied into a new
                // mutable list.
                presenter.ownerDataItems = (event.data as? List<SettingsViewerPresenter.SettingsViewerListItem>)?.toMutableList() ?: mutableListOf()
                adapter.notifyDataChanged()
            }
            SettingsViewerPresenter.Events.OWNERS_LOADED -> {
                // The spinner is rebuilt only when the owner names differ from its current items.
                // For example, if it holds [a, b], an event with [a, b] changes nothing, but [a,
                // b, c] clears it, adds all three and reselects presenter.owner. If that owner is
                // missing, its index is -1 and no selection is made.
                val owners = (event.data as? List<Any?>)?.map { it.toString() } ?: emptyList()
                if (owners != (0 until ownerAdapter.count).map { ownerAdapter.getItem(it) }) {
                    ownerAdapter.clear()
                    ownerAdapter.addAll(owners)
                    ownerAdapter.notifyDataSetChanged()
                    val index = owners.indexOf(presenter.owner)
                    if (index >= 0) ownerSpinner.setSelection(index)
                }
            }
            else -> Unit
        }
    }
}
