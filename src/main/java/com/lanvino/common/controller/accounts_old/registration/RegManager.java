/*
 * Keeps one registration statechart per account id and creates the SIP or XMPP SDK account for it
 * from app and account settings. Statecharts are built lazily by getStatechart and cached in
 * mRegStatecharts; most public methods fetch one there and then reach the SDK account that
 * statechart holds. loginAccount rebuilds settings from the current network state, compares them
 * with what the SDK account holds, and on a difference disables and removes the old SDK account
 * and statechart before logging in on a new statechart. newAccountSdk and newXmppAccountSdk create
 * the SDK account, set its mobile-network restriction, attach the statechart's handler and store
 * the account in the statechart. Status events from statecharts return through onRegStatusChanged
 * and go on to a single observer.
 */
package com.lanvino.common.controller.accounts_old.registration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts_old.AccountsFilter;
import com.lanvino.common.controller.accounts_old.EAccountStatus;
import com.lanvino.common.controller.accounts_old.IAccountsProvider;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkData;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.statecharts.StatechartException;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Phone;
import com.rendator.sdk.pb.Xmpp;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements the observer interface so it can hand itself to every statechart as the status
 * observer and relay each event onward.
 */
public class RegManager implements IRegStatusObserver 
{

  private final static String LOG_TAG = "RegManager";
  private ISettings<ESetting> mSettings;
  /**
   * Keyed by Account.getId(); getStatechart adds entries only when construction succeeds and
   * removeAccountSdk is the only method that removes them. The map is not synchronized.
   */
  private HashMap<Integer, RegStatechartBase> mRegStatecharts = new HashMap<Integer, RegStatechartBase>();
  private final SipPhoneAndroid mSipPhoneAndroid;
  private final NetworkModule mNetworkModule;
  /**
   * Held weakly, so get() may return null once the Context is collected; that null is passed on to
   * statecharts and mapping calls unchanged.
   */
  private WeakReference<Context> mContextRef;
  /**
   * Used only by loginAllEnabledAccounts.
   */
  private IAccountsProvider mAccountsProvider;
  /**
   * May be null; onRegStatusChanged checks for that before relaying.
   */
  private IRegStatusObserver mObserver;
  /**
   * Overwritten in the constructor, from string resources when a Context is given and with empty
   * strings when it is null; both messages are handed to every SIP statechart.
   */
  private String mMessageRestrictedNetwork =  "Restricted Network : RegManager.java";
  private String mMessageNoNetwork= "No Network : RegManager.java";

  public RegManager(Context ctx, SipPhoneAndroid sipPhone, IAccountsProvider accountsProvider, ISettings<ESetting> settings, IRegStatusObserver ob) 
  {
    mContextRef = new WeakReference<Context>(ctx);
    mSettings = settings;
   
    mAccountsProvider = accountsProvider;
    mObserver = ob;
    mSipPhoneAndroid = sipPhone;
    mMessageRestrictedNetwork = (ctx == null) ? "" :ctx.getString(R.string.tCellDataConnectionIsNotEnabled);
    mMessageNoNetwork = (ctx == null) ? "" :ctx.getString(R.string.tNoDataNetworkAvailable);
    // Taken from a global module instance rather than passed in; the field is final, so it stays
    // fixed for the manager's lifetime.
    mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
  }

