/*
 * Steps one account's NAT traversal media settings (STUN, TURN, ICE) through a fixed sequence for
 * one network type, so a caller can retry audio with a different setting after each failure. The
 * first tryFixAudio reads the account's current flags into initialState; each call then advances
 * currentState with setNextState and writes it to the account with applyState. When the sequence
 * comes back to where it began, the original state is written back and false is returned. started
 * records whether initialState has been captured, and revertToOriginal clears it so the next
 * tryFixAudio reads the account again.
 */
package com.lanvino.common.controller.phone;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.util.Log;

import java.util.Set;

public class PhoneAudioAutoFixAdapter implements IPhoneAudioAutoFixAdapter {
    private final String LOG_TAG = "PhoneAudioAutoFixAdapter";

    /**
     * At most one of STUN, TURN and ICE is on in each state; eAutoFixNone turns all three off.
     */
    enum EPhoneAudioAutoFixAudioState {
        eAutoFixNone,
        eAutoFixStun,
        eAutoFixTurn,
        eAutoFixIce
    }

    /**
     * Account whose NAT flags are rewritten in place; it stays the same for the life of this
     * adapter.
     */
    private Account account;
    /**
     * Picks the Wifi or the Mobile family of flags and never changes, so one adapter only ever
     * touches one family.
     */
    private INetworkObserver.ENetworkType ntkType;
    /**
     * True from the tryFixAudio that captured initialState until the next revert; it keeps
     * revertToOriginal from writing when nothing was captured.
     */
    private boolean started = false;
    /**
     * State found on the account when the cycle started; the cycle ends when currentState comes
     * back to it, and a revert writes it back.
     */
    private EPhoneAudioAutoFixAudioState initialState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
    private EPhoneAudioAutoFixAudioState currentState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
    private IAccounts accountsCtrl;
    private ISettingsReader<ESetting> settingsCtrl;

    public PhoneAudioAutoFixAdapter(Account account, INetworkObserver.ENetworkType ntkType,
                                    IAccounts accountsCtrl, ISettingsReader<ESetting> settingsCtrl){
        this.ntkType = ntkType;
        this.account = account;
        this.accountsCtrl = accountsCtrl;
        this.settingsCtrl = settingsCtrl;
    }

