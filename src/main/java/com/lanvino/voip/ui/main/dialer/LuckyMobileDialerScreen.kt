/*
 * Dialer screen variant that acts when the presenter reports Wi-Fi-only registration and no Wi-Fi
 * connection. In that case it blocks clicks on Int-tagged views, skips recycler setup and sets the
 * account status text to the check-your-Wi-Fi string. It builds its own alert for the Wi-Fi
 * warning dialog id and hands every other id to the parent. Refresh events call checkWiFiWarning
 * only when the presenter reports a registration crossing, while onStart calls it each time the
 * condition holds.
 */
package com.lanvino.voip.ui.main.dialer

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.util.LocalString
import com.lanvino.voip.R

@Layout(R.layout.dialer_layout)
@StayUnderKeyboard
class LuckyMobileDialerScreen : DialerScreen<LuckyMobileDialerPresenter>() {

    override fun getPresenterClass() = LuckyMobileDialerPresenter::class.java

    companion object {
        /**
         * Dialog id compared in createDialog and passed to showDialog from onClick.
         */
        private var DIALOG_WIFI_WARNING = 13631492
    }

    override fun createDialog(which: Int, data: Bundle?): Dialog? {
        // Only this id gets the local alert; it is cancelable and its OK button does nothing
        // beyond closing.
        if (which == DIALOG_WIFI_WARNING) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.tNotConnectedToWiFi))
                    .setMessage(LocalString.getBrandedString(activity, getString(R.string.tWiFiWarning))
                    )
                    .setCancelable(true)
                    .setPositiveButton(R.string.tOk) { dialog, id -> }
            return builder.create()
        }
        return super.createDialog(which, data)
    }

    override fun initializeRecycler() {
        // While the Wi-Fi condition holds, the parent's recycler setup never runs.
        if (presenter.isWifiOnlyRegistration && presenter.noWiFiConnectivity()) return
        super.initializeRecycler()
    }

    override fun onClick(v: View) {
        // Only views whose tag is an Int can be intercepted; any other click always reaches the
        // parent handler.
        if (v.tag is Int) {
            if (presenter.isWifiOnlyRegistration && presenter.noWiFiConnectivity()) {
                showDialog(DIALOG_WIFI_WARNING)
                return
            }
        }
        super.onClick(v)
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        when (event.type as DialerPresenter.Events) {
            DialerPresenter.Events.REFRESH_ACCOUNT_INFO -> {
                updateAccountInfo()
                if (presenter.isWifiOnlyRegistration && presenter.noWiFiConnectivity()) {
                    mAccountStatus!!.text = getString(R.string.tCheckYourWiFi)
                    // The call also records the new state in the presenter, so the warning check
                    // runs once per crossing rather than on every refresh.
                    if (presenter.isAccountStatusSignificantChanged()) {
                        checkWiFiWarning()
                    }
                }
            }
            else -> {}
        }
        // The parent still handles every event, including REFRESH_ACCOUNT_INFO, after the status
        // text override.
        super.onPresenterEvent(event)
    }

    override fun onStart(bundle: Bundle?) {
        super.onStart(bundle)
        // Unlike the refresh path, this does not wait for a registration crossing.
        if(presenter.isWifiOnlyRegistration && presenter.noWiFiConnectivity()) {
            mAccountStatus!!.text = getString(R.string.tCheckYourWiFi)
            checkWiFiWarning()
        }
    }
}
