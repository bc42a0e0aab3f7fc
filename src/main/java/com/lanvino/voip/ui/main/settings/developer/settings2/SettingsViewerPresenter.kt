/*
 * Loads every stored setting once in the background and lists one owner's settings, cut down by a
 * text filter, for display. onCreate takes the storage and starts the load, whose result is cached
 * and replayed. Each change of owner or filter, and each refresh, re-runs a pipeline on that
 * cached result. The pipeline reports the owner list, picks the current owner's settings, filters
 * and sorts them by name, and reports them on the main thread. onCreate must run before owner,
 * filter or refresh are used, because loading reads the lateinit storage.
 */
package com.lanvino.voip.ui.main.settings.developer.settings2

import android.support.annotation.MainThread
import android.text.TextUtils

import com.lanvino.common.controller.settings.core.SettingData
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage
import com.lanvino.common.controller.settings.core.types.SettingType
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData
import com.lanvino.common.controller.settings.core.utils.Benchmark
import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SettingsViewerPresenter : AbstractPresenter() {
    /**
     * The two LOADING events fire together when a run starts. OWNERS_LOADED carries the owner list
     * and SETTINGS_LOADED carries the sorted item list.
     */
    enum class Events : IPresenterEventTypeEnum {
        SETTINGS_LOADING,
        SETTINGS_LOADED ,
        OWNERS_LOADING,
        OWNERS_LOADED
    }

    private val disposables = CompositeDisposable()

    lateinit private var storage: ISettingsStorage

    private var settingsLoader : Observable<SettingsUpgradeData>? = null
                                        // Settings upgrade
    private var settingsFilterDisposable : Disposable? = null

    /**
     * Re-filters only on a real change, so assigning the current owner again does nothing.
     */
    var owner : String = ""
        set (value) {
            if (value != field) {
                field = value
                filterSettings()
            }
        }

    private fun filterSettings() {
        firePresenterEvent (Events.SETTINGS_LOADING)
        firePresenterEvent (Events.OWNERS_LOADING)

        if (settingsLoader == null) {
            // just for safety
            loadAllSettings()
        }

        // The previous run is handed to dispose before the new one replaces it.
        dispose (settingsFilterDisposable)

        // The owner list is sent on the main thread, then the work moves to computation. The
        // loader's own subscribeOn(io), nearest the source, still decides where the load runs.
        // owner and filter are read when each step runs, not when the chain is built. An empty
        // filter keeps all settings. Otherwise a case-insensitive match is used, so "VOL" keeps
        // "audio.volume". The run emits a single list, which is empty when nothing matches. Errors
        // are only printed.
        settingsFilterDisposable =
                settingsLoader
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.map { data -> firePresenterEvent(Events.OWNERS_LOADED, data.owners.toMutableList()); data }
                            ?.observeOn (Schedulers.computation())
                            ?.subscribeOn (Schedulers.computation())
                            ?.flatMap { data -> Observable.fromCallable {data.getOwnerSettings(owner)} }
                            ?.map { ownerSettings -> ownerSettings.all.values }
                            ?.flatMap {Observable.fromIterable(it)}
                            ?.filter { setting -> TextUtils.isEmpty(filter) || setting.settingStr.contains(filter,true) }
                            ?.map {setting -> SettingsViewerListItem (setting)}
                            ?.toSortedList (Comparator { first, second -> first.name.compareTo(second.name) })
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                    { list -> firePresenterEvent (Events.SETTINGS_LOADED, list) },
                                    { error -> error.printStackTrace() }
                            )
                            ?.addTo(disposables)
    }

    private fun loadAllSettings () {
        // clear() cancels the old load and every filter run but keeps the container usable.
        disposables.clear ()

        // loaded once in background and replayed to every subscriber
        settingsLoader = Observable.fromCallable {SettingsUpgradeData(storage)}
                                    .subscribeOn(Schedulers.io())
                                    .replay(1)
                                    .autoConnect (0, {disposable -> disposable.addTo(disposables)})
    }

    fun benchmark () {
        val benchmark = Benchmark()

        benchmark.startBenchmark(context)
    }

    class SettingsViewerListItem {
        var id : Long = 0
        var name : String = ""
        var type : String = ""
        var value : String = ""
        lateinit var settingData : SettingData

        constructor ()

        /**
         * Type falls back to the raw dataTypeId when the setting isn't known. For String settings,
         * data goes through SettingsJsonEncoder.unquote and is wrapped in one pair of double
         * quotes. Other or unknown settings show data as stored.
         */
        constructor (setting : SettingData) : this () {
            id = setting.id
            name = setting.settingStr
            type = if (setting.setting != null) setting.setting.type.toString() else setting.dataTypeId
            value = setting.setting?.let { if (it.type == SettingType.String()) "\"" + SettingsJsonEncoder.unquote(setting.data) + "\"" else setting.data }
                        ?: setting.data
            settingData = setting
        }

    }

    var ownerDataItems: MutableList<SettingsViewerListItem> = mutableListOf()

    @MainThread
    override fun onCreate() {
        super.onCreate()
        storage = Settings.get(context).storage
        loadAllSettings () // just for preparation to load it fast in backgruond
    }

    @MainThread
    override fun onDestroy() {
        super.onDestroy()

        // After dispose(), anything added later is disposed at once, so refresh no longer delivers
        // results.
        disposables.dispose()
    }

    fun refresh () {
        // Reloads from storage first, so the filter run that follows sees fresh data.
        loadAllSettings()
        filterSettings()
    }

    /**
     * Reads ownerDataItems directly. getItemAt throws for a position outside 0 until its size.
     */
    val dataProvider: ISimpleDataProvider<SettingsViewerListItem> =  object : ISimpleDataProvider<SettingsViewerListItem> {
        override fun clean()                                = Unit
        override fun getItemAt(position: Int): SettingsViewerListItem    = ownerDataItems[position]
        override fun getItemsCount(): Int                   = ownerDataItems.size
    }

    var filter : String = ""
        set (value) {
            // Unlike owner, re-filters even when the same text is assigned again.
            field = value
            filterSettings()
        }

    companion object {
        var TAG = "SettingsViewerPresenter"
    }

}