    /**
     * Writes currentState to the account as one-hot flags inside a transaction, then checks that
     * the selected NAT traversal strategy still fits the new flags.
     */
    private void applyState(){
        AccountData.Transaction trans = account.getData().getTransaction();
        // Wifi uses the Wifi flags and every other type except NONE uses the Mobile flags; with
        // NONE no flag is set, yet the transaction is still committed and the strategy check still
        // runs.
        if(ntkType == INetworkObserver.ENetworkType.WIFI) {
            switch (currentState) {
            case eAutoFixStun:
                trans.set(EAccountSetting.UseStunWifi, true);
                trans.set(EAccountSetting.UseIceWifi, false);
                trans.set(EAccountSetting.UseTurnWifi, false);
                break;
            case eAutoFixTurn:
                trans.set(EAccountSetting.UseStunWifi, false);
                trans.set(EAccountSetting.UseIceWifi, false);
                trans.set(EAccountSetting.UseTurnWifi, true);
                break;
            case eAutoFixIce:
                trans.set(EAccountSetting.UseStunWifi, false);
                trans.set(EAccountSetting.UseIceWifi, true);
                trans.set(EAccountSetting.UseTurnWifi, false);
                break;
            default:
                trans.set(EAccountSetting.UseStunWifi, false);
                trans.set(EAccountSetting.UseIceWifi, false);
                trans.set(EAccountSetting.UseTurnWifi, false);
                break;
            }
            Log.d(LOG_TAG, "Account = " + account.getNickname()+
                    " Network type = Wifi STUN=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixStun?"YES":"NO") +
                    ", TURN=" +  (currentState == EPhoneAudioAutoFixAudioState.eAutoFixTurn?"YES":"NO") +
                    ", ICE=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixIce?"YES":"NO"));
        }
        else if(this.ntkType != INetworkObserver.ENetworkType.NONE){ // NETWORK MOBILE OR ALL NTK TYPES OTHER THAN WIFI
            switch (currentState){
            case eAutoFixStun:
                trans.set(EAccountSetting.UseStunMobile, true);
                trans.set(EAccountSetting.UseIceMobile, false);
                trans.set(EAccountSetting.UseTurnMobile, false);
                break;
            case eAutoFixTurn:
                trans.set(EAccountSetting.UseStunMobile, false);
                trans.set(EAccountSetting.UseIceMobile, false);
                trans.set(EAccountSetting.UseTurnMobile, true);
                break;
            case eAutoFixIce:
                trans.set(EAccountSetting.UseStunMobile, false);
                trans.set(EAccountSetting.UseIceMobile, true);
                trans.set(EAccountSetting.UseTurnMobile, false);
                break;
            default:
                trans.set(EAccountSetting.UseStunMobile, false);
                trans.set(EAccountSetting.UseIceMobile, false);
                trans.set(EAccountSetting.UseTurnMobile, false);
                break;
            }
            Log.d(LOG_TAG, "Account = " + account.getNickname()+
                    " Network type = Cell STUN=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixStun?"YES":"NO") +
                    ", TURN=" +  (currentState == EPhoneAudioAutoFixAudioState.eAutoFixTurn?"YES":"NO") +
                    ", ICE=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixIce?"YES":"NO"));
        }
        // The flags are committed before the strategy check because determineStrategy reads the
        // account data and must see the new values.
        BriaGraph.INSTANCE.getAccounts().updateAccount(account, trans);

        ENatTravStrategy natStgyCmbSelected = (ENatTravStrategy)account.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
        // Recompute nat traversal strategy with new settings
        Set<ENatTravStrategy> validSet = ENatTravStrategy.determineStrategy(account.getData(), settingsCtrl);
        // Only a selection that the new flags rule out is replaced: with a non-empty set and a
        // selection other than Custom, the set's first element in its iteration order is chosen;
        // an empty set, or a selection of Custom, leaves Custom.
        if( !validSet.contains(natStgyCmbSelected) ) {
            if(!validSet.isEmpty() && natStgyCmbSelected != ENatTravStrategy.Custom) {
                // Select first valid value
                account.getData().set(EAccountSetting.NatTraversalStrategy, validSet.iterator().next());
            } else {
                // Fallback: Default is Custom
                account.getData().set(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
            }
        }
    }

    /**
     * Reduces the three flags for this network type to one state by priority ICE, then TURN, then
     * STUN; for example STUN and ICE both on gives eAutoFixIce, and all off gives eAutoFixNone.
     * Any non-Wifi type reads the Mobile flags.
     */
    private void determineCurrentState() { // based on the account's current NAT settings
        boolean useStun;
        boolean useIce;
        boolean useTurn;

        if(ntkType == INetworkObserver.ENetworkType.WIFI){
            useStun = account.getBool(EAccountSetting.UseStunWifi);
            useIce = account.getBool(EAccountSetting.UseIceWifi);
            useTurn = account.getBool(EAccountSetting.UseTurnWifi);
        }
        else {
            useStun = account.getBool(EAccountSetting.UseStunMobile);
            useIce = account.getBool(EAccountSetting.UseIceMobile);
            useTurn = account.getBool(EAccountSetting.UseTurnMobile);
        }
        if(useIce) {
            initialState = EPhoneAudioAutoFixAudioState.eAutoFixIce;
        }else if(useTurn) {
            initialState = EPhoneAudioAutoFixAudioState.eAutoFixTurn;
        }else if(useStun){
            initialState = EPhoneAudioAutoFixAudioState.eAutoFixStun;
        }else{
            initialState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
        }

        // The cycle starts from the captured state, so the first setNextState moves away from it.
        currentState = initialState;
        Log.d(LOG_TAG, "Account = " + account.getNickname()+
                " Network type = " + (ntkType == INetworkObserver.ENetworkType.WIFI?"Wifi":"Cell" )+
                " STUN=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixStun?"YES":"NO") +
                ", TURN=" +  (currentState == EPhoneAudioAutoFixAudioState.eAutoFixTurn?"YES":"NO") +
                ", ICE=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixIce?"YES":"NO"));
    }

    /**
     * Advances currentState and returns false when the cycle is used up. The order is None to STUN
     * to ICE to None, with TURN only ever a starting point that leads to STUN. Traces: a None
     * start tries STUN, ICE and stops; STUN tries ICE, None; ICE tries None, STUN; TURN tries
     * STUN, ICE, None.
     */
    private boolean setNextState(){
        boolean ok = true;
        // No transition leads back to TURN, so the loop-back check below can't end a TURN start;
        // reaching None, its last step, ends it on the following call instead.
        if(initialState == EPhoneAudioAutoFixAudioState.eAutoFixTurn &&
                currentState == EPhoneAudioAutoFixAudioState.eAutoFixNone) {
            return false; // end of line
        }
            switch(currentState) {
            case eAutoFixNone:
                currentState = EPhoneAudioAutoFixAudioState.eAutoFixStun;
                break;
            case eAutoFixStun:
                currentState = EPhoneAudioAutoFixAudioState.eAutoFixIce;
                break;
            case eAutoFixTurn:
                currentState = EPhoneAudioAutoFixAudioState.eAutoFixStun;
                break;
            default:
                currentState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
                break;
        }
        // loop back
        if(currentState == initialState){
           ok = false;
        }
        return ok;
    }

    @Override
    public Account getAccount(){ return account; }
    @Override
    public INetworkObserver.ENetworkType getNetworkType(){ return ntkType; }

    @Override
    public void revertToOriginal(){
        Log.d(LOG_TAG, "Revert to original account settings");
        if(started) {
            started = false;
            currentState =  initialState;
            applyState();
        }
    }

    @Override
    public boolean tryFixAudio(){
        if(!started){
            // With no network there is no flag family to change, so nothing is captured and
            // started stays false.
            if(ntkType == INetworkObserver.ENetworkType.NONE){
                return false;
            }
            determineCurrentState();
            started = true;//keep the original state and changes in the holding account
        }
        // make sure we perform all scenarios
        if(!setNextState()) {
            revertToOriginal();
            return false;
        }
        applyState();
        return true;
    }
}
