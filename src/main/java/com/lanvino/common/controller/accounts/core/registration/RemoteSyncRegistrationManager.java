/*
 * Drives one RemoteSync channel, stored without an id, through the account's life. Each hook first
 * gets an origin-tagged context from the base class, then creates, registers, unregisters or
 * destroys the channel with that context. Registration happens only while the account's Enabled
 * setting is true.
 */
package com.lanvino.common.controller.accounts.core.registration;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.rendator.sdk.android.SipPhoneAndroid;

public class RemoteSyncRegistrationManager extends AbstractRegistrationManager {

   public RemoteSyncRegistrationManager( @NonNull Context context, @NonNull SipPhoneAndroid sipPhoneAndroid,
                                         @NonNull IRegistrationManagerObserver observer,
                                         @NonNull AccountData accountData, boolean isAppInBackground ) {
      super( context, sipPhoneAndroid, observer, accountData, isAppInBackground );
   }

   /**
    * Reporting no call means settings changes in the base class are applied at once and never
    * queued.
    */
   @Override
   public boolean haveCall() {
      return false;
   }

   /**
    * Reports that shutdown may proceed at any time.
    */
   @Override
   public boolean isReadyToShutdown() {
      return true;
   }

   @Override
   public RegistrationRequestContext onCreate() {
      final RegistrationRequestContext result = super.onCreate();

      // getChannel creates the channel on first use, so this builds and caches it before creating
      // it.
      getChannel( ERegistrationChannel.RemoteSync ).create( result );

      if( mAccountDataRef.get().getBool( EAccountSetting.Enabled ) ) {
         getChannel( ERegistrationChannel.RemoteSync ).register( result );
      }

      return result;
   }

   @Override
   public RegistrationRequestContext onDelete() {
      final RegistrationRequestContext result = super.onDelete();

      // The channel is unregistered before it is destroyed. When the channel later reports its
      // destruction through the base callback, it is also removed from the map.
      getChannel( ERegistrationChannel.RemoteSync ).unregister( result );
      getChannel( ERegistrationChannel.RemoteSync ).destroy( result );

      return result;
   }

   @Override
   public RegistrationRequestContext onDisable() {
      final RegistrationRequestContext result = super.onDisable();

      getChannel( ERegistrationChannel.RemoteSync ).unregister( result );

      return result;
   }

   @Override
   public RegistrationRequestContext onEnable() {
      final RegistrationRequestContext result = super.onEnable();

      // Enabling registers only if the stored Enabled setting is already true. Otherwise the
      // channel stays as it is.
      if( mAccountDataRef.get().getBool( EAccountSetting.Enabled ) ) {
         getChannel( ERegistrationChannel.RemoteSync ).register( result );
      }

      return result;
   }

   @Override
   public RegistrationRequestContext onShutdown() {
      final RegistrationRequestContext result = super.onShutdown();

      getChannel( ERegistrationChannel.RemoteSync ).unregister( result );
      getChannel( ERegistrationChannel.RemoteSync ).destroy( result );

      return result;
   }

}