  /** compares 2 AccountSettings objects w/o throwing an exception */
  private boolean accountSettingsCompare(Account.AccountSettings a, Account.AccountSettings b) 
  {
    // Strings go through Utils.equals and all other fields through !=, and the first mismatch
    // returns false. Fields not listed are ignored, so a change only in one of them is not seen as
    // a change by loginAccount.
    if (a.getUseOutbound() != b.getUseOutbound())           return false;
    if (!Utils.equals(a.getAuthUsername(),  b.getAuthUsername())) return false;
    if (!Utils.equals(a.getUsername(),      b.getUsername())) return false;
    if (!Utils.equals(a.getDisplayName(),   b.getDisplayName())) return false;
    if (!Utils.equals(a.getDomain(),        b.getDomain())) return false;
    if (!Utils.equals(a.getOutboundProxy(), b.getOutboundProxy())) return false;
    if (!Utils.equals(a.getPassword(),      b.getPassword())) return false;
    if (a.getRegistrationIntervalSeconds()  != b.getRegistrationIntervalSeconds()) return false;
    if (a.getUseOutbound()                  != b.getUseOutbound()) return false;
    if (a.getUseImsAuthHeader()             != b.getUseImsAuthHeader()) return false;
    if (a.getSipTransportType()             != b.getSipTransportType()) return false;
    if (a.getUdpKeepAliveTime()             != b.getUdpKeepAliveTime()) return false;
    if (a.getTcpKeepAliveTime()             != b.getTcpKeepAliveTime()) return false;
    if (a.getIgnoreCertVerification()       != b.getIgnoreCertVerification()) return false;
    if (a.getSessionTimerMode()             != b.getSessionTimerMode()) return false;
    if (a.getSessionTimerMode()             != b.getSessionTimerMode()) return false;
    if (!Utils.equals(a.getSourceAddress(),        b.getSourceAddress())) return false;
    if (a.getUseMethodParamInReferTo()      != b.getUseMethodParamInReferTo()) return false;
    if (a.getSSLVersion()                   != b.getSSLVersion()) return false;
    if (a.getIpVersion()                    != b.getIpVersion()) return false;
    return true;
  }

  @NonNull
  private SipPhoneAndroid getSdk() 
  {
    return mSipPhoneAndroid;
  }
  
  /**
   * Creates the statechart on first use. An unknown account type returns null and caches nothing.
   * If construction throws, the exception is logged, nothing is cached, and the next call tries
   * again.
   */
  private RegStatechartBase getStatechart(com.lanvino.common.controller.accounts_old.Account account) 
  {
    // Looked up by account id, so two Account objects with the same id share one statechart.
    RegStatechartBase statechart = mRegStatecharts.get(account.getId());
    if (statechart == null) 
    {
      if (account.getType() == EAccountType.Sip) 
      {
        try 
        {
          // The SIP statechart gets the SDK phone and both network messages; this manager is
          // passed both as the manager and as the status observer.
          statechart = new SipRegStatechart(mContextRef.get(), getSdk(), this, account, this, mMessageRestrictedNetwork, mMessageNoNetwork);
        } catch (StatechartException ex) 
        {
          Log.e(LOG_TAG, "getStatechart - SIP statechart creation failed: " + ex);
          statechart = null;
        }
      } else if (account.getType() == EAccountType.Xmpp) 
      {
        try 
        {
          // The XMPP statechart gets neither the SDK phone nor the network messages; this manager
          // again serves as both manager and observer.
          statechart = new XmppRegStatechart(mContextRef.get(), this, account, this);
        } catch (StatechartException ex) 
        {
          Log.e(LOG_TAG, "getStatechart - XMPP statechart creation failed: " + ex);
          statechart = null;
        }
      } else 
      {
        Log.e(LOG_TAG, "getStatechart - unknown account type: " + account.getType());
        return null;
      }
      if (statechart != null)
        mRegStatecharts.put(account.getId(), statechart);
    }
    return statechart;
  }

