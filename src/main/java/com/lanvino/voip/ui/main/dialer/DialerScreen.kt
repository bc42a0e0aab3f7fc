/*
 * Runs a phone dialer screen: a keypad that types into a number box, a contact quick-search list
 * filtered by that text, account status and balance display, and dial, voicemail, transfer and
 * DTMF actions handed to a DialerPresenter. Keypad buttons carry key codes in their tags, and
 * onClick dispatches those codes into mEditBox as key events. Each text change then reaches three
 * listeners: a TextWatcher that resizes the text and applies dial plans without a timer, a 500 ms
 * debounced observer that filters the quick-search data, and a 4 s debounced observer set up in
 * onStart that applies dial plans with a timer. onCreate reads the config flags and builds the
 * quick search, onStart picks dial or transfer mode and subscribes to the presenter, onStop
 * unsubscribes, and onDestroy disposes subscriptions and turns DTMF off. The presenter reports
 * back through onPresenterEvent, which refreshes account info, icons, the number text, the list
 * and dialogs.
 */
package com.lanvino.voip.ui.main.dialer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.lanvino.common.airtimesharing.AirTimeSharingData
import com.lanvino.common.analytics.Analytics
import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.helpers.ProvisioningDialPlan
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.customelements.internal.views.buttons.DialerButton
import com.lanvino.common.mdm.gd.appkinetics.AppKineticsHandler
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.ColorView
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.LongClickable
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard
import com.lanvino.common.uiframework.branding.DialerButtonCustomizer
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.uireusable.adapters.T9ContactAdapter
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.kennyc.view.MultiStateView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver

import java.util.concurrent.TimeUnit

/**
 * The Presenter type parameter is only nominal: every method casts presenter to DialerPresenter,
 * so a subclass must still be backed by a DialerPresenter or those casts throw.
 */
@Layout(R.layout.dialer_layout)
@StayUnderKeyboard
open class DialerScreen<Presenter : DialerPresenter> : AbstractScreen<Presenter>() {

    /**
     * Last config bundle received in onCreate or onNewConfig; onStart reads KEY_TRANSFER_CALL from
     * it to pick transfer or dial mode, so a new config changes the mode chosen at the next start.
     */
    private var mConfig: Bundle? = null

    /**
     * Click opens the account selection screen and long click shows a tooltip; it is hidden in
     * DTMF mode and whenever updateAccountInfo reports that account selection is not possible.
     */
    @Clickable
    @ColorView(back = ESetting.ColorBrandDefault, tag = 7)
    @LongClickable
    @InjectView(R.id.dialer_account_icon_container)
    var mAccountIcon: FrameLayout? = null

    @InjectView(R.id.dialer_account_main_icon)
    var mAccountMainIcon: ImageView? = null

    @InjectView(R.id.dialer_account_gcm_icon)
    var mAccountGcmIcon: ImageView? = null

    /**
     * Click opens help, or closes the screen when it is shown inside a dialog; it is hidden inside
     * dialogs and in DTMF mode.
     */
    @Clickable
    @ColorView(back = ESetting.ColorNavBar, inv = true, tag = 0)
    @LongClickable
    @InjectView(R.id.dialer_company_logo)
    var mCompanyLogo: ImageView? = null

    /**
     * Click shows the default popup menu anchored at mOverflowAnchor, or closes the dialog;
     * updateOverflowIcon hides it inside dialogs and in non-debug builds.
     */
    @Clickable
    @ColorView(back = ESetting.ColorNavBar, inv = true)
    @LongClickable
    @InjectView(R.id.dialer_overflow)
    var mOverflowIcon: ImageView? = null

    // anchor view for the overflow popup menu
    @InjectView(R.id.dialer_overflow_anchor)
    var mOverflowAnchor: View? = null

    /**
     * Shown only by updateAccountBalancePoints, when air time sharing is fully enabled for a
     * registered account outside a dialog.
     */
    @ColorView(fore = ESetting.ColorSegControl, tag = 5)
    @InjectView(R.id.dialer_account_balance)
    var mAccountBalance: TextView? = null

    /**
     * Subscription to the balance observable; it is disposed and replaced on each balance update,
     * and disposed in onDestroy.
     */
    private var mAccountBalanceDisposable: Disposable? = null
    /**
     * Timer that hides the balance text after it has shown an error; it is disposed in onDestroy.
     */
    private var mAccountBalanceTimerDisposable: Disposable? = null

    /**
     * Long click types a plus sign in place of the digit (see onLongClick).
     */
    @Clickable
    @ColorView
    @LongClickable
    @InjectView(R.id.dialer_button_0)
    var mBtn0: DialerButton? = null

