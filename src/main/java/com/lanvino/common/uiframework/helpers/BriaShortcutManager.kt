/*
 * Keeps the launcher's dynamic shortcuts in sync with app state: an optional compose-message
 * shortcut, followed by call shortcuts for a few recent call log entries. start checks a feature
 * setting and the API level, then combines a locale-and-IM-setting stream with a debounced call
 * log stream. Every combined emission replaces all dynamic shortcuts. Each call shortcut is built
 * asynchronously from a contact name and photo, with fallbacks for both. destroy disposes the one
 * subscription that start stores.
 */
package com.lanvino.common.uiframework.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.support.annotation.RequiresApi

import com.lanvino.common.R
import com.lanvino.common.controller.calllog.CallLogApi
import com.lanvino.common.controller.calllog.compareNumber
import com.lanvino.common.controller.calllog.getAssociatedContact
import com.lanvino.common.controller.calllog.getNumberForContacts
import com.lanvino.common.controller.calllog.getRemoteDefaultDisplayName
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.ModuleClassFinder
import com.lanvino.common.modules.glide.GlideApp
import com.lanvino.common.util.Log
import com.lanvino.common.util.rx.RxSettings

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Creates Android dynamic shortcuts.
 */
class BriaShortcutManager(
        private val context: Context,
        private val callLogApi: CallLogApi,
        private val settings: Settings,
        private val rxSettings: RxSettings,
        private val localeChangeObservable: Observable<Any>) {

    /**
     * Null until start passes both guards, so calling destroy earlier does nothing.
     */
    private var disposable: Disposable? = null

    companion object {
        private const val TAG = "BriaShortcutManager"
        /**
         * Upper bound on call entries picked from the log; filtering afterwards can leave fewer.
         */
        private const val NUMBER_OF_SHOWN_CALL_LOGS = 3
    }

    fun destroy() {
        disposable?.dispose()
    }

    fun start() {
        if (!settings.getBool(ESetting.FeatureShortcutManager)) {
            Log.d(TAG, "FeatureShortcutManager turned off.")
            return
        }

        // ShortcutManager only exists from API 25 (N_MR1), so nothing is subscribed below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            Log.d(TAG, "Insufficient SDK level: ${Build.VERSION.SDK_INT}.")
            return
        }

        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        // combineLatest waits until both sources have emitted, and startWith makes the locale side
        // emit at once. A later locale change re-emits, so the label is read again from resources.
        val composeIm = Observables.combineLatest(
                localeChangeObservable.startWith(Any()),
                rxSettings.getImps()) { _: Any, imps: Boolean ->
                    when (imps) {
                        false -> emptyList<ShortcutInfo>()
                        true -> listOf(createComposeNewMessageShortcut())
                    }
                }

        // debounce emits a list only after one second with no newer list, so a burst of call log
        // writes causes one rebuild.
        val recentCalls = callLogApi
                .getAll()
                .toObservable()
                .debounce(1, TimeUnit.SECONDS, Schedulers.computation()) // Debounce multiple changes.
                .map {
                    toGroupedCallLogs(it, NUMBER_OF_SHOWN_CALL_LOGS)
                }
                .flatMap {
                    // concatMap keeps the list's order, and toList emits once every shortcut
                    // Single has succeeded; an error from any of them goes to the error callback.
                    Observable.fromIterable(it)
                            .filter {
                                hasValidData(it)
                            }
                            .concatMap {
                                createCallShortcut(it).toObservable()
                            }
                            .toList()
                            .toObservable()
                }

        // Compose shortcut first, followed by the recent call shortcuts.
        disposable = Observables.combineLatest(composeIm, recentCalls) { compose, calls ->
            compose + calls
        }.subscribe({
            // Removing everything first drops shortcuts for entries no longer in the list, instead
            // of only adding new ones.
            shortcutManager.removeAllDynamicShortcuts()
            shortcutManager.addDynamicShortcuts(it)
        }, {
            Log.e(TAG, "Updating shortcuts failed: ${it.message}")
        })
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createComposeNewMessageShortcut(): ShortcutInfo {

        // The fixed id means re-adding this shortcut replaces the earlier one with the same id.
        return ShortcutInfo.Builder(context, "composeIM")
                .setShortLabel(context.getString(R.string.tComposeNewIM))
                .setLongLabel(context.getString(R.string.tComposeNewIM))
                .setIcon(Icon.createWithResource(context, R.drawable.icon_message_active))
                .setIntent(Intent(context, ModuleClassFinder.instance.mainActivityClass).apply {
                    action = "FAST_SHORTCUT_ACTION_MESSAGE"
                })
                .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    internal fun createCallShortcut(callLogEntity: CallLogEntity): Single<ShortcutInfo> {

        // Uses the associated contact's display name if there is one, otherwise the remote default
        // display name, with null turned into an empty string.
        val name = callLogEntity
                .getAssociatedContact()
                .map { it.displayName }
                .toSingle( callLogEntity.getRemoteDefaultDisplayName())
                .map { it.orEmpty() }


        // get() blocks while Glide loads the photo as a 100x100 circle-cropped bitmap. Any
        // failure, or having no contact or photo, falls back to the default avatar.
        val icon = callLogEntity
                .getAssociatedContact()
                .flatMap { it.getPhotoAsMaybe(context) }
                .map {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(it)
                            .circleCrop()
                            .submit(100, 100)
                            .get()
                }
                .map {
                    Icon.createWithBitmap(it)
                }
                .onErrorComplete()
                .toSingle(Icon.createWithResource(context, R.drawable.default_avatar))

        // The call log id is the shortcut id, so each entry maps to its own shortcut.
        return Single
                .zip(name, icon, BiFunction { name: String, icon: Icon ->
                    ShortcutInfo.Builder(context, callLogEntity.id.toString())
                            .setShortLabel(name)
                            .setLongLabel(name)
                            .setIcon(icon)
                            .setIntent(getCallIntent(callLogEntity.getNumberForContacts()))
                            .build()
                })
    }

    private fun getCallIntent(number: String): Intent {
        return Intent(context, ModuleClassFinder.instance.mainActivityClass).apply {
            action = "FAST_SHORTCUT_ACTION_CALL"
            // For example, the number 1234 gives the URI sip:1234.
            data = Uri.fromParts("sip", number, null)
        }
    }

    internal fun hasValidData(entity: CallLogEntity): Boolean {
        if (entity.number.isEmpty()) {
            return false
        }
        // Requires a non-empty number, plus either a non-empty remote domain or a conference call
        // type.
        return !entity.remoteDomain.isEmpty() ||
                (entity.callType == CallType.CONFERENCE
                        || entity.callType == CallType.CONFERENCE_HOSTED)
    }


    /**
     * The first entry is always taken. Each later entry is taken only when compareNumber on the
     * last taken entry returns true for it. Empty input gives an empty list.
     */
    private fun toGroupedCallLogs(allCalls: List<CallLogEntity>, n: Int): List<CallLogEntity> {

        val list: MutableList<CallLogEntity> = mutableListOf()

        var match: CallLogEntity? = null

        for (cl in allCalls) {
            if (match == null || match.compareNumber(cl)) {
                match = cl
                list.add(cl)
            }
            // The check runs after each add, so with n = 3 the loop stops right after the third
            // entry is taken.
            if (list.size == n) {
                break
            }
        }
        return list
    }
}
