/*
 * Tracks the device's network connectivity and turns it into connect and disconnect notifications
 * for INetworkObserver observers, plus analytics reports. Two inputs feed it, and both are moved
 * to the Android main thread. One is the ConnectivityEvent stream given to the constructor,
 * handled by handleEvent; the other is a PhoneStateListener for data and service state, registered
 * in init. Each input goes to mBaseConnectivityState, the current member of a set of inner state
 * classes, and those states switch between one another through changeState and call the fire
 * methods. init must run before any event arrives, and destroy undoes its registrations.
 */
package com.lanvino.common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.reactive.CustomSchedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class NetworkModule implements IObservable<INetworkObserver> {

    private static final String LOG_TAG = "NetworkModule";
    private Context mContext;
    private Settings mSettings;
    private final Observable<ConnectivityEvent> mConnectivityObservable;

    /**
     * Last Allow3gCall value seen; the settings observer compares against it so that it acts only
     * on a real change. It is first read at the end of init.
     */
    private boolean mAllow3gCall;
    /**
     * Results of the last updateNetworkInterfaces scan; both are reset to null at the start of
     * every scan, so an empty or failed scan leaves them null.
     */
    private NetworkData mVpnNetworkInterface, mIpv6NetworkInterface;

    /**
     * Current state of the connectivity state machine. It is null until init installs
     * StateDisconnected, so handleEvent and the telephony callbacks need init first; changeState
     * replaces it with a fresh instance on each transition.
     */
    private BaseConnectivityState mBaseConnectivityState;
    /**
     * Raw TelephonyManager network subtype. Only getConnectionType writes it, when the active
     * network is mobile, and getCellModeType reads it. It starts at 0 and keeps the last mobile
     * value after a switch to Wi-Fi.
     */
    private int mobileNetworkSubType;
    /**
     * Starts as POWEROFF, so an initial power-off service state is not reported as a change, and
     * isCellServiceReady is false until an in-service state arrives.
     */
    private INetworkObserver.EPhoneMonitoring mLastServiceState = INetworkObserver.EPhoneMonitoring.POWEROFF;
    private SyncObservableDelegate<INetworkObserver> m_observableAdapter = new SyncObservableDelegate<INetworkObserver>();
    private PhoneStateListener mPhoneStateListener;
    private Disposable mConnectivityObservableDisposable;

    /**
     * Only Allow3gCall changes are delivered to mSettingsObserver, which still checks for that
     * setting before acting.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.Allow3gCall);
    private ISettingsObserver mSettingsObserver = new ISettingsObserver() {
        @Override
        public void onSettingsChanged(Set<ESetting> changedSettings) {
            if (changedSettings.contains(ESetting.Allow3gCall)) {
                boolean allow3gCall = mSettings.getBool(ESetting.Allow3gCall);

                // When Wi-Fi is the active connection, turning Allow3gCall on re-announces the
                // Wi-Fi connection and turning it off announces a disconnect, without touching the
                // state machine; on any other connection type only the stored value changes. For
                // example, a change from false to true while on Wi-Fi calls
                // fireOnDataConnected(WIFI, eNone) and then stores true.
                if (mAllow3gCall != allow3gCall) {
                    if (getConnectionType() == INetworkObserver.ENetworkType.WIFI) {
                        if (allow3gCall) {
                            fireOnDataConnected(getConnectionType(), INetworkObserver.EMobileType.eNone);
                        } else {
                            fireOnDataDisconnected();
                        }
                    }
                }
                mAllow3gCall = allow3gCall;
            }
        }
    };
    private Disposable mPhoneStateListenerDisposable;

    /**
     * One value per state class. changeState compares a target against the current state's type,
     * and getStateObject maps each value to a new instance, except eConnectedCell, which has no
     * case there.
     */
    public enum EStates {
        eDisconnected, eConnectedWiFi, eConnectedCell, eConnected3G, eConnected3_5G, eConnected4G,
        eConnectedCDMA, eConnectedEvDo0,
        eConnectedEvDoA, eTransition, eSuspended;
    }

    public NetworkModule(Context context, Settings settings, Observable<ConnectivityEvent> connectivityObservable) {
        mContext = context;
        mSettings = settings;
        mConnectivityObservable = connectivityObservable;
    }

    /**
     * Shortcut for the boolean overload with isIpSame false, so the entered state treats the
     * connection as new.
     */
    private void changeState(EStates e) {
        changeState(e, false);
    }

    /**
     * Transition used only for entering StateSuspended, carrying the IP of the state being left;
     * of the shown states, only StateSuspended overrides onEnter(String) to keep it. A target
     * equal to the current state's type is ignored, and the new object becomes current whatever
     * onEnter returns.
     */
    private void changeState(EStates e, String ip) {
        if (e == mBaseConnectivityState.type) {
            return;
        }

        mBaseConnectivityState.onExit();
        mBaseConnectivityState = getStateObject(e);
        if (!mBaseConnectivityState.onEnter(ip)) {
        }
    }

    /**
     * Core transition: a target equal to the current state's type is ignored; otherwise onExit
     * runs on the old state, a fresh state object is built and onEnter gets isIpSame. Because the
     * object is new each time, per-state fields such as the Wi-Fi SSID start empty. The new state
     * is current even when onEnter returns false.
     */
    private void changeState(EStates e, boolean isIpSame) {
        if (e == mBaseConnectivityState.type) {
            return;
        }
        mBaseConnectivityState.onExit();
        mBaseConnectivityState = getStateObject(e);
        if (!mBaseConnectivityState.onEnter(isIpSame)) {
        }
    }

    /**
     * Used by mobile states before they announce a connection. A GSM phone is ready only with
     * SIM_STATE_READY; any other phone type counts as ready, and a missing TelephonyManager counts
     * as not ready.
     */
    private boolean checkIfPhoneIsReady() {
        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                int simState = telMgr.getSimState();
                return (simState == TelephonyManager.SIM_STATE_READY);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Reports the current connection type to analytics only; observers are not notified.
     */
    private void fireOnCellModeChanged() {
        reportStateToAnalytics(getConnectionType());
    }

    /**
     * Logs the local IP, which enumerates the network interfaces on every call, then tells every
     * attached observer about the connection and reports it to analytics.
     */
    private void fireOnDataConnected(@NonNull final INetworkObserver.ENetworkType type,@NonNull final INetworkObserver.EMobileType type2) {
        Log.i(LOG_TAG, "onDataConnected- Network connection type is " + type.name() + ", Network mobile type is " + type2.name() + ", IP address is " + getLocalIpAddress(null));
        notifyObserver(observer ->
                observer.onNetworkConnected(type, type2));
        reportStateToAnalytics(type);
    }

    /**
     * Analytics records this as a connection_fail through the NONE branch of
     * reportStateToAnalytics.
     */
    private void fireOnDataDisconnected() {
        Log.i(LOG_TAG, "onDataDisconnected");
        notifyObserver(INetworkObserver::onNetworkDisconnected);
        reportStateToAnalytics(INetworkObserver.ENetworkType.NONE);
    }

    /**
     * Logs the new service status. Observers are not told, and analytics gets the current
     * connection type rather than the status.
     */
    private void fireOnServiceStatusChanged(INetworkObserver.EPhoneMonitoring status) {
        Log.i(LOG_TAG, "onServiceStatusChanged- Phone status is " + status.name());
        reportStateToAnalytics(getConnectionType());
    }

    /**
     * Picks one address from an interface's list and returns it as text, or an empty string when
     * nothing fits. With several addresses, the first non-loopback IPv4 one wins, otherwise the
     * first non-loopback address of any family; a single address is used unless it is loopback.
     * For example, a list of an IPv6 address followed by an IPv4 address yields the IPv4 one, and
     * a list holding only a loopback address yields an empty string.
     */
    private String getPreferableIpAddress(final List<InetAddress> addresses) {
        if (addresses.isEmpty()) {
            return "";
        }
        InetAddress inetAddress = null;
        if (addresses.size() > 1) {
            boolean isInetAddrSeted = false;
            // prefer a non-loopback IPv4 address
            for (final InetAddress address : addresses) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    inetAddress = address;
                    isInetAddrSeted = true;
                    break;
                }
            }
            if (!isInetAddrSeted) {
                for (final InetAddress address : addresses) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    inetAddress = address;
                    break;
                }
            }
        } else {
            final InetAddress address = addresses.get(0);
            if (address.isLoopbackAddress()) {
                inetAddress = null;
            } else {
                inetAddress = address;
            }
        }

        // An empty string from Utils.getIpAddressAsText is treated as a failed conversion and also
        // gives an empty result.
        if (inetAddress != null) {
            final String strInetAddress = Utils.getIpAddressAsText(inetAddress.getAddress());
            if (!TextUtils.isEmpty(strInetAddress)) {
                return strInetAddress;
            } else {
                Log.w(LOG_TAG, "Failed to get IP address from byte array");

            }
        } else {
            Log.w(LOG_TAG, "No valid InetAddress for the current Network Interface");
        }
        return "";
    }

    /**
     * Builds a new state object for each transition. Every state requested by the shown code has a
     * case; eConnectedCell has none and falls through to null. Building StateConnectedCDMA or its
     * EvDo subclasses also reports to analytics from the constructor, which runs after the old
     * state's onExit and before the new state's onEnter.
     */
    private BaseConnectivityState getStateObject(EStates state) {
        switch (state) {
            case eConnected3G:
                return new StateConnected3G();
            case eConnected4G:
                return new StateConnected4G();
            case eConnected3_5G:
                return new StateConnected3_5G();
            case eConnectedCDMA:
                return new StateConnectedCDMA();
            case eConnectedEvDo0:
                return new StateConnectedEvDo0();
            case eConnectedEvDoA:
                return new StateConnectedEvDoA();
            case eConnectedWiFi:
                return new StateConnectedWiFi();
            case eDisconnected:
                return new StateDisconnected();
            case eTransition:
                return new StateTransition();
            case eSuspended:
                return new StateSuspended();
            default:
                break;
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private void handleEvent(ConnectivityEvent event) {
        ConnectivityManager connMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMan != null) {
            try {
                connMan.getActiveNetworkInfo();
            } catch (Exception e) {

            }
        }

        // An event without connectivity goes to onDisconnected whatever its network type.
        if (!event.getHasConnectivity()) {
            this.mBaseConnectivityState.onDisconnected();
            return;
        }

        switch (event.getNetworkType()) {
            // mobile
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI: {
                // The subtype grouping matches onDataConnectionStateChanged, including HSPAP as
                // e4G, while getCellModeType reports HSPAP as e3_75G.
                switch (event.getNetworkSubtype()) {
                    // 3G
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA: {
                        this.mBaseConnectivityState.onConnectedCell(INetworkObserver.EMobileType.e3G);
                        return;
                    }
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_CDMA: {
                        this.mBaseConnectivityState.onConnectedCell(INetworkObserver.EMobileType.eCdma);
                        return;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                        this.mBaseConnectivityState.onConnectedCell(INetworkObserver.EMobileType.eEvDo0);
                        return;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                        this.mBaseConnectivityState.onConnectedCell(INetworkObserver.EMobileType.eEvDoA);
                        return;
                    }
                    // 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                        this.mBaseConnectivityState.onConnectedCell(INetworkObserver.EMobileType.e3_5G);
                        return;
                    }
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP: {
                        this.mBaseConnectivityState.onConnectedCell(INetworkObserver.EMobileType.e4G);
                        return;
                    }
                }
                break;
            }

            // WI FI
            case ConnectivityManager.TYPE_WIFI: {
                mBaseConnectivityState.onConnectedWifi();
                break;
            }
        }
    }

    private void notifyObserver(INotificationAction<INetworkObserver> notification) {
        m_observableAdapter.notifyObservers(notification);
    }

    /**
     * Telephony data-state callback, posted to the main thread by the listener from init.
     * DATA_CONNECTED reads the current network type, maps it to a mobile type and calls onCell;
     * DATA_SUSPENDED calls onSuspended. Every other state, such as disconnected or connecting,
     * calls onCellDisconnected.
     */
    final void onDataConnectionStateChanged(final int state)
    {
        if (state == TelephonyManager.DATA_CONNECTED) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Unlisted network types, and a missing TelephonyManager, pass eNone to onCell. None
            // of the shown onCell switches has a case for eNone, so such an event changes no state
            // there.
            INetworkObserver.EMobileType type = INetworkObserver.EMobileType.eNone;
            if (telephonyManager != null) {
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA: {
                        type = INetworkObserver.EMobileType.e3G;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_CDMA: {
                        type = INetworkObserver.EMobileType.eCdma;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                        type = INetworkObserver.EMobileType.eEvDo0;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                        type = INetworkObserver.EMobileType.eEvDoA;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                        type = INetworkObserver.EMobileType.e3_5G;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP: {
                        type = INetworkObserver.EMobileType.e4G;
                        break;
                    }
                    default:
                        type = INetworkObserver.EMobileType.eNone;
                        break;
                }
            }
            mBaseConnectivityState.onCell(type);
        } else if (state == TelephonyManager.DATA_SUSPENDED) {
            this.mBaseConnectivityState.onSuspended();
        } else {
            this.mBaseConnectivityState.onCellDisconnected();
        }
    }

    /**
     * Reacts only to a change of the mapped status: it reports the change, stores it and, on
     * POWEROFF, lets the current state handle power-off. For example, going from AVAILABLE to
     * STATE_POWER_OFF moves a Wi-Fi state to StateTransition and a mobile or suspended state to
     * StateDisconnected.
     */
    final void onServiceStateChanged(ServiceState serviceState)
    {
        if (mLastServiceState != serviceStateSwitcher(serviceState.getState()))
        {
            fireOnServiceStatusChanged(serviceStateSwitcher(serviceState.getState()));
            mLastServiceState = serviceStateSwitcher(serviceState.getState());
            if (mLastServiceState == INetworkObserver.EPhoneMonitoring.POWEROFF)
            {
                mBaseConnectivityState.onPowerOff();
            }
        }
    }

    /**
     * NONE is logged as a failed connection. Any other type is logged as established, as a change
     * carrying the type name, and to BIAnalytics.
     */
    private void reportStateToAnalytics(@NonNull final INetworkObserver.ENetworkType type)
    {
        if (type == INetworkObserver.ENetworkType.NONE)
        {
            Analytics.send("connection_fail");
        }
        else
        {
            Analytics.send("connection_established");
            Analytics.send("connection_changed", "state", type.name());
            BIAnalytics.get().reportConnectionState(type);
        }
    }

    // maps a ServiceState state to the phone monitoring status
    private INetworkObserver.EPhoneMonitoring serviceStateSwitcher(final Integer value)
    {
        // The Integer parameter is unboxed here; any state outside the four known ServiceState
        // values falls through to POWEROFF.
        switch (value){
            case ServiceState.STATE_IN_SERVICE:
                return INetworkObserver.EPhoneMonitoring.AVAILABLE;

            case ServiceState.STATE_OUT_OF_SERVICE:
                return INetworkObserver.EPhoneMonitoring.LOST;

            case ServiceState.STATE_EMERGENCY_ONLY:
                return INetworkObserver.EPhoneMonitoring.EMERGENCY;

            case ServiceState.STATE_POWER_OFF:
                return INetworkObserver.EPhoneMonitoring.POWEROFF;

            default:
                break;
        }

        return INetworkObserver.EPhoneMonitoring.POWEROFF;
    }

    /**
     * Asks ConnectivityManager for the active network on each call and maps the WIFI, MOBILE and
     * ETHERNET types. No manager, no active network or any other type gives NONE. On a mobile
     * network it also stores the subtype in mobileNetworkSubType, which is the only way
     * getCellModeType gets fresh data, so call this first.
     */
    @NonNull
    @SuppressLint("MissingPermission")
    public INetworkObserver.ENetworkType getConnectionType()
    {
        ConnectivityManager connMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMan != null ? connMan.getActiveNetworkInfo() : null;
        if (networkInfo != null)
        {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return INetworkObserver.ENetworkType.WIFI;
            }
            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                this.mobileNetworkSubType = networkInfo.getSubtype();
                return INetworkObserver.ENetworkType.MOBILE;
            }
            else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
            {
                return INetworkObserver.ENetworkType.ETHERNET;
            }
        }

        return INetworkObserver.ENetworkType.NONE;
    }

    /**
     * Maps the subtype last stored by getConnectionType, not a fresh system query. Unlike the
     * state machine's mapping, HSPAP becomes e3_75G here; unknown subtypes, including the initial
     * 0, give eNone.
     */
    public INetworkObserver.EMobileType getCellModeType()
    {
        INetworkObserver.EMobileType type = INetworkObserver.EMobileType.eNone;
        switch(mobileNetworkSubType)
        {
            // 3G
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            {
                type = INetworkObserver.EMobileType.e3G;
                break;
            }
            // 2G
            case TelephonyManager.NETWORK_TYPE_CDMA:
            {
                type = INetworkObserver.EMobileType.eCdma;
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            {
                type = INetworkObserver.EMobileType.eEvDo0;
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            {
                type = INetworkObserver.EMobileType.eEvDoA;
                break;
            }
            // 3.5G
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            {
                type = INetworkObserver.EMobileType.e3_5G;
                break;
            }
            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            {
                type = INetworkObserver.EMobileType.e4G;
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            {
                type = INetworkObserver.EMobileType.e3_75G;
                break;
            }
        }

        return type;
    }

    /**
     * Scans the up, non-loopback interfaces and keeps those with at least one non-loopback IPv4 or
     * IPv6 address. An interface whose name starts with one of the listed prefixes becomes
     * mVpnNetworkInterface, so the last such interface in enumeration order wins. Among the
     * others, the first one with an IPv6 address becomes mIpv6NetworkInterface. A SocketException
     * is logged and ends the scan with whatever was found so far.
     */
    private void updateNetworkInterfaces() {
        NetworkData ipv4NetworkInterface = null;
        mVpnNetworkInterface = null;
        mIpv6NetworkInterface = null;
        try {
            List<NetworkInterface> networkInterfaces = Collections.list( NetworkInterface.getNetworkInterfaces() );
            for (NetworkInterface networkInterface : networkInterfaces) {
                if( !networkInterface.isLoopback() && networkInterface.isUp() ) {
                    NetworkData data = new NetworkData();
                    data.name = networkInterface.getName();
                    data.displayName = networkInterface.getDisplayName();

                    List<InetAddress> inetAddresses = Collections.list( networkInterface.getInetAddresses() );
                    for( InetAddress address : inetAddresses ) {
                        if( !address.isLoopbackAddress() ) {
                            if( address instanceof Inet4Address || address instanceof Inet6Address ) {
                                // Addresses are stored upper-cased with any scope suffix cut off,
                                // so a host address written as abcd::1%wlan0 is stored as ABCD::1.
                                String addrIp = address.getHostAddress().toUpperCase();
                                // strip the scope id
                                if( addrIp.contains( "%" ) ) {
                                    int idx = addrIp.indexOf( "%" );
                                    if( idx != -1 ) {
                                        addrIp = addrIp.substring( 0, idx );
                                    }
                                }
                                data.ipAddresses.add( addrIp );
                                if( address instanceof Inet6Address ) data.isIpv6 = true;
                                else data.isIpv4 = true;
                            }
                        }
                    }

                    if( networkInterface.getParent() != null )
                        data.parentInterface = networkInterface.getParent().getName();

                    List<NetworkInterface> subInterfaces = Collections.list( networkInterface.getSubInterfaces() );
                    for( NetworkInterface subInterface : subInterfaces )
                        data.subInterfaces.add( subInterface.getName() );

                    data.isVirtual = networkInterface.isVirtual();
                    data.isP2P = networkInterface.isPointToPoint();
                    data.toString = networkInterface.toString();

                    if( !data.ipAddresses.isEmpty() ) {
                        // The name's first three characters are compared against the prefix list.
                        String prefix = data.name.substring( 0, 3 );
                        if( prefix.equals( "ppp" )
                                || prefix.equals( "tun" )
                                || prefix.equals( "tap" )
                                || prefix.equals( "l2t" )
                                || prefix.equals( "ips" ) ) {
                            mVpnNetworkInterface = data;
                        } else {
                            if( data.isIpv6 ) {
                                if( mIpv6NetworkInterface == null ) mIpv6NetworkInterface = data;
                            }
                            if( data.isIpv4 && ipv4NetworkInterface == null ) ipv4NetworkInterface = data;
                        }
                    }
                }
            }
        } catch( SocketException ex ) {
            Log.e( LOG_TAG, ex.toString() );
        }
    }

    /**
     * Rescans on every call, so the result reflects the interfaces at that moment. It is null when
     * no interface has an IPv6 address or the scan failed.
     */
    public NetworkData getIpv6NetworkInterface() {
        updateNetworkInterfaces();
        return mIpv6NetworkInterface;
    }

    /**
     * With update false, this returns the result of the last scan made by either getter, which is
     * null before any scan.
     */
    public NetworkData getVpnNetworkInterface( boolean update ) {
        if( update ) updateNetworkInterfaces();
        return mVpnNetworkInterface;
    }

    // Returns the first usable address and fills networkParams with it when given
    public String getLocalIpAddress( final INetworkParams networkParams ) {
        // Walks the interfaces in enumeration order, loopback ones included, but
        // getPreferableIpAddress skips loopback addresses, so a loopback-only interface yields
        // nothing and the search goes on. Returns null, not an empty string, when no interface
        // gives an address or the enumeration fails; a NullPointerException from the enumeration
        // is caught and logged like a SocketException.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if( en != null ) {
                while( en.hasMoreElements() ) {
                    final NetworkInterface networkInterface = en.nextElement();
                    if (networkInterface.getDisplayName() == null) {
                        continue;
                    }
                    List<InetAddress> addresses = Collections.list( networkInterface.getInetAddresses() );
                    if (addresses.isEmpty()) {

                        continue;
                    }

                    final String retIpAddr = getPreferableIpAddress(addresses);
                    if ( !TextUtils.isEmpty(retIpAddr) ) {
                        // The connected states pass themselves here as the INetworkParams, so the
                        // chosen address and interface name are recorded on them.
                        if (networkParams != null) {
                            networkParams.setIPAddress(retIpAddr);
                            networkParams.setNetworkIfcName(networkInterface.getDisplayName());
                        }

                        return retIpAddr;
                    }
                }
            }

        } catch( SocketException ex ) {
            Log.e( LOG_TAG, ex.toString() );
        } catch( NullPointerException ex ) {
            Log.e( LOG_TAG, "getNetworkInterfaces failed with  NullPointerException" );
        }

        return null;
    }

    /**
     * Call once before events arrive. The settings observer is attached first, then
     * StateDisconnected becomes the initial state and is entered. Next, connectivity events are
     * subscribed on the main thread, with errors passed to CrashInDebug, and the telephony
     * listener is set up. Finally, mAllow3gCall is read from settings.
     */
    @SuppressLint("RxSubscribeOnError")
    public void init() {
        mSettings.attachWeakObserver(mSettingsObserver, mObservedSettings);
        this.mBaseConnectivityState = new StateDisconnected();
        this.mBaseConnectivityState.onEnter();

        mConnectivityObservableDisposable = mConnectivityObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> handleEvent(event),
                error -> {
                    CrashInDebug.with(LOG_TAG, error);
                });

        // phone monitoring
        mPhoneStateListenerDisposable = Completable.fromRunnable(() -> {
            mPhoneStateListener = new PhoneStateListener() {
                @Override
                public void onDataConnectionStateChanged(final int state) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> NetworkModule.this.onDataConnectionStateChanged(state));
                }

                @Override
                public void onServiceStateChanged(final ServiceState serviceState) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> NetworkModule.this.onServiceStateChanged(serviceState));
                }
            };

            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(mPhoneStateListener,
                    PhoneStateListener.LISTEN_SERVICE_STATE |
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        }).subscribeOn(CustomSchedulers.genericThreadWithLooper()).subscribe();

        mAllow3gCall = mSettings.getBool(ESetting.Allow3gCall);
    }

    /**
     * Unregisters the telephony listener, ignoring any Throwable from that call, then disposes
     * both subscriptions. Each step is skipped when its object was never created, for example if
     * init did not run or the listener had not been built yet on its looper thread.
     */
    public void destroy() {
        TelephonyManager mgr =  (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            if (mPhoneStateListener != null) {
                try {
                    mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
                catch (Throwable t) {}
            }
        }

        if(mConnectivityObservableDisposable != null) {
            mConnectivityObservableDisposable.dispose();
        }

        if(mPhoneStateListenerDisposable != null) {
            mPhoneStateListenerDisposable.dispose();
        }
    }

    /**
     * Initial state, and the end point of StateTransition. A cell event with a known mobile type
     * moves to the matching connected state, and Wi-Fi moves to StateConnectedWiFi. Each further
     * disconnect event notifies observers and analytics again.
     */
    class StateDisconnected
    extends BaseConnectivityState {
        public EStates type = EStates.eDisconnected;

        @Override
        public void onConnectedCell(INetworkObserver.EMobileType type) {
            switch (type) {
                case e3G: {
                    NetworkModule.this.changeState(EStates.eConnected3G);
                    break;
                }
                case e3_5G: {
                    NetworkModule.this.changeState(EStates.eConnected3_5G);
                    break;
                }
                case e4G: {
                    NetworkModule.this.changeState(EStates.eConnected4G);
                    break;
                }
                case eCdma: {
                    NetworkModule.this.changeState(EStates.eConnectedCDMA);
                    break;
                }
                case eEvDo0: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDo0);
                    break;
                }
                case eEvDoA: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDoA);
                    break;
                }
            }
        }

        public void onConnectedWifi() {
            NetworkModule.this.changeState(EStates.eConnectedWiFi);
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            fireOnDataDisconnected();
        }
    }

    /**
     * Connected over Wi-Fi. It remembers the SSID, so repeated Wi-Fi events on the same network
     * stay silent unless the address changes. A disconnect or a power-off goes through
     * StateTransition rather than straight to StateDisconnected.
     */
    class StateConnectedWiFi
    extends BaseConnectedState {
        private String mSsid = "";

        StateConnectedWiFi() {
            this.mSsid = "";
        }

        /**
         * Turns the int from WifiInfo.getIpAddress into dotted text, lowest byte first; for
         * example, 0x04030201 gives 1.2.3.4. For the top byte, the masked value is negative when
         * its high bit is set, and the arithmetic shift keeps the sign, so 256 is added: 0xC8 in
         * the top byte gives -56, then 200.
         */
        private String getFormatedIPAddress(int theInt) {
            StringBuilder ret = new StringBuilder();
            for (int k = 0; k < 4; k++) {
                int byte_ = (theInt & 255 << k * 8) >> k * 8;
                if (byte_ < 0) {
                    byte_ += 256;
                }
                ret.append(byte_);
                if (k != 3) {
                    ret.append(".");
                    continue;
                }
            }
            return ret.toString();
        }

        @Override
        public void onConnectedWifi() {
            WifiManager mWifiManager = (WifiManager) NetworkModule.this.mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager != null) {
                WifiInfo info = mWifiManager.getConnectionInfo();
                if (info != null && info.getSSID() != null) {
                    if (this.mSsid.equals(info.getSSID())) {
                        String ip = getFormatedIPAddress(info.getIpAddress());
                        if (!this.mIpAddr.equals(ip)) {
                            getLocalIpAddress( this );
                            fireOnDataConnected(INetworkObserver.ENetworkType.WIFI, INetworkObserver.EMobileType.eNone);
                        }
                    } else {
                        this.mSsid = info.getSSID();
                        getLocalIpAddress( this );
                        fireOnDataConnected(INetworkObserver.ENetworkType.WIFI, INetworkObserver.EMobileType.eNone);
                    }
                } else {
                    fireOnDataConnected(INetworkObserver.ENetworkType.WIFI, INetworkObserver.EMobileType.eNone);
                }
            } else {
                fireOnDataConnected(INetworkObserver.ENetworkType.WIFI, INetworkObserver.EMobileType.eNone);
            }
        }

        @Override
        public void onDisconnected() {
            NetworkModule.this.changeState(EStates.eTransition);
        }

        @Override
        public boolean onEnter(boolean isIpSame) {
            super.onEnter();
            //Set SSID
            WifiManager mWifiManager = (WifiManager) NetworkModule.this.mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager != null) {
                WifiInfo info = mWifiManager.getConnectionInfo();
                if (info != null && info.getSSID() != null) {
                    this.mSsid = info.getSSID();
                }
            }
            fireOnDataConnected(INetworkObserver.ENetworkType.WIFI, INetworkObserver.EMobileType.eNone);
            return true;
        }

        @Override
        public void onPowerOff() {
            NetworkModule.this.changeState(EStates.eTransition);
        }

        @Override
        protected void updateNetworkParams() {
            getLocalIpAddress( this );
        }
    }

    /**
     * Shared behaviour for all cell states; subclasses supply only getCellType, which sets the
     * mobile type announced on entry. A cell drop goes to StateTransition, Wi-Fi to
     * StateConnectedWiFi, and power-off straight to StateDisconnected.
     */
    abstract class AbstractStateConnectedMobile
    extends BaseConnectedState {
        abstract INetworkObserver.EMobileType getCellType();

        public INetworkObserver.EMobileType getType() {
            return getCellType();
        }

        @Override
        public void onCell(INetworkObserver.EMobileType type) {
            String ip = getLocalIpAddress(null);
            boolean sameIp = false;
            if (ip != null && ip.equals(mIpAddr) && getCellType() == type) {
                sameIp = true;
            }
            switch (type) {
                case e3G: {
                    NetworkModule.this.changeState(EStates.eConnected3G, sameIp);
                    break;
                }
                case e3_5G: {
                    NetworkModule.this.changeState(EStates.eConnected3_5G, sameIp);
                    break;
                }
                case e4G: {
                    NetworkModule.this.changeState(EStates.eConnected4G, sameIp);
                    break;
                }
                case eCdma: {
                    NetworkModule.this.changeState(EStates.eConnectedCDMA, sameIp);
                    break;
                }
                case eEvDo0: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDo0, sameIp);
                    break;
                }
                case eEvDoA: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDoA, sameIp);
                    break;
                }
            }
        }

        public void onCellDisconnected() {
            NetworkModule.this.changeState(EStates.eTransition);
        }

        public void onConnectedWifi() {
            NetworkModule.this.changeState(EStates.eConnectedWiFi);
        }

        @Override
        public boolean onEnter(boolean isIpSame) {
            super.onEnter();
            if (!checkIfPhoneIsReady()) {
                return false;
            }
            if (!isIpSame) {
                fireOnDataConnected(INetworkObserver.ENetworkType.MOBILE, getCellType());
            }
            return true;
        }

        @Override
        public void onPowerOff() {
            NetworkModule.this.changeState(EStates.eDisconnected);
        }

        @Override
        protected void updateNetworkParams() {
            getLocalIpAddress( this );
        }
    }

    /**
     * Reached from HSPA and EVDO_B reports and announced as e3_5G.
     */
    class StateConnected3_5G
    extends AbstractStateConnectedGSMSimultan {
        @Override
        protected INetworkObserver.EMobileType getCellType() {
            return INetworkObserver.EMobileType.e3_5G;
        }
    }

    /**
     * Reached from LTE, EHRPD and HSPAP reports and announced as e4G.
     */
    class StateConnected4G
    extends AbstractStateConnectedGSMSimultan
    {
        @Override
        INetworkObserver.EMobileType getCellType()
        {
            return INetworkObserver.EMobileType.e4G;
        }
    }

    /**
     * CDMA-family state. Its constructor reports the current connection type to analytics whenever
     * getStateObject builds it, and the EvDo subclasses inherit that. Unlike the GSM-style states,
     * it defines no onSuspended of its own.
     */
    class StateConnectedCDMA
    extends AbstractStateConnectedMobile {
        StateConnectedCDMA() {
            NetworkModule.this.fireOnCellModeChanged();
        }

        @Override
        protected INetworkObserver.EMobileType getCellType() {
            return INetworkObserver.EMobileType.eCdma;
        }
    }

    class StateConnectedEvDo0
    extends StateConnectedCDMA {
        @Override
        protected INetworkObserver.EMobileType getCellType() {
            return INetworkObserver.EMobileType.eEvDo0;
        }
    }

    class StateConnectedEvDoA
    extends StateConnectedCDMA {
        @Override
        protected INetworkObserver.EMobileType getCellType() {
            return INetworkObserver.EMobileType.eEvDoA;
        }
    }

    /**
     * Entered from a GSM-style cell state when data is suspended, holding that state's IP. A
     * resumed connection goes to the matching cell state and is silent when the local IP still
     * equals the held one, whatever the type. Wi-Fi moves to StateConnectedWiFi and power-off to
     * StateDisconnected.
     */
    class StateSuspended
    extends BaseConnectivityState {
        String mIpAddr;

        @Override
        public void onCell(INetworkObserver.EMobileType type) {
            String ip = getLocalIpAddress(null);
            boolean ipUnchanged = false;
            if (ip != null && ip.equals(mIpAddr)) {
                ipUnchanged = true;
            }
            switch (type) {
                case e3_5G: {
                    NetworkModule.this.changeState(EStates.eConnected3_5G, ipUnchanged);
                    break;
                }
                case e4G: {
                    NetworkModule.this.changeState(EStates.eConnected4G, ipUnchanged);
                    break;
                }
                case eCdma: {
                    NetworkModule.this.changeState(EStates.eConnectedCDMA, ipUnchanged);
                    break;
                }
                case eEvDo0: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDo0, ipUnchanged);
                    break;
                }
                case eEvDoA: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDoA, ipUnchanged);
                    break;
                }
                case e3G: {
                    NetworkModule.this.changeState(EStates.eConnected3G, ipUnchanged);
                    break;
                }
            }
        }

        @Override
        public void onConnectedWifi() {
            NetworkModule.this.changeState(EStates.eConnectedWiFi);
        }

        @Override
        public boolean onEnter(boolean isIpSame) {
            super.onEnter();
            return true;
        }

        @Override
        public boolean onEnter(String ip) {
            super.onEnter();
            this.mIpAddr = ip;
            return true;
        }

        @Override
        public void onPowerOff() {
            NetworkModule.this.changeState(EStates.eDisconnected);
        }
    }

    /**
     * Reached from UMTS, HSDPA and HSUPA reports and announced as e3G.
     */
    class StateConnected3G
    extends AbstractStateConnectedGSMSimultan {
        @Override
        INetworkObserver.EMobileType getCellType() {
            return INetworkObserver.EMobileType.e3G;
        }
    }

    /**
     * Cell states that can be suspended. On entry they add a cell-mode analytics report, but only
     * when the base entry succeeds. onSuspended hands the current mIpAddr to StateSuspended, so a
     * resume on the same address stays silent.
     */
    abstract class AbstractStateConnectedGSMSimultan
    extends AbstractStateConnectedMobile {
        AbstractStateConnectedGSMSimultan() {
        }

        @Override
        public boolean onEnter(boolean isIpSame) {
            boolean entered = super.onEnter(isIpSame);
            if (entered) {
                NetworkModule.this.fireOnCellModeChanged();
            }
            return entered;
        }

        public void onSuspended() {
            NetworkModule.this.changeState(EStates.eSuspended, this.mIpAddr);
        }
    }

    /**
     * Short-lived state after a Wi-Fi loss or a cell drop. Entering it tells observers the
     * connection is gone and creates a timer through CreateTimer with 3000 ms. A cell or Wi-Fi
     * event before the timeout moves to a connected state, which announces the new connection; a
     * disconnect event, a power-off or the timeout moves to StateDisconnected.
     */
    class StateTransition
    extends BaseConnectivityState {
        Timer _timer;

        @Override
        public void onCell(INetworkObserver.EMobileType type) {
            switch (type) {
                case e3G: {
                    NetworkModule.this.changeState(EStates.eConnected3G);
                    break;
                }
                case e3_5G: {
                    NetworkModule.this.changeState(EStates.eConnected3_5G);
                    break;
                }
                case e4G: {
                    NetworkModule.this.changeState(EStates.eConnected4G);
                    break;
                }
                case eCdma: {
                    NetworkModule.this.changeState(EStates.eConnectedCDMA);
                    break;
                }
                case eEvDo0: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDo0);
                    break;
                }
                case eEvDoA: {
                    NetworkModule.this.changeState(EStates.eConnectedEvDoA);
                    break;
                }
            }
        }

        /**
         * Cell events from the connectivity stream are handled here the same way as telephony
         * ones.
         */
        public void onConnectedCell(INetworkObserver.EMobileType type) {
            this.onCell(type);
        }

        public void onConnectedWifi() {
            NetworkModule.this.changeState(EStates.eConnectedWiFi);
        }

        @Override
        public void onDisconnected() {
            NetworkModule.this.changeState(EStates.eDisconnected);
        }

        @Override
        public boolean onEnter(boolean isIpSame) {
            // If the base entry refuses, no timer is created and no disconnect is announced.
            if (!super.onEnter(isIpSame)) {
                return false;
            }
            this._timer = this.CreateTimer(this.getClass().getSimpleName(), 3000L);
            fireOnDataDisconnected();
            return true;
        }

        public void onPowerOff() {
            NetworkModule.this.changeState(EStates.eDisconnected);
        }

        @Override
        public void onTimeout() {
            if (this._alive) {
                this.onDisconnected();
            }
        }
    }

    /**
     * Observers are kept by the same delegate that notifyObserver uses.
     */
    @Override
    public void attachWeakObserver( INetworkObserver m_observer )
    {
        m_observableAdapter.attachWeakObserver( m_observer );
    }

    @Override
    public void detachObserver( INetworkObserver m_observer )
    {
        m_observableAdapter.detachObserver( m_observer );
    }

    /**
     * Queries ConnectivityManager now instead of reading the state machine, so the answer can
     * differ from what observers were last told.
     */
    public boolean isWifiConnected(){
        return getConnectionType() == INetworkObserver.ENetworkType.WIFI;
    }

    /**
     * True only for an in-service status. Emergency-only, out-of-service and power-off all count
     * as not ready, and so does the time before the first service-state callback.
     */
    public boolean isCellServiceReady()
    {
        return mLastServiceState == INetworkObserver.EPhoneMonitoring.AVAILABLE;
    }
}