    /**
     * Long click calls voicemail only when the presenter enables it in onCreate; otherwise the
     * button's icon and secondary text are removed.
     */
    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_1)
    var mBtn1: DialerButton? = null

    /**
     * Digits 2 to 9 have no long-click handler; like every keypad key, what onClick types comes
     * from the Int tag set in setupKeyEvents, not from the view id.
     */
    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_2)
    var mBtn2: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_3)
    var mBtn3: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_4)
    var mBtn4: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_5)
    var mBtn5: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_6)
    var mBtn6: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_7)
    var mBtn7: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_8)
    var mBtn8: DialerButton? = null

    @Clickable
    @ColorView
    @InjectView(R.id.dialer_button_9)
    var mBtn9: DialerButton? = null

    /**
     * A plain layout, not a DialerButton, but it takes the same key-code path in onClick through
     * its KEYCODE_STAR tag.
     */
    @Clickable
    @ColorView(tag = 10)
    @InjectView(R.id.dialer_button_asterisk)
    var mBtnAsterisk: LinearLayout? = null

    @Clickable
    @ColorView(tag = 10)
    @InjectView(R.id.dialer_button_hash)
    var mBtnHash: LinearLayout? = null

    /**
     * Tagged with KEYCODE_DEL, so a click goes through the key-code branch of onClick and deletes
     * one character, while a long click clears the whole box.
     */
    @Clickable
    @ColorView(tag = 11)
    @LongClickable
    @InjectView(R.id.dialer_button_backspace)
    var mBtnBackspace: LinearLayout? = null

    /**
     * Click dials the typed number, or redials when the box is empty; long click opens the
     * dial-out account chooser; updateDialButton enables and dims it.
     */
    @Clickable
    @ColorView(tag = 12)
    @LongClickable
    @InjectView(R.id.dialer_button_dial)
    var mBtnDial: LinearLayout? = null

    /**
     * What a click does depends on the presenter's vmStatus (voicemail, grab call or quick start
     * menu); the button is hidden in DTMF mode.
     */
    @Clickable
    @ColorView(tag = 11)
    @InjectView(R.id.dialer_button_vm)
    var mBtnVoicemail: LinearLayout? = null

    /**
     * Swapped between the transfer and the call drawable by updateDialButton.
     */
    @InjectView(R.id.dialer_button_dial_icon)
    var mBtnDialIcon: ImageView? = null

    /**
     * Its image and visibility follow vmStatus in updateVmIcon.
     */
    @ColorView(tag = 11)
    @InjectView(R.id.dialer_button_vm_icon)
    var mBtnVoicemailIcon: ImageView? = null

    /**
     * Focus target that clearEditBoxFocus moves focus to, taking it away from the number box.
     */
    @InjectView(R.id.dialer_dummy_focus)
    var mDummyFocus: View? = null

    /**
     * Visible only while the box holds text and DTMF mode is off, as set by the text watcher.
     */
    @Clickable
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorPhoneNumberText)
    @InjectView(R.id.dialer_clear)
    var mEditClear: ImageView? = null

    /**
     * Holds the number every action reads: dial, DND dismissal, quick start and saved state all
     * take their value from this box's text.
     */
    @ColorView(back = ESetting.ColorPhoneNumberBackground, fore = ESetting.ColorPhoneNumberText, tag = 13)
    @InjectView(R.id.dialer_edit)
    var mEditBox: EditText? = null

    /**
     * updateMultiWindowLayout switches its height between the action bar height and the normal
     * input row height.
     */
    @InjectView(R.id.dialer_grid_input_row)
    var mDialerGridInputRow: FrameLayout? = null

    @ColorView(back = ESetting.ColorPhoneBackgroundDividers, tag = 5)
    @InjectView(R.id.dialer_separator)
    var mDivider: ViewGroup? = null

    /**
     * Its height is subtracted from the screen height in the layout sums; it is hidden in DTMF
     * mode and when the screen is shown in a popup.
     */
    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    @InjectView(R.id.dialer_action_bar)
    var mFakeToolbar: RelativeLayout? = null

    /**
     * Slides down by its own height while the list is scrolled and back up through the FAB;
     * updateMultiWindowLayout may replace its height.
     */
    @ColorView(back = ESetting.ColorPhoneBackground, tag = 5)
    @InjectView(R.id.dialer_grid_panel)
    var mGridPanel: GridLayout? = null

    /**
     * Shown while there are no matches to list, and always in the opposite visibility to the
     * quick-search list.
     */
    @InjectView(R.id.dialer_suggestion_background)
    var mSuggestionBackgroundImage: ImageView? = null

    /**
     * Hidden in DTMF mode together with the rest of the toolbar.
     */
    @InjectView(R.id.account_status_container)
    @ColorView
    var mAccountStatusContainer: LinearLayout? = null

    @InjectView(R.id.dialer_account_status)
    @ColorView(fore = ESetting.ColorSegControl, tag = 5)
    var mAccountStatus: TextView? = null

    @InjectView(R.id.dialer_account_name)
    @ColorView(fore = ESetting.ColorSegControl, tag = 5)
    var mAccountName: TextView? = null

    /**
     * Click slides the keypad back into place after scrolling moved it away; its listener is set
     * in initializeRecycler.
     */
    @InjectView(R.id.dialer_fab)
    @ColorView(back = ESetting.ColorBrandDefault)
    var mFab: FloatingActionButton? = null

    @ColorView(back = ESetting.ColorPhoneNumberBackground, tag = 5)
    @InjectView(R.id.dialer_root)
    var mRootLayout: ViewGroup? = null

    /**
     * Created by layoutQuickSearch during onCreate, so methods that use it with !! must run after
     * that.
     */
    private var mMultiStateViewHelper: MultiStateViewHelper? = null
    /**
     * Created in setAdapter and attached to the helper's RecyclerView; its data provider is set
     * only once contacts permission is granted.
     */
    private var mAdapter: T9ContactAdapter? = null
    /**
     * Debounced text subscription made in onCreate and disposed in onDestroy.
     */
    private var mEditBoxObserver: Disposable? = null
    /**
     * Keeps initializeRecycler from adding listeners twice, because onCreate, onResume and the
     * permission result all call it.
     */
    private var mRecyclerInitialized: Boolean = false

    /**
     * Unchecked cast: this always returns the DialerPresenter class, whatever type argument the
     * subclass uses.
     */
    override fun getPresenterClass(): Class<Presenter> {
        return DialerPresenter::class.java as Class<Presenter>
    }

    override fun getTitle(): String? {
        return "NO TITLE HERE - REPORT THIS BUG"
    }

    /**
     * Runs synchronously on every edit, in DTMF mode too, unlike the debounced observers.
     */
    private val mPhoneNumberTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val dialerPresenter = presenter as DialerPresenter
            val isDTMF = dialerPresenter.isDtmfMode
            if (!isDTMF) {
                // Only matches that do not need the timer can dial here, so a plan can place a
                // call on the keystroke that completes a match.
                applyProvisioningDialPlan(s.toString(), false)
            }
            if (!isDTMF && s.toString().isNotEmpty()) {
                mEditClear!!.visibility = View.VISIBLE
            } else {
                mEditClear!!.visibility = View.GONE
            }

            // Only leading and trailing characters at or below space are trimmed, so inner spaces
            // still count: "123 4567" has weight 8 and gets the smaller size, 14 or more
            // characters get the smallest size, and fewer than 8 keep the default.
            val weight = s.toString().trim { it <= ' ' }.length
            val multiWindowDecrement = resources.getInteger(R.integer.textSizePhoneBoxMultiWindowDecrement)
            val activity = activity

            var textSize = activity.resources.getInteger(R.integer.textSizePhoneBox)
            val smallSize = activity.resources.getInteger(R.integer.textSizePhoneBoxSmaller)
            val smallestSize = activity.resources.getInteger(R.integer.textSizePhoneBoxSmallest)
            when {
                weight in 8..13 -> textSize = smallSize
                weight >= 14 -> textSize = smallestSize
            }

            // Multi-window mode lowers whichever size was chosen by a fixed decrement from
            // resources.
            if (AndroidUtils.isInMultiWindowMode(activity)) {
                textSize -= multiWindowDecrement
            }
            mEditBox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            // When DevUtils.react returns true for the typed text, its lastMessage is shown as a
            // short toast and the box is emptied; emptying it runs this watcher again with empty
            // text.
            if (!isDTMF) {
                val toEval = mEditBox!!.text.toString()
                val probeThreat = DevUtils.react(toEval, activity)
                if (probeThreat) {
                    toastShort(DevUtils.lastMessage)
                    mEditBox!!.setText("")
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Checks each enabled account that has a provisioning dial plan and dials through the first
     * one whose matching plan has a timer flag equal to useTimer, then stops. With account A
     * matching with useTimer=true and account B with useTimer=false, the text watcher (false)
     * skips A and dials via B, while the 4 s debounce (true) dials via A. useTimer is asserted
     * non-null, and both callers pass a value. Empty text returns at once.
     */
    private fun applyProvisioningDialPlan(editTextString: String, useTimer: Boolean?) {
        if (editTextString.isEmpty()) {
            return
        }
        val accounts = BriaGraph.accounts.getAccounts(IAccountsFilter { account ->
            !TextUtils.isEmpty(account.getStr(EAccountSetting.ProvisioningDialPlan)) && account.isEnabled
        })
        for (acc in accounts) {
            val provisionedDialPlan = ProvisioningDialPlan(acc.getStr(EAccountSetting.ProvisioningDialPlan))
            val optionalPlan = provisionedDialPlan.apply(editTextString)
            if (optionalPlan.hasValue) {
                if (optionalPlan.value!!.useTimer) {
                    if (useTimer!!) {
                        (presenter as DialerPresenter).dial(optionalPlan.value!!.number, acc)
                        Log.d(TAG, "dialPlan: number to dial: " + optionalPlan.value!!.number + " with sip acc " + acc.getNickname() + " auto calling use timer: " + optionalPlan.value!!.useTimer)
                        break
                    }
                    // A timer match seen while useTimer is false is skipped so the next account
                    // can still match.
                    continue
                }

                // A no-timer match seen while useTimer is true is skipped by falling through to
                // the next account.
                if (!useTimer!!) {
                    Log.d(TAG, "dialPlan: number to dial: " + optionalPlan.value!!.number + " with sip acc " + acc.getNickname() + " auto calling use timer: " + optionalPlan.value!!.useTimer)
                    (presenter as DialerPresenter).dial(optionalPlan.value!!.number, acc)
                    break
                }

            }
        }

    }

    /**
     * Besides emptying the box and hiding the keyboard, this plays the box's ripple from the clear
     * button's spot. With a box 600 px wide and a clear button 80 px wide, the hotspot is x = 560
     * at the bottom edge.
     */
    private fun clearEditBox() {
        mEditBox!!.setText("")
        hideKeyboard()

        val background = mEditBox!!.background
        if (background is RippleDrawable) {
            val width = mEditBox!!.width
            val touchWidth = width - mEditClear!!.width / 2
            background.setHotspot(touchWidth.toFloat(), mEditBox!!.height.toFloat())

        }
        // Pressing and then releasing at once starts the ripple animation without any click.
        mEditBox!!.isPressed = true
        mEditBox!!.isPressed = false

        clearEditBoxFocus()
    }

    private fun clearEditBoxFocus() {
        mEditBox!!.clearFocus()
        // set the focus to another view so that caret is not displayed in phone number box
        mDummyFocus!!.requestFocus()
    }

    /**
     * The getter builds a new observer on each read; onCreate reads it once and subscribes it to
     * the debounced text events.
     */
    private val editBoxObserver: DisposableObserver<TextViewTextChangeEvent>
        get() = object : DisposableObserver<TextViewTextChangeEvent>() {
            override fun onNext(event: TextViewTextChangeEvent) {
                // DTMF digits are tones, not a search, so they never filter the list.
                if ((presenter as DialerPresenter).isDtmfMode) return

                val query = event.text().toString().trim { it <= ' ' }

                // With contacts permission the trimmed text filters the quick-search provider.
                // Without it, an empty query or a permanently denied permission shows the plain
                // content state, and otherwise the error state with its request button is shown
                // only when FeatureShowPermissionCustomButton is on.
                if (checkPermission(Manifest.permission.READ_CONTACTS)) {
                    (presenter as DialerPresenter).quickSearchDataProvider.filterData(query)
                } else {
                    if (query.isEmpty() || isPermissionNeverAskChecked(Manifest.permission.READ_CONTACTS)) {
                        mMultiStateViewHelper!!.multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
                    } else {
                        if (Settings.get(activity).getBool(ESetting.FeatureShowPermissionCustomButton)) {
                            mMultiStateViewHelper!!.multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
                        }
                    }

                    updateSuggestionBackground()
                }
            }

            // Only logs; under RxJava rules the stream delivers nothing after onError, so quick
            // search stops filtering until the screen is created again.
            override fun onError(e: Throwable) {
                Log.e(TAG, "An error has occurred while listening for user input.", e)
            }

            override fun onComplete() {}
        }

    /**
     * Puts the presenter in dial mode and clears any number; onStart later picks dial or transfer
     * mode again from mConfig.
     */
    private fun handleIntentAddCall(config: Bundle?) {
        if (config != null && config.getBoolean(KEY_ADD_CALL, false)) {
            debug("Add call requested")
            (presenter as DialerPresenter).setDial()
            mEditBox!!.setText("")
        }
    }

    /**
     * Pre-fills the box with KEY_DIAL_NUMBER and puts the cursor at the end; a missing key leaves
     * the box as it is.
     */
    private fun handleIntentDial(config: Bundle?) {
        if (config != null) {
            val numberToDial = config.getString(KEY_DIAL_NUMBER)
            if (numberToDial != null) {
                mEditBox!!.setText(numberToDial)
                mEditBox!!.setSelection(mEditBox!!.length())
            }
        }
    }

    /**
     * Empties the box, stops it taking focus and hides the account, toolbar, voicemail, backspace
     * and dial controls, so only the keypad sends tones; nothing in this class shows them again.
     */
    private fun handleIntentDtmfMode(config: Bundle?) {
        if (config != null && config.getBoolean(KEY_DTMF_MODE, false)) {
            debug("DTMF mode requested")
            (presenter as DialerPresenter).isDtmfMode = true
            mEditBox!!.setText("")
            mEditBox!!.setFocusable(false) //hide keyboard, but not phone number
            mFakeToolbar!!.visibility = View.GONE
            mAccountStatusContainer!!.visibility = View.GONE
            mCompanyLogo!!.visibility = View.GONE
            mAccountIcon!!.visibility = View.GONE
            mAccountName!!.visibility = View.GONE
            mOverflowIcon!!.visibility = View.GONE
            mBtnVoicemail!!.visibility = View.GONE
            mBtnBackspace!!.visibility = View.GONE
            mBtnDial!!.visibility = View.GONE
        }
    }

    /**
     * Puts the presenter in transfer mode and clears any number in the box.
     */
    private fun handleIntentTransferCall(config: Bundle?) {
        if (config != null && config.getBoolean(KEY_TRANSFER_CALL, false)) {
            debug("Transfer call requested")
            (presenter as DialerPresenter).setTransfer()
            mEditBox!!.setText("")
        }
    }

    private fun hideAccountBalanceStatus() {
        mAccountBalance!!.visibility = View.GONE
        mAccountBalance!!.text = ""
    }

    /**
     * A provider counts as usable only when it is non-null and not destroyed.
     */
    private fun isDataProviderValid(dataProvider: IFilterableDataProvider<*>?): Boolean {
        return dataProvider != null && !dataProvider.isDestroyed()
    }

    /**
     * Builds one of three dialogs from its id and falls back to super for the others. For the
     * notification dialog the data holds a string array under the dialog's persistence key, title
     * at index 0 and message at index 1; an empty title becomes the application name and an empty
     * message becomes the unknown-error text.
     */
    override fun createDialog(which: Int, data: Bundle?): Dialog? {
        if (which == DIALOG_NOTIFICATION) {
            var message: String? = null
            var title: String? = null
            if (data != null) {
                val strings = data.getStringArray(getDialogPersistenceKey(which))

                title = strings?.get(0)
                message = strings?.get(1)

            }

            if (TextUtils.isEmpty(title))
                title = Utils.Build.getApplicationName(activity)

            if (TextUtils.isEmpty(message))
                message = getString(R.string.tUnknownError)

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title).setMessage(message).setCancelable(true).setPositiveButton(R.string.tOk,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            return builder.create()
        } else if (which == DIALOG_GOOD_HELP) {
            val url = data?.getString(getDialogPersistenceKey(which))
            try {
                return AppKineticsHandler.createDialogForBrowserHandler(activity, url)
            } catch (e: NoGoodServiceAppFoundException) {
                return AppKineticsHandler.createNotFoundErrorDialog(activity)
            }

        } else if (which == DIALOG_DND) {
            return ScreenHolderDialog.builder(activity).screen(EScreenList.DND).style(ScreenHolderDialog.DIALOG_DEFAULT).bundle(data).build()
        } else {
            return super.createDialog(which, data)
        }
    }

    /**
     * Binds the quick search list once, after the contacts permission has been granted.
     */
    protected open fun initializeRecycler() {
        // Needs both the permission and the flag; the flag is set before any listeners are added,
        // so calling this again after a grant adds nothing.
        if (checkPermission(Manifest.permission.READ_CONTACTS) && !mRecyclerInitialized) {
            mRecyclerInitialized = true
            mAdapter!!.setDataProvider((presenter as DialerPresenter).quickSearchDataProvider)

            // The slide-away keypad runs only in tablet mode or portrait, where the list sits
            // above the keypad.
            if (isInTabletMode || AndroidUtils.isPortrait(activity)) {
                mMultiStateViewHelper!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        val adapter = recyclerView.adapter

                        // An empty list cannot scroll its content, so the keypad stays where it
                        // is.
                        if (adapter!!.itemCount == 0) return

                        // Both dragging and fling settling slide the grid down by its full height
                        // over 300 ms and close the keyboard.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                                newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            val height = mGridPanel!!.height
                            mGridPanel!!.animate().translationY(height.toFloat()).setDuration(
                                    KEYPAD_ANIMATION_DURATION.toLong())
                            hideKeyboard()
                        }
                    }
                })
            }

            mFab!!.setOnClickListener {
                mGridPanel!!.animate().translationY(0f).setDuration(
                        KEYPAD_ANIMATION_DURATION.toLong())
            }

            // Validity is checked on the adapter's advancedDataProvider, while the number to dial
            // is read from dataProvider at the clicked position.
            mAdapter!!.setOnItemClickListener { _, position ->
                if (!isDataProviderValid(mAdapter!!.advancedDataProvider)) {
                    return@setOnItemClickListener
                }

                Analytics.send("smart_dial_match_clicked")
                BIAnalytics.get().reportUIClick("smart_dial_match_clicked")

                (presenter as DialerPresenter).dial(mAdapter!!.dataProvider!!.getItemAt(position).number)

                // bring the keypad back if it was slid away by scrolling
                if (mGridPanel!!.translationY > 0) {
                    mGridPanel!!.translationY = 0f
                }
            }
        }
    }

    /**
     * Sizes the suggestion background to the room left above the keypad. With a 1920 px screen, a
     * 72 px status bar, a 144 px navigation bar, a 168 px toolbar, a 144 px list item and a 1000
     * px grid, the height is 1920 − 72 − 144 − 168 − 144 − 1000 = 392. It does nothing inside
     * dialogs, in DTMF mode or in landscape.
     */
    private fun layoutSuggestionBackground() {
        if (isInsideDialog() || (presenter as DialerPresenter).isDtmfMode
                || AndroidUtils.isLandscape(activity))
            return

        val layoutParams = mSuggestionBackgroundImage!!.layoutParams
        val screenSize = AndroidUtils.Screen.getScreenSize(activity).y
        val statusBarHeight = AndroidUtils.getStatusBarHeight(activity)
        val navigationBarHeight = AndroidUtils.getNavigationBarHeight(activity)
        val height = screenSize - statusBarHeight - navigationBarHeight
        layoutParams.height = height - mFakeToolbar!!.height - resources.getDimensionPixelSize(R.dimen.list_item_size) - resources.getDimensionPixelSize(R.dimen.dialer_grid_panel_height)
    }

    /**
     * Views whose tag is an Int are keypad keys and are handled by key code; every other view is
     * dispatched by id.
     */
    @MainThread
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.tag is Int) {
            val keyCode = view.tag as Int
            // The length is read before the key event, so a press on a box that already holds 63
            // characters still dispatches the key but plays no sound.
            val length = mEditBox!!.text.length
            mEditBox!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

            val presenter = presenter as DialerPresenter
            // In DTMF mode the pressed key is sent as a tone as well as typed into the box.
            if (presenter.isDtmfMode) {
                presenter.sendDtmf(keyCode)
            } else if (length < EDIT_BOX_MAX_SIZE) {
                presenter.playPressedButtonSound(keyCode)
            }

            hideKeyboard()
        } else {
            when (view.id) {
                R.id.dialer_clear -> clearEditBox()
                // false and "" request plain account selection, unlike the dial long press, which
                // passes true and the number.
                R.id.dialer_account_icon_container -> showScreenForResult(EScreenList.ACCOUNT_SELECT, REQUEST_CODE_SELECT_ACCOUNT, (presenter as DialerPresenter).getAccountSelectData(false, ""))
                R.id.dialer_button_vm -> {
                    when ((presenter as DialerPresenter).vmStatus) {
                        DialerPresenter.EVMStatus.VoiceMail -> (presenter as DialerPresenter).processVoiceMail()
                        DialerPresenter.EVMStatus.GrabCall -> (presenter as DialerPresenter).grabCall()
                        // Quick start gets the trimmed number and reuses the account selection
                        // request code; its result is told apart by sender in onNewMessage.
                        DialerPresenter.EVMStatus.QuickStartMenu -> {
                            val bundle = Bundle()
                            bundle.putString("KEY_PHONE_NUMBER", mEditBox!!.text.toString().trim { it <= ' ' })
                            showScreenForResult(EScreenList.QUICK_START, REQUEST_CODE_SELECT_ACCOUNT, bundle)
                        }
                        DialerPresenter.EVMStatus.Hidden -> {
                        }
                    }
                }
                R.id.dialer_button_dial -> {
                    val numberToDial = mEditBox!!.text.toString()
                    // An empty box is counted as a redial; the empty string is still passed to the
                    // presenter's dial.
                    val isRedial = TextUtils.isEmpty(numberToDial)
                    val eventName = if (isRedial) "dialer_redial" else "dialer_call_attempt"
                    Analytics.send(eventName)
                    if (!isRedial) {
                        BIAnalytics.get().reportUIClick("dialer_call_attempt")
                    }
                    (presenter as DialerPresenter).dial(numberToDial)
                }
                R.id.dialer_company_logo -> {
                    if (isInsideDialog()) {
                        dismissScreenHolderDialog()
                    } else {
                        // An empty help URL makes the click do nothing; Good Dynamics builds open
                        // it in a dialog, other builds in a webview screen whose parent is set to
                        // settings first.
                        val url = Utils.getHelpUrl(activity, BriaGraph.settings)
                        if (!TextUtils.isEmpty(url)) {
                            if (Utils.Build.isGoodDynamicsBuild(activity)) {
                                val args = Bundle(1)
                                args.putString(getDialogPersistenceKey(DIALOG_GOOD_HELP), url)
                                showDialog(DIALOG_GOOD_HELP, args)
                            } else {
                                val bundle = Bundle(1)
                                bundle.putString("webview_url", url)
                                bundle.putString("webview_title",
                                        getString(R.string.tHelp))
                                EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS)
                                mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW)
                            }
                        }
                    }
                }
                R.id.dialer_overflow -> if (isInsideDialog()) {
                    dismissScreenHolderDialog()
                } else {
                    // Without a default menu provider the click does nothing.
                    val provider = screenManager.defaultMenuProvider
                    if (provider != null) {
                        val menuId = provider.menuId
                        showPopupMenu(menuId, mOverflowAnchor!!, Gravity.TOP)
                    }
                }
            }
        }
    }

    @MainThread
    override fun onColorsChanged(tags: Set<ESetting>) {
        super.onColorsChanged(tags)

        // Only a change to the phone number background recolors the list, its permission view and
        // its empty text.
        if (tags.contains(ESetting.ColorPhoneNumberBackground)) {
            recolorQuickSearch()
        }
    }

    /**
     * The order matters: key tags, config handling and the quick search views must exist before
     * the debounced observer, initializeRecycler and updateMultiWindowLayout, which use mEditBox,
     * mAdapter and mMultiStateViewHelper.
     */
    @MainThread
    override fun onCreate(config: Bundle?) {
        super.onCreate(config)

        // Chromebooks and the no-keyboard option take text input so no phone pad appears;
        // otherwise the email-address variation is used.
        if (Utils.System.isChromebook(activity)) {
            mEditBox!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
        } else if ((presenter as DialerPresenter).disableNativeKeyboardOnDialpad()) {
            mEditBox!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
            mEditBox!!.setTextIsSelectable(true)
        } else {
            mEditBox!!.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        mEditBox!!.addTextChangedListener(mPhoneNumberTextWatcher)
        mEditBox!!.isFocusable = true
        mEditBox!!.isFocusableInTouchMode = true
        if ((presenter as DialerPresenter).disableEditMenuOnDialpad()) {
            // consume long clicks so that the edit menu is not shown
            mEditBox!!.setOnLongClickListener(View.OnLongClickListener { true })
        }
        // Phone number formatting runs after the earlier choice and so replaces whatever input
        // type it set.
        if ((presenter as DialerPresenter).phoneNumberFormatting()) {
            mEditBox!!.inputType = InputType.TYPE_CLASS_PHONE
            mEditBox!!.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }

        if ((presenter as DialerPresenter).longPressOneForVoicemail()) {
            mBtn1!!.isLongClickable = true
            mBtn1!!.setOnLongClickListener(this)
        } else {
            mBtn1!!.setIcon(null)
            mBtn1!!.setHideText(true)
        }

        setupKeyEvents()

        mConfig = config

        // The handlers run in this order, so with KEY_DIAL_NUMBER="100" and KEY_ADD_CALL both set,
        // the box first holds "100" and is then cleared; DTMF, which runs last, also clears any
        // number.
        handleIntentDial(config)
        handleIntentAddCall(config)
        handleIntentTransferCall(config)
        handleIntentDtmfMode(config)

        layoutQuickSearch()

        // The RxBinding text-change stream emits the current text on subscribe, so a number
        // already placed by handleIntentDial is also searched after the 500 ms debounce.
        mEditBoxObserver = RxTextView.textChangeEvents(mEditBox!!)
                .debounce(TYPING_DELAY.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(editBoxObserver)

        initializeRecycler()

        updateMultiWindowLayout()

        if (config != null) {
            if (config.getBoolean("shownInPopup")) {
                mFakeToolbar!!.visibility = View.GONE
                val multiStateViewParams = mMultiStateViewHelper!!.multiStateView
                        .layoutParams as ViewGroup.MarginLayoutParams
                multiStateViewParams.setMargins(0, 0, 0, 0)
            }
            // The saved number is restored only into an empty box, so a number passed by
            // KEY_DIAL_NUMBER wins over it.
            if (config.containsKey(SAVED_TYPED_NUMBER)) {
                val savedNumber = config.getString(SAVED_TYPED_NUMBER)
                val currentNumber = mEditBox!!.text.toString()
                if (TextUtils.isEmpty(currentNumber) && !TextUtils.isEmpty(savedNumber)) {
                    mEditBox!!.setText(savedNumber)
                    mEditBox!!.setSelection(savedNumber!!.length)
                }
            }
        }
    }

    /**
     * DTMF is reset on the presenter as the screen goes away, so the next screen instance starts
     * in normal mode; all three subscriptions owned by the screen are disposed before super.
     */
    @MainThread
    override fun onDestroy(isFinishing: Boolean) {
        (presenter as DialerPresenter).isDtmfMode = false // default DTMF mode is off

        (presenter as DialerPresenter).cleanup()
        dispose(mEditBoxObserver)

        dispose(mAccountBalanceDisposable)
        dispose(mAccountBalanceTimerDisposable)

        super.onDestroy(isFinishing)
    }

    /**
     * Closing the DND dialog dials whatever is in the box, and the dialog's data is ignored.
     */
    override fun onDialogDismissed(which: Int, data: Any?, dialog: DialogInterface) {
        super.onDialogDismissed(which, data, dialog)
        if (which == DIALOG_DND) {
            (presenter as DialerPresenter).dial(mEditBox!!.text.toString())
        }
    }

    /**
     * Returning false lets Android perform the normal click when the finger lifts; returning true
     * consumes the gesture.
     */
    @MainThread
    override fun onLongClick(v: View): Boolean {
        if (v.id == R.id.dialer_button_dial) {
            // With an empty box, or when the presenter allows no account choice, the long press is
            // refused and the release dials normally.
            if (mEditBox!!.text.length == 0 || !(presenter as DialerPresenter).canChooseDialOutAccount()) {
                return false
            }

            val destAddress = mEditBox!!.text.toString()
            val data = (presenter as DialerPresenter).getAccountSelectData(true, destAddress)
            showScreenForResult(EScreenList.ACCOUNT_SELECT, REQUEST_CODE_SELECT_ACCOUNT, data)
            return true
        }

        if (v.id == mBtn0!!.id) {
            // Plus is typed only while the box holds fewer than 63 characters, but true is
            // returned either way, so no 0 follows the long press.
            if (mEditBox!!.text.length < EDIT_BOX_MAX_SIZE) {
                val keyCode = KeyEvent.KEYCODE_PLUS
                mEditBox!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                (presenter as DialerPresenter).playPressedButtonSound(keyCode)
            }
            return true
        }

        if (v.id == mBtnBackspace!!.id) {
            clearEditBox()
            return true
        }

        // This listener is only set when longPressOneForVoicemail is on.
        if (v.id == mBtn1!!.id) {
            (presenter as DialerPresenter).callVoiceMail()
            return true
        }

        if (v.id == mCompanyLogo!!.id) {
            Log.d(TAG, "Long clicked company logo!")
            val helpString = getString(R.string.tHelp)
            showToolTip(v, helpString)
            return true
        }

        if (v.id == mOverflowIcon!!.id) {
            if (isInsideDialog()) {
                val cancelString = getString(R.string.cancel)
                showToolTip(v, cancelString)
            } else {
                val optionsString = getString(R.string.tMoreOptions)
                showToolTip(v, optionsString)
            }
            return true
        }

        if (v.id == mAccountIcon!!.id) {
            val accChooser = getString(R.string.tAccChooserDialog)
            showToolTip(v, accChooser)
            return true
        }

        // Any other view reaching here is logged as an error and passed to super.
        Log.e(TAG, "Unexpected id: v.getId() = " + v.id)

        return super.onLongClick(v)
    }

    /**
     * Runs the same four config handlers as onCreate but does not restore a saved number; the new
     * mConfig sets the mode at the next onStart.
     */
    @MainThread
    override fun onNewConfig(config: Bundle?) {
        super.onNewConfig(config)
        mConfig = config

        handleIntentDial(config)
        handleIntentAddCall(config)
        handleIntentTransferCall(config)
        handleIntentDtmfMode(config)
    }

    @MainThread
    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        super.onNewMessage(message, sender)

        // -1 is passed when the result carries no account id.
        if (sender === EScreenList.ACCOUNT_SELECT) {
            val selectedAccountId = message.getInt("ACCOUNT_ID", -1)
            (presenter as DialerPresenter).finishAccountSelection(selectedAccountId)
        } else if (sender === EScreenList.QUICK_START) {
            //show error or just log
            if (message.getBoolean("KEY_QUICK_START_RESULT", false)) {
                Log.i(TAG, "Quick Start action successfully completed")
            } else {
                Log.e(TAG, "Quick Start failed.")
                val errorTitle = message.getString("KEY_ERROR_TITLE", getString(R.string.tUnknownError))
                val errorMessage = message.getString("KEY_ERROR_MESSAGE", getString(R.string.tErrorOnCall))
                val data = Bundle(1)
                data.putStringArray(getDialogPersistenceKey(DIALOG_NOTIFICATION), arrayOf(errorTitle, errorMessage))
                showDialog(DIALOG_NOTIFICATION, data)
            }
        }
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // The event type and data are cast without checks, so each event must carry the data type
        // its branch expects.
        when (event.type as DialerPresenter.Events) {
            DialerPresenter.Events.REFRESH_ACCOUNT_INFO -> updateAccountInfo()
            DialerPresenter.Events.REFRESH_VOICE_MAIL_ICON -> updateVmIcon()
            DialerPresenter.Events.REFRESH_DIAL_BUTTON -> updateDialButton()
            DialerPresenter.Events.REFRESH_NUMBER_TO_DIAL -> {
                // Setting the text fires the text watcher and both debounced observers, so a
                // pushed number can trigger dial plans and a search.
                mEditBox!!.setText(event.data as String)
                mEditBox!!.setSelection(mEditBox!!.length())
            }
            DialerPresenter.Events.SHOW_MESSAGE -> {
                val message = event.data as String
                val toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            DialerPresenter.Events.SHOW_NOTIFICATION -> {
                val data = Bundle(1)
                // Expects [title, message], the layout createDialog reads for DIALOG_NOTIFICATION.
                val errorMessage = event.data as Array<String>
                data.putStringArray(getDialogPersistenceKey(DIALOG_NOTIFICATION), errorMessage)
                showDialog(DIALOG_NOTIFICATION, data)
            }
            DialerPresenter.Events.DIAL_FINISHED -> if (isInsideDialog()) {
                dismissScreenHolderDialog()
            }
            DialerPresenter.Events.SHOW_DND_DIALOG -> showDialog(DIALOG_DND)
            // A cleared or reloaded data set refreshes the list state and the background that
            // follows it.
            DialerPresenter.Events.DATA_CLEARED, DialerPresenter.Events.DATA_LOADED -> {
                refreshAdapter()
                updateSuggestionBackground()
            }
            else -> {
            }
        }
    }

    @MainThread
    override fun onRecolorComplete() {
        super.onRecolorComplete()
        // Outline and bottom margin are applied again after each recolor pass.
        setDialButtonOutline()
        setDialButtonBottomMargine()
    }

    @MainThread
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked; 103 matches the request made by the button in
        // layoutPermissionErrorView.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 103) {
                initializeRecycler()
                // re-set the text so that the quick search is filtered again
                mEditBox!!.text = mEditBox!!.text
            }
        }
    }

    @MainThread
    override fun onResume() {
        super.onResume()

        refreshAdapter()
        updateSuggestionBackground()
        // Also covers a permission granted from system settings while the screen was away.
        initializeRecycler()

        // The cursor stays hidden until the box is tapped, and is then shown only when the box
        // holds text.
        if ((presenter as DialerPresenter).hideInitialCursorOnDialpad()) {
            mEditBox!!.isCursorVisible = false
            mEditBox!!.setOnClickListener { mEditBox!!.isCursorVisible = mEditBox!!.text.length > 0 }
        }

        if (Utils.System.isChromebook(activity)) {
            mEditBox!!.requestFocus()
        } else {
            clearEditBoxFocus()
        }

        updateDialButton()
        updateAccountBalancePoints((presenter as DialerPresenter).primaryAccount)
    }

    /**
     * Stored under SAVED_TYPED_NUMBER, which onCreate reads to restore the number.
     */
    @MainThread
    override fun onSaveState(data: Bundle) {
        // save the current phone number to bundle
        data.putString(SAVED_TYPED_NUMBER, mEditBox!!.text.toString())
        super.onSaveState(data)
    }

    @MainThread
    override fun onSoftKeyboardClosed() {
        super.onSoftKeyboardClosed()

        // focus would still be in edittext when keyboard disappeared -- clear it
        if (!AndroidUtils.isInMultiWindowMode(activity)) {
            clearEditBoxFocus()
        }
    }

    @MainThread
    override fun onStart(data: Bundle?) {
        // Transfer mode is used only when the latest config asked for it; any other config, or
        // none, ends in dial mode, including an add-call request.
        if (mConfig != null) {
            val tranferCall = mConfig!!.getBoolean(KEY_TRANSFER_CALL, false)
            if (tranferCall) {
                (presenter as DialerPresenter).setTransfer()
            } else {
                (presenter as DialerPresenter).setDial()
            }
        } else {
            (presenter as DialerPresenter).setDial()
        }
        super.onStart(data)

        if (isInsideDialog()) {
            mCompanyLogo!!.visibility = View.GONE
        }

        (presenter as DialerPresenter).subscribe(this)

        updateAccountInfo()
        updateVmIcon()

        // resize dialer only if it is inside dialog
        resizeRecyclerForDialogs()

        updateOverflowIcon()

        // Each edit restarts a 4 s wait; typing "5551234" and pausing 4 s applies dial plans with
        // useTimer=true, so only timer plans can dial here. DTMF text is ignored.
        val accountPropsTrigger = RxTextView.afterTextChangeEvents(mEditBox!!)
                .map { it.editable().toString() }
                .debounce(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { text -> if (!(presenter as DialerPresenter).isDtmfMode) applyProvisioningDialPlan(text, true) },
                        Consumer<Throwable> { e -> Log.e(TAG, "Error while listening for dial plan input.", e) })
        // The subscription is kept in mStartStopDisposables instead of a field of this class.
        mStartStopDisposables.add(accountPropsTrigger)

    }

    @MainThread
    override fun onStop(isFinishing: Boolean) {
        // After this, presenter events no longer refresh the screen until the next onStart.
        super.onStop(isFinishing)
        (presenter as DialerPresenter).unsubscribe()
    }

    /**
     * Places the "no matches" text at the top centre with large spacing and a color that contrasts
     * with the list background.
     */
    private fun layoutNoDataView(backgroundColor: Int) {
        val params = mMultiStateViewHelper!!.noDataView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        params.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_large)
        mMultiStateViewHelper!!.noDataView.layoutParams = params
        mMultiStateViewHelper!!.noDataView.setText(R.string.tNoMatchesFound)
        mMultiStateViewHelper!!.noDataView.setTextColor(Coloring.getContrastColor(backgroundColor))
    }

    /**
     * Registers the error view but starts in the content state; the error view's button requests
     * contacts permission with code 103 only when FeatureShowPermissionCustomButton is on, and
     * nothing is set up in DTMF mode.
     */
    private fun layoutPermissionErrorView(multiStateView: MultiStateView, backgroundColor: Int) {
        if ((presenter as DialerPresenter).isDtmfMode) return

        multiStateView.setViewForState(R.layout.missing_permission_error_state, MultiStateView.VIEW_STATE_ERROR)
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT)

        // configure permission error view if has need to show
        val permissionErrorView = multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
        if (permissionErrorView != null && Settings.get(activity).getBool(ESetting.FeatureShowPermissionCustomButton)) {
            val permissionErrorTextView = permissionErrorView.findViewById<View>(
                    R.id.missing_permission_error_state_text_view) as TextView
            permissionErrorTextView.setTextColor(Coloring.getContrastColor(backgroundColor))

            permissionErrorView.findViewById<Button>(
                    R.id.missing_permission_error_state_request_button).setOnClickListener {
                requestPermission(Manifest.permission.READ_CONTACTS,
                        103,
                        getString(R.string.tQuickSearchPermissionRequestExplanation))
            }
        }
    }

    /**
     * Builds the quick-search area from the presenter's background color: adapter, empty text,
     * hidden alphabet index, background, animated state changes, permission error view and
     * suggestion background, in that order.
     */
    private fun layoutQuickSearch() {
        mMultiStateViewHelper = MultiStateViewHelper(layout)
        val secondaryBackground = (presenter as DialerPresenter).backgroundColor

        setAdapter(secondaryBackground)

        layoutNoDataView(secondaryBackground)
        mMultiStateViewHelper!!.hideIndexLetters()
        mMultiStateViewHelper!!.fastScrollerRecyclerView.setAlphabetIndexerVisibility(false)
        mMultiStateViewHelper!!.multiStateView.setBackgroundColor(secondaryBackground)
        mMultiStateViewHelper!!.multiStateView.setAnimateLayoutChanges(true)

        val multiStateView = mMultiStateViewHelper!!.multiStateView
        layoutPermissionErrorView(multiStateView, secondaryBackground)

        layoutSuggestionBackground()
    }

    private fun recolorQuickSearch() {
        // Returns when the quick search has not been built yet, since color changes can arrive at
        // any time.
        if (mMultiStateViewHelper == null || mAdapter == null) return

        val secondaryBackground = (presenter as DialerPresenter).backgroundColor

        mMultiStateViewHelper!!.multiStateView.setBackgroundColor(secondaryBackground)
        mAdapter!!.setViewHolderBackgroundColor(secondaryBackground)

        val multiStateView = mMultiStateViewHelper!!.multiStateView
        val permissionErrorView = multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
        if (permissionErrorView != null) {
            val permissionErrorTextView = permissionErrorView.findViewById<View>(
                    R.id.missing_permission_error_state_text_view) as TextView
            permissionErrorTextView.setTextColor(Coloring.getContrastColor(secondaryBackground))
        }

        val noDataTextView = mMultiStateViewHelper!!.noDataView
        noDataTextView.setTextColor(Coloring.getContrastColor(secondaryBackground))
    }

    /**
     * A granted permission or an empty box reattaches the provider when the presenter has been
     * cleaned, then shows content or the empty state depending on the data. Without permission and
     * with typed text, a permanent denial shows content, the feature flag shows the error view,
     * and otherwise the state is left as it is.
     */
    private fun refreshAdapter() {
        if (checkPermission(Manifest.permission.READ_CONTACTS) || mEditBox!!.text.toString().isEmpty()) {
            if ((presenter as DialerPresenter).isCleaned) {
                mAdapter!!.setDataProvider((presenter as DialerPresenter).quickSearchDataProvider)
            }
            mAdapter!!.notifyDataChanged()

            if ((presenter as DialerPresenter).isQuickSearchDataPresent()) {
                mMultiStateViewHelper!!.multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            } else {
                mMultiStateViewHelper!!.multiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
            }
        } else if (isPermissionNeverAskChecked(Manifest.permission.READ_CONTACTS)) {
            mMultiStateViewHelper!!.multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
        } else if (Settings.get(activity).getBool(ESetting.FeatureShowPermissionCustomButton)) {
            mMultiStateViewHelper!!.multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
        }
    }

    /**
     * With a 1000 px grid and a 144 px list item, the list area becomes 1000 + round(1.5 × 144) =
     * 1216 px; nothing changes outside dialogs, in DTMF mode or in landscape.
     */
    private fun resizeRecyclerForDialogs() {
        // inside a dialog in portrait the list gets the keypad height plus a part of a list item
        val dialerIsLessThanList = isInsideDialog() && !(presenter as DialerPresenter).isDtmfMode && AndroidUtils.isPortrait(activity)
        if (dialerIsLessThanList) {
            val multiRecycler = mMultiStateViewHelper!!.multiStateView
            val layoutParams = multiRecycler.layoutParams

            val gridHeight = resources.getDimensionPixelSize(R.dimen.dialer_grid_panel_height)
            val listHeight = Math.round(LIST_MULTI_WINDOW_SIZE_RATIO
                    * resources.getDimensionPixelSize(R.dimen.list_item_size))
            val fullHeight = gridHeight + listHeight

            layoutParams.height = fullHeight
        }
    }

    /**
     * Creates the adapter and replaces mAdapter; the data provider is attached later by
     * initializeRecycler or refreshAdapter.
     */
    private fun setAdapter(backgroundColor: Int) {
        val context = activity
        val recyclerView = mMultiStateViewHelper!!.recyclerView
        val manager = LinearLayoutManager(context)
        mAdapter = T9ContactAdapter(recyclerView)
        mAdapter!!.setViewHolderBackgroundColor(backgroundColor)
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
    }

    private fun setDialButtonBottomMargine() {
        // Sets the bottom margin to spacing_small and the other three margins to zero.
        val layoutParams = mBtnDial!!.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, activity.resources.getDimensionPixelOffset(R.dimen.spacing_small))
        mBtnDial!!.layoutParams = layoutParams
    }

    private fun setDialButtonOutline() {
        mBtnDial!!.outlineProvider = DialerButtonCustomizer.createOutlineProvider(activity,
                R.dimen.spacing_nano)
    }

    private fun setupAccountBalanceStatusError() {
        dispose(mAccountBalanceTimerDisposable)

        val airTimeSharingUnavailableTime = (presenter as DialerPresenter).accountBalanceTimeInterval

        mAccountBalance!!.visibility = View.VISIBLE
        mAccountBalance!!.setText(getString(R.string.tUnableRetrieveBalance))

        mAccountBalanceTimerDisposable = Single.timer(airTimeSharingUnavailableTime.toLong(),
                TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { timer, throwable -> hideAccountBalanceStatus() })
    }

    /**
     * These tags are what onClick turns into key events; the backspace DEL tag makes a click
     * delete a character and, outside DTMF mode, play a sound like any key.
     */
    private fun setupKeyEvents() {
        mBtn0!!.tag = KeyEvent.KEYCODE_0
        mBtn1!!.tag = KeyEvent.KEYCODE_1
        mBtn2!!.tag = KeyEvent.KEYCODE_2
        mBtn3!!.tag = KeyEvent.KEYCODE_3
        mBtn4!!.tag = KeyEvent.KEYCODE_4
        mBtn5!!.tag = KeyEvent.KEYCODE_5
        mBtn6!!.tag = KeyEvent.KEYCODE_6
        mBtn7!!.tag = KeyEvent.KEYCODE_7
        mBtn8!!.tag = KeyEvent.KEYCODE_8
        mBtn9!!.tag = KeyEvent.KEYCODE_9
        mBtnAsterisk!!.tag = KeyEvent.KEYCODE_STAR
        mBtnHash!!.tag = KeyEvent.KEYCODE_POUND
        mBtnBackspace!!.tag = KeyEvent.KEYCODE_DEL
    }

    /**
     * Shows a short toast next to the view: below it when the view's top is within one estimated
     * toast height of the screen top, otherwise above it. The x offset is taken from the screen
     * centre: a view at x = 900, 100 px wide, on a 1080 px screen gives 950 − 540 = 410. An empty
     * string shows nothing.
     */
    private fun showToolTip(view: View, str: CharSequence) {
        if (TextUtils.isEmpty(str))
            return

        val screenPos = IntArray(2)
        val displayFrame = Rect()
        view.getLocationOnScreen(screenPos)
        view.getWindowVisibleDisplayFrame(displayFrame)

        val context = view.context
        val width = view.width
        val height = view.height
        val centerX = screenPos[0] + width / 2
        val screenWidth = context.resources.displayMetrics.widthPixels
        // 48 dp at density 3 gives 144 px.
        val toastHeight = (ESTIMATED_TOAST_HEIGHT_DIPS * context.resources.displayMetrics.density).toInt()

        val toast = Toast.makeText(context, str, Toast.LENGTH_SHORT)

        if (screenPos[1] < toastHeight) {
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    centerX - screenWidth / 2, screenPos[1] - displayFrame.top + height)
        } else {
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    centerX - screenWidth / 2, screenPos[1] - displayFrame.top - toastHeight)
        }
        toast.show()
    }

    @SuppressLint("RxSubscribeOnError")
    private fun updateAccountBalancePoints(account: Account?) {
        // Returns at once without a known account or balance module, and leaves the balance view
        // as it is when air time sharing is not fully enabled or the screen is in a dialog.
        if (account == null || BriaGraph.accountBalanceModule == null) {
            return
        }
        if (BriaGraph.accountBalanceModule!!.isFullEnabledAirtimesharing(account) && !isInsideDialog()) {
            // Registered accounts drop any earlier subscription and show every emitted balance,
            // also storing it on the account; other states only hide the text.
            if (account.getState() == ERegistrationState.Registered) {
                hideAccountBalanceStatus()
                dispose(mAccountBalanceDisposable)

                mAccountBalanceDisposable = BriaGraph.accountBalanceModule!!
                        .getAirTimeSharingObservable(account)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<AirTimeSharingData?> { airTimeSharingData ->
                    val points = airTimeSharingData!!.amount
                    val currency = airTimeSharingData.currency
                    mAccountBalance!!.visibility = View.VISIBLE
                    mAccountBalance!!.text = BriaGraph.accountBalanceModule!!.getFormattedPoints(points, currency)
                    BriaGraph.accountBalanceModule!!.storeAccountPoints(account, points, currency)
                }, Consumer<Throwable> { e -> Log.e(TAG, "Unable to update account balance", e) })
            } else {
                hideAccountBalanceStatus()
            }
        }
    }

    /**
     * The icon shows transfer or call mode; when the presenter cannot dial, the button is disabled
     * and drawn at 0.5 alpha.
     */
    private fun updateDialButton() {
        val transfer = (presenter as DialerPresenter).isTransfer
        mBtnDialIcon!!.setImageResource(if (transfer) R.drawable.btn_transfer_add_call else R.drawable.btn_dialpad_call_normal)

        val canDial = (presenter as DialerPresenter).canDial()
        val alpha: Float
        alpha = if (canDial) ALPHA_FULL else ALPHA_DIMMED
        mBtnDial!!.isEnabled = canDial
        mBtnDial!!.alpha = alpha
    }

    /**
     * Decides whether keypad and list both fit. With a 1920 px screen, 72 px status bar, 144 px
     * navigation bar and 168 px toolbar, the content height is 1536; in portrait one 144 px list
     * item is taken off, giving 1392, and 1392 − 1000 (grid) = 392 is not below round(144 / 2) =
     * 72, so nothing overflows. A content height of 1100 gives 956 − 1000 = −44, which overflows.
     */
    private fun updateMultiWindowLayout() {
        val landscape = AndroidUtils.isLandscape(activity)
        val multiWindowMode = AndroidUtils.isInMultiWindowMode(activity)

        // calculate the available height
        val totalScreenHeight = AndroidUtils.Screen.getScreenSize(activity).y
        val statusBarHeight = AndroidUtils.getStatusBarHeight(activity)
        val navigationBarHeight = AndroidUtils.getNavigationBarHeight(activity)
        val contentHeight = totalScreenHeight - statusBarHeight - navigationBarHeight - mFakeToolbar!!.height

        var requestLayout = false

        var verticalSpaceTaken = contentHeight - if (landscape) 0 else resources.getDimensionPixelSize(R.dimen.list_item_size)
        var dialpadOverflows = verticalSpaceTaken - resources.getDimensionPixelSize(R.dimen.dialer_grid_panel_height) < Math.round(resources.getDimensionPixelSize(R.dimen.list_item_size) / 2f)

        // Multi-window or overflow right-aligns the number with no start padding and puts the
        // adapter in multi-window mode; otherwise the number is centred with equal side padding.
        if (multiWindowMode || dialpadOverflows) {
            mEditBox!!.setPadding(0, 0, mEditBox!!.paddingEnd, 0)
            mEditBox!!.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            mAdapter!!.setMultiWindowMode(true)
        } else {
            mEditBox!!.setPadding(mEditBox!!.paddingEnd, 0, mEditBox!!.paddingEnd, 0)
            mEditBox!!.gravity = Gravity.CENTER
            mAdapter!!.setMultiWindowMode(false)
        }

        val appConfig = activity.applicationContext.resources.configuration
        val portrait = appConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // The input row shrinks to action bar height only when the activity is landscape and in
        // multi-window while the application configuration reports portrait.
        if (landscape && multiWindowMode && portrait) {
            mDialerGridInputRow!!.layoutParams.height = resources.getDimensionPixelOffset(
                    R.dimen.actionBarHeight)
        } else {
            mDialerGridInputRow!!.layoutParams.height = resources.getDimensionPixelOffset(
                    R.dimen.dialer_grid_panel_input_height)
        }

        if (!landscape && dialpadOverflows) {
            // not enough room for the list: hide it and give the keypad the remaining height
            if (mMultiStateViewHelper != null) {
                mMultiStateViewHelper!!.multiStateView.visibility = View.GONE
            }

            // In the overflow example the list is hidden and the grid takes the 956 px left over.
            mGridPanel!!.layoutParams.height = verticalSpaceTaken

            requestLayout = true
        }
        if (requestLayout) {
            // The layout request is posted so it runs after the current pass.
            post { layout.requestLayout() }
        }
    }

    private fun updateOverflowIcon() {
        // This only hides the icon; nothing in this class makes it visible again.
        if (isInsideDialog() || !Utils.Build.isDebug(activity)) {
            mOverflowIcon!!.visibility = View.GONE
        }
    }

    /**
     * The background shows for an empty box, or for typed text with no list items while the state
     * is content (no permission or permanent denial). Typed text with zero items in the empty or
     * error state keeps the list visible, so its message shows. Dialogs and DTMF mode are skipped.
     */
    private fun updateSuggestionBackground() {
        if (isInsideDialog() || (presenter as DialerPresenter).isDtmfMode) {
            return
        }

        val noMatches: Boolean
        if (mEditBox!!.text.length > 0) {
            val recyclerView = mMultiStateViewHelper!!.recyclerView
            if (recyclerView.adapter!!.itemCount > 0) {
                noMatches = false
            } else {
                noMatches = mMultiStateViewHelper!!.multiStateView.viewState == MultiStateView.VIEW_STATE_CONTENT
            }
        } else {
            noMatches = true
        }
        mSuggestionBackgroundImage!!.visibility = if (noMatches) View.VISIBLE else View.GONE
        // when background is hidden - the list should be visible and vice-versa
        mMultiStateViewHelper!!.multiStateView.visibility = if (noMatches) View.GONE else View.VISIBLE
    }

    /**
     * Grab call and quick start share the quick menu icon; Hidden uses INVISIBLE, so the icon
     * keeps its space. A visible icon is wrapped in a state drawable built from the phone text and
     * selection colors.
     */
    private fun updateVmIcon() {
        mBtnVoicemailIcon!!.visibility = View.VISIBLE

        when ((presenter as DialerPresenter).vmStatus) {
            DialerPresenter.EVMStatus.VoiceMail -> mBtnVoicemailIcon!!.setImageResource(R.drawable.ic_baseline_voicemail_24px)

            DialerPresenter.EVMStatus.GrabCall, DialerPresenter.EVMStatus.QuickStartMenu -> mBtnVoicemailIcon!!
                    .setImageResource(R.drawable.btn_dialer_quick_menu)
            DialerPresenter.EVMStatus.Hidden -> mBtnVoicemailIcon!!.visibility = View.INVISIBLE
        }
        if (mBtnVoicemailIcon!!.visibility == View.VISIBLE) {
            val voicemailIcon = mBtnVoicemailIcon!!.drawable
            val textColor = Coloring.decodeColor(BriaGraph.settings.getStr(ESetting.ColorPhoneText))
            val selectionColor = Coloring.decodeColor(BriaGraph.settings.getStr(ESetting.ColorPhoneSelection))
            mBtnVoicemailIcon!!.setImageDrawable(BriaGraph.coloring.createContrastStateDrawable(textColor, selectionColor, voicemailIcon))
        }
    }

    /**
     * Skipped in DTMF mode, where the account views are hidden; it also refreshes the balance for
     * the primary account.
     */
    fun updateAccountInfo() {
        if ((presenter as DialerPresenter).isDtmfMode) return

        val accountInfo = (presenter as DialerPresenter).accountInfo
        Log.d(TAG, "updateAccountInfo(), name=" + accountInfo.accountName
                + ", status=" + accountInfo.accountStatus)

        mAccountStatus!!.setText(accountInfo.accountStatus)
        mAccountName!!.setText(accountInfo.accountName)

        mAccountMainIcon!!.setImageResource(accountInfo.accountStatusIconResId)
        mAccountGcmIcon!!.setImageResource(accountInfo.accountPushIconResId)

        mAccountIcon!!.visibility = if (accountInfo.isAccountSelectionPossible) View.VISIBLE else View.GONE

        updateAccountBalancePoints((presenter as DialerPresenter).primaryAccount)
    }

    companion object {

        private const val TAG = "DialerScreen"

        /**
         * Bundle keys read from the screen's config by the handleIntent methods and onStart.
         */
        val KEY_DIAL_NUMBER = "KEY_DIAL_NUMBER"
        val KEY_ADD_CALL = "KEY_ADD_CALL"
        val KEY_TRANSFER_CALL = "KEY_TRANSFER_CALL"
        val KEY_DTMF_MODE = "KEY_DTMF_MODE"

        /**
         * Distinct dialog ids passed to showDialog and matched in createDialog and
         * onDialogDismissed.
         */
        private val DIALOG_NOTIFICATION = 13631489
        private val DIALOG_GOOD_HELP = 13631490
        private val DIALOG_DND = 13631491
        /**
         * Used for both the account selection and the quick start screens, which onNewMessage
         * tells apart by sender.
         */
        private const val REQUEST_CODE_SELECT_ACCOUNT = 8

        /**
         * Above this length keypad presses play no sound and long-pressing 0 types no plus.
         */
        private val EDIT_BOX_MAX_SIZE = 63

        private val KEYPAD_ANIMATION_DURATION = 300 // in milliseconds

        private val ALPHA_DIMMED = 0.5f
        private val ALPHA_FULL = 1.0f

        /**
         * Debounce for quick-search filtering in onCreate.
         */
        private val TYPING_DELAY = 500  // in milliseconds

        /**
         * Bundle key written in onSaveState and read back in onCreate.
         */
        val SAVED_TYPED_NUMBER = "SAVED_TYPED_NUMBER"

        // estimated toast height in dp
        private val ESTIMATED_TOAST_HEIGHT_DIPS = 48

        // list height inside a dialog, in list items
        private val LIST_MULTI_WINDOW_SIZE_RATIO = 1.5f
    }
}