  /**
   * Returns, as text, the first non-loopback address of the first interface whose display name
   * starts with ppp, tun, tap or l2t. It returns the empty string when no such address exists or
   * when enumeration throws SocketException.
   */
  private String getVpnLocalIp() 
  {
    final String LOCAL_IP_EMPTY = "";
    try 
    {
      // NetworkInterface.getNetworkInterfaces returns null when the device has no interfaces,
      // which the loop condition guards against.
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) 
      {
        final NetworkInterface netInterface = en.nextElement();
        final String displayName = netInterface.getDisplayName();
        // Names shorter than three characters cannot carry any of the prefixes, and substring(0,
        // 3) would throw on them.
        if( displayName == null || displayName.length() < 3 )
          continue;
        final String prefix = displayName.substring( 0, 3 );
        if( !prefix.equals( "ppp" ) && !prefix.equals( "tun" ) && !prefix.equals( "tap" ) && !prefix.equals( "l2t" ) )
          continue;
        for( Enumeration<InetAddress> ips = netInterface.getInetAddresses(); ips.hasMoreElements(); ) 
        {
          final InetAddress inetAddress = ips.nextElement();
          if (!inetAddress.isLoopbackAddress()) 
          {
            final String ipAdderssAsText = Utils.getIpAddressAsText(inetAddress.getAddress());
            // When the bytes cannot be turned into text, the next address on the same interface is
            // tried.
            if (TextUtils.isEmpty(ipAdderssAsText)) 
            {
              Log.w(LOG_TAG,"Faild to get IP address from byte array");
              continue;
            }
            return ipAdderssAsText;
          }
        }
      }
    }
    catch( SocketException e ) 
    {
      Log.e(LOG_TAG, e.toString());
    }
    return LOCAL_IP_EMPTY;
  }

  /**
   * Returns true when the settings the app would use now differ from those the SDK account holds
   * for the current network category, or when the SDK account holds none.
   */
  private boolean haveSipSettingsChanged(com.lanvino.common.controller.accounts_old.Account account, SipAccount sipAccount) 
  {
    // The IPv6 address is passed to the mapping only while Wi-Fi is connected, using the same
    // arguments as the Wi-Fi form built in newAccountSdk.
    NetworkData networkData = mNetworkModule.getIpv6NetworkInterface();
    String networkLocalIp = networkData != null ? networkData.getIpv6() : null;
    Account.AccountSettings localSettings = TypeMapping.mapAccountSettings(mContextRef.get(), account, getSettings(), true,    
        isVpnActive(account),
        mNetworkModule.isWifiConnected() ? networkLocalIp : null, 
            null, 
            null);
    // network category: 1 = wifi, 2 = mobile
    Account.AccountSettings oldSettings = sipAccount.getSettings(mNetworkModule.isWifiConnected() ? 1 : 2);
    // Only a non-null stored set that matches field by field counts as unchanged.
    if( oldSettings != null && accountSettingsCompare(oldSettings, localSettings) ) 
      return false;
    return true;
  }

  /**
   * Maps XMPP settings for the current Wi-Fi state and compares them with the SDK account's
   * settings; a null stored set counts as changed.
   */
  private boolean haveXmppSettingsChanged(com.lanvino.common.controller.accounts_old.Account account, XmppAccount xmppAccount) 
  {
    Xmpp.XmppAccountSettings localSettings = TypeMapping.mapXmppAccountSettings(account,mNetworkModule.isWifiConnected());
    Xmpp.XmppAccountSettings oldSettings = xmppAccount.getSettings();
    if(oldSettings == null)
      Log.d(LOG_TAG, "currentsettings = null");
    
    if( oldSettings != null && xmppAccountSettingsCompare(oldSettings, localSettings) ) 
      return false;
    Log.d(LOG_TAG, "xmpp settings have changed");
    return true;
  }
  
  /**
   * Compares the fields read through getNano() one by one, plus the IP version read from the
   * wrapper itself; the first mismatch returns false.
   */
  private boolean xmppAccountSettingsCompare(Xmpp.XmppAccountSettings a, Xmpp.XmppAccountSettings b) 
  {
    if (!Utils.equals(a.getNano().username,  b.getNano().username)) return false;
    if (!Utils.equals(a.getNano().domain,      b.getNano().domain)) return false;
    if (a.getNano().port  != b.getNano().port) return false;
    if (!Utils.equals(a.getNano().password, b.getNano().password)) return false;
    if (a.getNano().ignoreCertVerification != b.getNano().ignoreCertVerification) return false;
    if (!Utils.equals(a.getNano().proxy, b.getNano().proxy)) return false;
    if (!Utils.equals(a.getNano().resource, b.getNano().resource)) return false;
    if (a.getNano().usePingKeepAlive  != b.getNano().usePingKeepAlive) return false;
    if (a.getNano().keepAliveTime != b.getNano().keepAliveTime) return false;
    if (a.getNano().priority                  != b.getNano().priority) return false;
    if (a.getXmppIpVersion()                  != b.getXmppIpVersion()) return false;
    
    Log.d(LOG_TAG, "returning true");
    return true;
  }

  // register account state change handler
  public void addHandler( com.lanvino.common.controller.accounts_old.Account account ) 
  {
    // Accounts of any other type are left untouched.
    if (account.getType() == EAccountType.Sip ) 
    {
      // The handler is attached to the SDK account the statechart holds, so newAccountSdk (or
      // newXmppAccountSdk) must have run for this account first.
      final SipRegStatechart statechart = (SipRegStatechart)getStatechart(account);
      final SipAccount sipAccount = statechart.getSdkAccount();
      sipAccount.addHandler(statechart.getSipAccountHandler());
    } else if (account.getType() == EAccountType.Xmpp) 
    {
      XmppRegStatechart statechart = (XmppRegStatechart)getStatechart(account);
      XmppAccount xmppAccount =  statechart.getSdkAccount();
      xmppAccount.addHandler(statechart.getXmppAccountHandler());
    }
  }
  
  /**
   * Fetches or creates the account's statechart and disables its SDK account when one is attached,
   * otherwise it only logs. Other account types only log an error.
   */
  public void disableAccountSdk(com.lanvino.common.controller.accounts_old.Account account) 
  {
    Log.d(LOG_TAG, "123qwe disableAccountSdk");
    if (account.getType() == EAccountType.Sip) 
    {
      SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
      SipAccount sipAccount = statechart.getSdkAccount();
      if (sipAccount != null) 
      {
        sipAccount.disable();
      } else 
      {
        Log.d(LOG_TAG, "123qwe disableAccountSdk - SipAccount not found");
      }
    } else if (account.getType() == EAccountType.Xmpp) 
    {
      XmppRegStatechart statechart = (XmppRegStatechart)getStatechart(account);
      XmppAccount xmppAccount =  statechart.getSdkAccount();
      if (xmppAccount != null) 
      {
        xmppAccount.disable();
      } else 
      {
        Log.d(LOG_TAG, "123qwe disableAccountSdk - XmppAccount not found");
      }
    } else 
    {
      Log.e(LOG_TAG, "disableAccountSdk - Invalid account type");
    }
  }

  /**
   * Mirrors disableAccountSdk but calls enable on the attached SDK account.
   */
  public void enableAccountSdk(com.lanvino.common.controller.accounts_old.Account account) 
  {
    Log.d(LOG_TAG, "123qwe enableAccountSdk");
    if (account.getType() == EAccountType.Sip) 
    {
      SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
      SipAccount sipAccount = statechart.getSdkAccount();
      if (sipAccount != null) 
      {
        sipAccount.enable();
      } else 
      {
        Log.d(LOG_TAG, "123qwe enableAccountSdk - SipAccount not found");
      }
    } else if (account.getType() == EAccountType.Xmpp) 
    {
      XmppRegStatechart statechart = (XmppRegStatechart)getStatechart(account);
      XmppAccount xmppAccount =  statechart.getSdkAccount();
      if (xmppAccount != null) 
      {
        xmppAccount.enable();
      } else 
      {
        Log.d(LOG_TAG, "123qwe enableAccountSdk - XmppAccount not found");
      }
    } else 
    {
      Log.e(LOG_TAG, "enableAccountSdk - Invalid account type");
    }
  }

  public ISettings<ESetting> getSettings() 
  {
    return mSettings;
  }

  // VPN counts as active when a VPN interface has an address and the account does not use the default interface
  boolean isVpnActive( com.lanvino.common.controller.accounts_old.Account account ) 
  {
    // Each call enumerates the network interfaces again through getVpnLocalIp.
    ENetworkInterfaceType intefaceType = (ENetworkInterfaceType) account.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
    // Example: tun0 has an address and the preference is anything but Default, so the result is
    // true; with no matching interface it is false whatever the preference.
    return (!TextUtils.isEmpty(getVpnLocalIp()) && intefaceType != ENetworkInterfaceType.Default);
  }

  /**
   * Logs in through the account's statechart and returns what statechart.login reports. First it
   * replaces the statechart when the SDK settings have drifted from the app settings, and it
   * returns false when no statechart can be created.
   */
  public boolean loginAccount(com.lanvino.common.controller.accounts_old.Account account) 
  {
    Log.d(LOG_TAG, "login");
    boolean loginResult = false;
    RegStatechartBase statechart = getStatechart(account);
    if (statechart != null) 
    {
      
      if( account.getType() == EAccountType.Sip )
      {
        Log.d(LOG_TAG, "logging in SIP");
        SipRegStatechart sipStatechart = (SipRegStatechart) statechart;
        SipAccount sipAccount = sipStatechart.getSdkAccount();
        // A statechart with no SDK account skips the comparison and logs in as it is.
        if( sipAccount != null && haveSipSettingsChanged(account, sipAccount) ) 
        {
          Log.d(LOG_TAG, "Setting have changed, deleting old statechart");
          // Must run before removeAccountSdk, because disableAccountSdk reaches the SDK account
          // through the cached statechart that removal drops.
          disableAccountSdk(account);
          removeAccountSdk( account );
          // removeAccountSdk dropped the old entry, so getStatechart builds a new statechart under
          // the same id.
          statechart = getStatechart( account );
        }
      }
      else if( account.getType() == EAccountType.Xmpp )
      {
        Log.d(LOG_TAG, "logging in XMPP");
        XmppRegStatechart xmppStatechart = (XmppRegStatechart) statechart;
        XmppAccount xmppAccount = xmppStatechart.getSdkAccount();
        if( xmppAccount == null)
          Log.d(LOG_TAG, "SDK acc is null");
        if( xmppAccount != null && haveXmppSettingsChanged(account, xmppAccount) ) 
        {
          Log.d(LOG_TAG, "Setting have changed, deleting old statechart");
          disableAccountSdk(account);
          removeAccountSdk( account );
          statechart = getStatechart( account );
        }
      }
     
    }
    if (statechart != null)
      loginResult = statechart.login( mNetworkModule.getConnectionType() );
    if(loginResult)
      Log.d(LOG_TAG, "login success");  
    else
      Log.d(LOG_TAG, "login failure");  
    return loginResult;
  }

  public void loginAllEnabledAccounts() 
  {
    // Results of the individual logins are ignored, so one failure does not stop the rest.
    for (com.lanvino.common.controller.accounts_old.Account account : mAccountsProvider.getAccounts(AccountsFilter.ENABLED)) 
    {
      loginAccount(account);
    }
  }

  public void logoutAccount(com.lanvino.common.controller.accounts_old.Account account) 
  {
    Log.d(LOG_TAG, "logout");
    // Returns early for an Unregistered account, so no statechart is created just to log out.
    if ( account.getAccountStatus() == EAccountStatus.Unregistered) 
      return;
    RegStatechartBase statechart = getStatechart(account);
    statechart.logout();
  }

  public void logoutAllAcounts() 
  {
    // Only accounts with a cached statechart are logged out. If a logout added or removed map
    // entries, this iterator would throw ConcurrentModificationException.
    Iterator<RegStatechartBase> iter = mRegStatecharts.values().iterator();
    while (iter.hasNext()) 
    {
      RegStatechartBase statechart = iter.next();
      statechart.logout();
    }
  }

  // create SDK account and attach it to the account state machine
  public SipAccount newAccountSdk(com.lanvino.common.controller.accounts_old.Account account) 
  {
    Log.d(LOG_TAG,"123qwe newAccountSdk");

    Account.AccountSettings localSettings;
    
    final NetworkData networkData = mNetworkModule.getIpv6NetworkInterface();
    final String networkLocalIp = networkData != null ? networkData.getIpv6() : null;
    
    
    // Built with the same arguments as in haveSipSettingsChanged, so while the network state and
    // settings stay the same, the next login finds nothing changed and keeps this account.
    localSettings = TypeMapping.mapAccountSettings(mContextRef.get(), account, getSettings(), true,
        isVpnActive(account),
        mNetworkModule.isWifiConnected() ? networkLocalIp : null, 
            null,
            null);
    
    SipAccountApi sipAccountApi = SipAccountApi.get(getSdk());
    SipAccount sipAccount = sipAccountApi.newAccount(localSettings);
    // network category: 1 = wifi, 2 = mobile
    sipAccount.removeRestrictedNetwork(2);

    // The mobile restriction is cleared above and added back when either flag is false. Example:
    // Allow3gCall true and the account flag false leads to a restricted account; both flags true
    // leave it unrestricted.
    boolean allow3gCall = getSettings().getBool(ESetting.Allow3gCall);
    boolean allow3gCallAcc = account.getAllow3gCallAcc(mContextRef.get());


    if (! allow3gCall || ! allow3gCallAcc) {
      sipAccount.addRestrictedNetwork(2);
    }

    // May create the statechart here. Its handler is attached before applySettings runs, so the
    // statechart already listens when the settings take effect.
    RegStatechartBase statechart = getStatechart(account);
    final SipRegStatechart sipStatechart = (SipRegStatechart) statechart;
    Log.d(LOG_TAG,"statechart = "+sipStatechart);
    sipAccount.addHandler(sipStatechart.getSipAccountHandler());

    // default conversation settings for this SDK account
    final Conversation.ConversationSettings conversationSettings = 
        TypeMapping.mapConversationSettings(account, getSettings(), true, isVpnActive(account));
    // The conversation defaults apply to this SDK account only.
    SipConversationApi sipConversationApi = SipConversationApi.get(sipAccount);
    sipConversationApi.setDefaultSettings(conversationSettings);
    
    
    // TransportWiFi gets the wifi form of the settings (true flag, IPv6 address). TransportWWAN gets a
    // form built with false and no local address.
    sipAccount.configureDefaultAccountSettings(localSettings);
    sipAccount.configureTransportAccountSettings(localSettings, Phone.TransportWiFi);

    
    Account.AccountSettings cellularSettings = TypeMapping.mapAccountSettings(mContextRef.get(), account, getSettings(), false,
        isVpnActive(account),
        null, 
            null, 
            null);
    sipAccount.configureTransportAccountSettings(cellularSettings, Phone.TransportWWAN);
    // Runs only after the default and both per-transport settings are configured.
    sipAccount.applySettings();
    
    // Stored in the statechart last; enable, disable, remove and handler methods find the SDK
    // account only through this reference.
    sipStatechart.setSdkAccount( sipAccount );
    return sipAccount;
  }
  
  /**
   * XMPP counterpart of newAccountSdk: maps settings for the current Wi-Fi state, creates the SDK
   * account, sets the mobile restriction, attaches the statechart's handler, applies the settings
   * and stores the account in the statechart.
   */
  public XmppAccount newXmppAccountSdk(com.lanvino.common.controller.accounts_old.Account account) 
  {
    RegStatechartBase statechart = getStatechart(account);
    XmppRegStatechart xmppStatechart = (XmppRegStatechart) statechart;
    Xmpp.XmppAccountSettings localSettings = TypeMapping.mapXmppAccountSettings(account, mNetworkModule.isWifiConnected());
    XmppAccount xmppAccount = XmppAccount.create(getSdk(), localSettings);
    
    INetworkObserver.ENetworkType eNetworkType = mNetworkModule.getConnectionType();
    boolean allow3gCall = getSettings().getBool(ESetting.Allow3gCall);
    boolean allow3gCallAcc = account.getAllow3gCallAcc(mContextRef.get());
    boolean allowVoipCallAcc = account.getAllowVoipCallAcc(mContextRef.get());
    Log.d(LOG_TAG,"eNetworkType: "+eNetworkType+" bAllow3gCalls: "+allow3gCall+" bAllow3gCallsAcc: "+allow3gCallAcc+" allowVoipCallAcc: "+allowVoipCallAcc + " handle = "+xmppAccount.handle() );
    // The restriction on category 2 is cleared first and set again when the global 3G flag, the
    // account 3G flag or the account VoIP flag is false; unlike the SIP path, the VoIP flag also
    // counts here.
    xmppAccount.setNetworkRestriction(2, false);

    if (!allow3gCall || ! allow3gCallAcc || ! allowVoipCallAcc) {
      // block 3G/2G network
      xmppAccount.setNetworkRestriction(2, true);
    }

    xmppAccount.addHandler(xmppStatechart.getXmppAccountHandler());
    xmppAccount.ApplySettings();
    xmppStatechart.setSdkAccount( xmppAccount );

    return xmppAccount;
  }

  /**
   * Relays statechart status events to the constructor's observer and drops them when that
   * observer is null.
   */
  @Override
  public void onRegStatusChanged(com.lanvino.common.controller.accounts_old.Account account, EAccountStatus eStatus, SdkRegInfo regInfo) 
  {
    if (mObserver != null) 
    {
      mObserver.onRegStatusChanged(account, eStatus, regInfo);
    }
  }

  // remove SDK account and shut down account state machine
  public void removeAccountSdk(com.lanvino.common.controller.accounts_old.Account account) 
  {
    Log.d(LOG_TAG, "123qwe removeAccountSdk");
    // Read from the map directly rather than through getStatechart, so no statechart is created;
    // the account needs a cached one.
    RegStatechartBase statechart = mRegStatecharts.get(account.getId());
    if( account.getType() == EAccountType.Sip )
    {
      SipRegStatechart sipStatechart = (SipRegStatechart) statechart;
      SipAccount sipAccount = sipStatechart.getSdkAccount();
      if( sipAccount != null ) 
      {
        // The handler is detached before the SDK account is removed from the API and before the
        // statechart's reference is cleared.
        sipAccount.removeHandler(sipStatechart.getSipAccountHandler());
        SipAccountApi sipAccountApi = SipAccountApi.get(getSdk());
        sipAccountApi.removeAccount(sipAccount);
        sipStatechart.setSdkAccount(null);
        Log.d(LOG_TAG, "123qwe removeAccountSdk shutdown");
      } else 
      {
        Log.d(LOG_TAG, "123qwe removeAccountSdk - SipAccount not found");
      }
    }
    if( account.getType() == EAccountType.Xmpp )
    {
      XmppRegStatechart xmppStatechart = (XmppRegStatechart) statechart;
      XmppAccount xmppAccount= xmppStatechart.getSdkAccount();
      if( xmppAccount != null ) 
      {
        xmppAccount.removeHandler(xmppStatechart.getXmppAccountHandler());
        xmppStatechart.setSdkAccount(null);
        Log.d(LOG_TAG, "123qwe removeAccountSdk shutdown");
      } else 
      {
        Log.d(LOG_TAG, "123qwe removeAccountSdk - XmppAccount not found");
      }
    }
    
    // Shut down, then forgotten; a later getStatechart call for the same id builds a fresh
    // statechart.
    statechart.shutdown();
    mRegStatecharts.remove(account.getId());
  }
  
  // unregister account state change handler
  public void removeHandler( com.lanvino.common.controller.accounts_old.Account account ) 
  {
    if (account.getType() == EAccountType.Sip ) 
    {
      // Same lookup as addHandler; the statechart must already hold an SDK account.
      SipRegStatechart statechart = (SipRegStatechart)getStatechart(account);
      SipAccount sipAccount = statechart.getSdkAccount();
      sipAccount.removeHandler(statechart.getSipAccountHandler());
    } else if (account.getType() == EAccountType.Xmpp) 
    {
      XmppRegStatechart statechart = (XmppRegStatechart)getStatechart(account);
      XmppAccount xmppAccount =  statechart.getSdkAccount();
      xmppAccount.removeHandler(statechart.getXmppAccountHandler());
    }
  }
}
