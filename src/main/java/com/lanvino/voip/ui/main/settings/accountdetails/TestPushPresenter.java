/*
 * Runs a push test for one account and holds its outcome for a screen to draw. The account id must
 * be set before the presenter is subscribed, because onSubscribe starts testPush while the state
 * is None. The account reports back through mPushTestListener. Every state change fires REFRESH,
 * and the screen then reads the state, result and messages through the getters.
 */
package com.lanvino.voip.ui.main.settings.accountdetails;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.accounts.IPushTestListener;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.Accounts;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.voip.R;

public class TestPushPresenter extends AbstractPresenter {

	public enum Events implements IPresenterEventTypeEnum {REFRESH;}
	
	public enum ETestPushState {
		None,
		Progress,
		Failure,
		Success
	}

	
	private int mAccountId;
	private ETestPushState mState;
	private String mProgressMessage;
	private String mResult;
	private String mMessage;

	
	/**
	 * On completion, records Success or Failure with a localized result and keeps the detail
	 * message only on failure. It then reports to analytics and deletes the account found by
	 * numeric id. It looks an account up again by the deleted one's identifier and, if one is
	 * found, disables and re-enables it.
	 */
	private IPushTestListener mPushTestListener = new IPushTestListener() {
		
		@Override
		public void onPushTestStatus(boolean bSuccess, String sMessage) {
			mState = bSuccess ? ETestPushState.Success : ETestPushState.Failure;
			mResult = getString(bSuccess ? R.string.tPushTestSuccess : R.string.tPushTestFailure);
			if (!bSuccess) {
				mMessage = sMessage;
			} else {
				mMessage = "";
			}
			firePresenterEvent(Events.REFRESH);
			
			BIAnalytics.get().reportPushTestStatus(mAccountId, bSuccess, sMessage);
			
			Account account = getAccounts().getAccount(mAccountId); 
			String id = null;
			if(account != null) {
				id = account.getIdentifier();
				getAccounts().deleteAccount(account);
			}
			// If no account had mAccountId, id stays null and this lookup is made with null.
			account = getAccounts().getAccount(id);
			if(account != null) {
				getAccounts().disableAccount(account);
				getAccounts().enableAccount(account);
			}
		}
	};

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

	public void cancelTest() {
		finish();
	}
	
	public void finish() {
		mState = ETestPushState.None;
	}
	
	
	public String getMessage() {
		return mMessage;
	}

	public String getProgressMessage() {
		return mProgressMessage;
	}

	public String getResult() {
		return mResult;
	}

	public ETestPushState getState() {
		return mState;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mState = ETestPushState.None;

	}

	@Override
	protected void onSubscribe() {
		super.onSubscribe();
		
		// A resubscribe starts a test only from None, so one after a configuration change does not
		// restart a test that is running or finished.
		if (mState == ETestPushState.None) {
			testPush();
		}
	}
	
	public void setAccountId(int id) {
		mAccountId = id;
	}
	
	
	public void testPush() {
		mState = ETestPushState.Progress;
		mProgressMessage = getString(R.string.tPushTestProgressMsg);
		boolean bInProgress = false;
		Account a = Accounts.get(getContext()).getAccount(mAccountId);
		if (a != null) {
			bInProgress = a.testPush(mPushTestListener);
		}
		
		// A missing account, or testPush returning false, ends the test at once as a Failure, and
		// the listener is then never called.
		if (!bInProgress) {
			mState = ETestPushState.Failure;
			mResult = getString(R.string.tPushTestFailure);
			mMessage = "Error initiating test";
		}
		firePresenterEvent(Events.REFRESH);
	}

}
