/*
 * Common base for the SIP and XMPP registration statecharts: it keeps the manager, account and
 * status observer, declares login, logout and abort, and turns SDK status values into observer
 * callbacks. The account's Nickname setting is passed to the Statechart constructor.
 */
package com.lanvino.common.controller.accounts_old.registration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.accounts_old.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.util.statecharts.Statechart;
import com.lanvino.common.util.statecharts.StatechartException;

public abstract class RegStatechartBase extends Statechart implements IRegCtrlActions
{
  protected RegManager mRegManager;
  protected Account mAccount;
  protected IRegStatusObserver mObserver;
  
  public RegStatechartBase(@Nullable Context ctx, RegManager regManager, Account account, IRegStatusObserver observer) throws StatechartException
  {
    super(ctx, account.getStr(EAccountSetting.Nickname), true);
    mRegManager = regManager;
    mAccount = account;
    mObserver = observer;
  }
  
  public abstract boolean login(INetworkObserver.ENetworkType eNetType);
  public abstract void logout();
  public abstract void abort();
  
  /**
   * Does nothing when the observer or status is null; otherwise it wraps sipCode, reason and
   * reasonText in an SdkRegInfo for the stored account.
   */
  public void fireStatusChange(EAccountStatus status, int sipCode, int detail, int reason, String reasonText)
  {
    if(mObserver != null && status != null)
      mObserver.onRegStatusChanged(mAccount, status, new IRegStatusObserver.SdkRegInfo(sipCode, reason, reasonText));
  }

  public Account getAccount() 
  {
    return mAccount;
  }
}
