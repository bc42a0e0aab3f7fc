package com.lanvino.common.controller.presence

import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.SyncObservableDelegate
import java.util.EnumSet

/**
 * The own presence statuses the user can choose from, in the order they are offered. They depend
 * on the branding (Genband offers its own set, led by Connected) and on the accounts: a status
 * that only XMPP carries (appear offline) is offered while an IM account that can publish it is
 * set up. Observers hear when the list changes.
 */
class PresenceStatuses(private val settings: Settings, private val accounts: IAccounts) {

    interface IPresenceStatusesObserver {
        fun onPresenceListUpdated()
    }

    private val mObservable = SyncObservableDelegate<IPresenceStatusesObserver>()

    @Volatile
    var list: List<EPresenceStatus> = calculate()
        private set

    fun getObservable(): IObservable<IPresenceStatusesObserver> = mObservable

    private fun calculate(): List<EPresenceStatus> {
        if (settings.getBool(ESetting.FeatureGenband)) {
            return listOf(
                    EPresenceStatus.Connected,
                    EPresenceStatus.Away,
                    EPresenceStatus.OutToLunch,
                    EPresenceStatus.OnVacation,
                    EPresenceStatus.Busy,
                    EPresenceStatus.DoNotDisturb,
                    EPresenceStatus.OnThePhone,
                    EPresenceStatus.Offline)
        }
        val statuses = mutableListOf(
                EPresenceStatus.Available,
                EPresenceStatus.Away,
                EPresenceStatus.Busy,
                EPresenceStatus.DoNotDisturb,
                EPresenceStatus.OnThePhone)
        // XMPP has "invisible"; SIP/SIMPLE buddies only see an offline status
        val hasXmpp = accounts.getAccounts(AccountsFilter.XMPP).isNotEmpty()
        statuses.add(if (hasXmpp) EPresenceStatus.AppearOffline else EPresenceStatus.Offline)
        return statuses
    }

    private fun recalculate() {
        val newList = calculate()
        if (newList != list) {
            list = newList
            mObservable.notifyObservers(INotificationAction { it.onPresenceListUpdated() })
        }
    }

    private val mSettingsObserver = object : ISettingsObserver {
        override fun onSettingsChanged(changedSettings: Set<ESetting>) = recalculate()
    }

    private val mAccountsChangeObserver = object : IAccountsChangeObserver {
        override fun onAccountsChanged(info: AccountsChangeInfo?) = recalculate()
    }

    init {
        settings.attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.FeatureGenband, ESetting.ImPresence))
        accounts.attachChangeObserver(mAccountsChangeObserver)
    }

    fun shutdown() {
        settings.detachObserver(mSettingsObserver)
        accounts.detachChangeObserver(mAccountsChangeObserver)
    }
}
