/*
 * Adds to the registration context the SIP SDK account and the latest account-status event, both
 * plain settable fields that start as null.
 */
package com.lanvino.common.controller.accounts_old.registration;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.pb.Account;

public class SipRegContext extends RegContext
{
  private SipAccount sdkAccount;
  /**
   * Overwritten on each setSdkEvent; only the most recent event is kept.
   */
  private Account.AccountEvents.AccountStatusChangedEvent currentEvent;
  
  public SipRegContext(RegManager regCtrl)
  {
    super(regCtrl);
  }
  
  public SipAccount getSdkAccount()
  {
    return sdkAccount;
  }
  
  public Account.AccountEvents.AccountStatusChangedEvent getSdkEvent()
  {
    return currentEvent;
  }
  
  public void setSdkAccount(SipAccount sdkAccount)
  {
    this.sdkAccount = sdkAccount;
  }
  
  public void setSdkEvent(Account.AccountEvents.AccountStatusChangedEvent sdkEvent)
  {
    this.currentEvent = sdkEvent;
  }
  
}
