/*
 * Holds the state shared by one registration state chart: the registration manager, fixed at
 * construction, and the account, which stays null until setAccount is called. SipRegContext builds
 * on it with SIP SDK state.
 */
package com.lanvino.common.controller.accounts_old.registration;

import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.util.statecharts.StateChartContext;

/**
 * Base state chart context for account registration. Holds the account and the registration manager.
 */
public abstract class RegContext extends StateChartContext 
{
  /**
   * Null until setAccount runs; getAccount returns whatever was last set, including null.
   */
  private Account account;
  private RegManager regManager;
  
  protected RegContext(RegManager regCtrl) 
  {
    regManager = regCtrl;
  }

  /*****************************************************************************
   * RegContext API
   ****************************************************************************/

  public Account getAccount() 
  {
    return account;
  }

  public RegManager getRegManager() 
  {
    return regManager;
  }

  public void setAccount(Account account) 
  {
    this.account = account;
  }

}
