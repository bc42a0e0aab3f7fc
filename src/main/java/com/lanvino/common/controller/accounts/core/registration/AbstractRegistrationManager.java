/*
 * Keeps a map of registration channels keyed by channel type plus a string id, and folds their
 * states into one overall state that is reported to the observer. Lookups through getChannel
 * create a channel on demand through the factory, and every channel gets the same callback object.
 * Through that object a state change recomputes the overall state and forwards the channel's own
 * state, and a destroy event drops the channel from the map. Each lifecycle hook returns a
 * RegistrationRequestContext tagged with its origin, which subclasses pass on to the channels.
 * Settings changes that arrive while haveCall() is true are queued and replayed by
 * onAllCallsEnded.
 */
package com.lanvino.common.controller.accounts.core.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.IPushTestListener;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelError;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.RegistrationChannelFactory;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.internal.SetUtils;
import com.rendator.sdk.android.SipPhoneAndroid;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractRegistrationManager {

   protected interface IChannelStateMonitor {

      boolean onChannelStateChanged( AbstractRegistrationChannel channel );
   }

   /**
    * Held strongly, unlike the references below. It receives the overall state from updateState
    * and each channel's own state from onChannelStateChanged.
    */
   protected IRegistrationManagerObserver mObserver;

   /**
    * Weak references, so get() can return null once the referent is collected.
    * createChannelInstance passes whatever get() returns straight to the factory.
    */
   protected WeakReference<Context> mContextRef;
   protected WeakReference<SipPhoneAndroid> mSipPhoneAndroidRef;
   protected WeakReference<AccountData> mAccountDataRef;
   /**
    * A ConcurrentHashMap takes no null keys or values, which is why createChannelInstance stores
    * only non-null channels. Its iteration order is undefined, so every "first match" scan over
    * values() below has no fixed order.
    */
   private Map<RegistrationChannelId, AbstractRegistrationChannel> mChannels = new ConcurrentHashMap<>();

   protected boolean mIsAppInBackground;

   /**
    * Starts as Unregistered and changes only inside updateState, which also notifies the observer.
    */
   protected ERegistrationState mState;

   public AbstractRegistrationManager( @NonNull Context context, @NonNull SipPhoneAndroid sipPhoneAndroid,
                                       @NonNull IRegistrationManagerObserver observer,
                                       @NonNull AccountData accountData, boolean isAppInBackground ) {
      mObserver = observer;
      mContextRef = new WeakReference<>( context );
      mSipPhoneAndroidRef = new WeakReference<>( sipPhoneAndroid );
      mAccountDataRef = new WeakReference<>( accountData );
      mIsAppInBackground = isAppInBackground;
      mState = ERegistrationState.Unregistered;
   }

   /**
    * Builds a channel for the id's type and id and hands it the shared callback object so its
    * events reach this manager. A null result from the factory is returned to the caller but not
    * cached, so the next lookup calls the factory again.
    */
   private AbstractRegistrationChannel createChannelInstance( RegistrationChannelId id ) {
      AbstractRegistrationChannel channel =
            RegistrationChannelFactory.createInstance( id.getChannel(), mContextRef.get(), mSipPhoneAndroidRef.get(),
                                                       mAccountDataRef.get(), mRegistrationChannelObserver,
                                                       id.getId() );

      if( channel != null ) {
         mChannels.put( id, channel );
      }

      return channel;
   }

   /**
    * Derives one overall state from all channels. No channels gives Unregistered, and one channel
    * gives its own state, or Unregistered if that state is null.
    */
   private void updateState() {
      ERegistrationState state;

      if( mChannels.isEmpty() ) {
         state = ERegistrationState.Unregistered;
      }
      else if( mChannels.size() == 1 ) {
         // getState() is called twice here. A null state object maps to Unregistered rather than
         // failing.
         state = mChannels.values().iterator().next().getState() != null
                 ? mChannels.values().iterator().next().getState().getState()
                 : ERegistrationState.Unregistered;
      }
      else {
         EnumSet<ERegistrationState> states = EnumSet.noneOf( ERegistrationState.class );

         for( AbstractRegistrationChannel it : mChannels.values() ) {
            // Channels that have no state yet are skipped, so if none has a state the set stays
            // empty and the result falls through to Unregistered.
            if( it.getState() != null ) {
               states.add( it.getState().getState() );
            }
         }

         // Fixed priority: Registered beats Registering, which beats RegistrationFailed, then
         // Unregistering. For example, channels in Registering and RegistrationFailed give
         // Registering, and a single Registered channel among failed ones makes the whole manager
         // Registered.
         if( states.contains( ERegistrationState.Registered ) ) {
            state = ERegistrationState.Registered;
         }
         else if( states.contains( ERegistrationState.Registering ) ) {
            state = ERegistrationState.Registering;
         }
         else if( states.contains( ERegistrationState.RegistrationFailed ) ) {
            state = ERegistrationState.RegistrationFailed;
         }
         else if( states.contains( ERegistrationState.Unregistering ) ) {
            state = ERegistrationState.Unregistering;
         }
         else {
            state = ERegistrationState.Unregistered;
         }

      }

      // The observer is called only when the overall state actually changes, so repeated channel
      // events with the same outcome send nothing.
      if( mState != state ) {
         mState = state;
         mObserver.onStateChanged( mState );
      }
   }

   protected boolean channelExists( RegistrationChannelId channelId ) {
      return mChannels.containsKey( channelId );
   }

   /**
    * The single-argument id carries an empty id, so this only matches a channel that was stored
    * without an id, not channels of the same type that have named ids.
    */
   protected boolean channelExists( ERegistrationChannel channel ) {
      return mChannels.containsKey( new RegistrationChannelId( channel ) );
   }

   protected boolean channelExists( ERegistrationChannel channel, String id ) {
      return mChannels.containsKey( new RegistrationChannelId( channel, id ) );
   }

   /**
    * Creates and caches a channel when none exists, so a plain lookup has a side effect. The
    * result is null only when the factory returns null.
    */
   protected AbstractRegistrationChannel getChannel( RegistrationChannelId channelId ) {
      AbstractRegistrationChannel channel = mChannels.get( channelId );
      return channel != null ? channel : createChannelInstance( channelId );
   }

   protected AbstractRegistrationChannel getChannel( ERegistrationChannel channel ) {
      return getChannel( new RegistrationChannelId( channel ) );
   }

   protected AbstractRegistrationChannel getChannel( ERegistrationChannel channel, String id ) {
      return getChannel( new RegistrationChannelId( channel, id ) );
   }

   /**
    * Read-only lookup that never creates a channel. A missing channel yields a new empty EnumMap,
    * not null.
    */
   @NonNull
   public Map<ERegistrationChannelData, Object> getChannelData( ERegistrationChannel channel ) {
      AbstractRegistrationChannel it = mChannels.get( new RegistrationChannelId( channel ) );

      return it != null ? it.getData() : new EnumMap<>( ERegistrationChannelData.class );
   }

   @NonNull
   public Map<ERegistrationChannelData, Object> getChannelData( ERegistrationChannel channel, String id ) {
      AbstractRegistrationChannel it = mChannels.get( new RegistrationChannelId( channel, id ) );

      return it != null ? it.getData() : new EnumMap<>( ERegistrationChannelData.class );
   }

   @NonNull
   public List<RegistrationChannelId> getChannelIds() {
      // A snapshot copy, so callers can iterate it while channels are added or removed.
      return new ArrayList<>( mChannels.keySet() );
   }

   @Nullable
   public IRegistrationChannelState getChannelState( ERegistrationChannel channel ) {
      AbstractRegistrationChannel it = mChannels.get( new RegistrationChannelId( channel ) );

      return it != null ? it.getState() : null;
   }

   public IRegistrationChannelState getChannelState( ERegistrationChannel channel, String id ) {
      AbstractRegistrationChannel it = mChannels.get( new RegistrationChannelId( channel, id ) );

      return it != null ? it.getState() : null;
   }

   /**
    * Keyed by channel type only. When several channels share a type, they overwrite each other,
    * and the one left depends on the map's iteration order. A channel with a null state is stored
    * with a null value.
    */
   public Map<ERegistrationChannel, IRegistrationChannelState> getChannelStates() {
      Map<ERegistrationChannel, IRegistrationChannelState> result = new EnumMap<>( ERegistrationChannel.class );

      for( AbstractRegistrationChannel it : mChannels.values() ) {
         result.put( it.getChannel(), it.getState() );
      }

      return result;
   }

   /**
    * Collects the distinct states of all channels of one type, skipping channels with no state. An
    * unknown type gives an empty set.
    */
   public Set<ERegistrationState> getChannelStates( ERegistrationChannel type ) {
      Set<ERegistrationState> states = new HashSet<>();

      for( AbstractRegistrationChannel it : mChannels.values() ) {
         if( it.getChannel() == type && it.getState() != null ) {
            states.add( it.getState().getState() );
         }
      }

      return states;
   }

   @NonNull
   protected List<AbstractRegistrationChannel> getChannels( ERegistrationChannel channel ) {
      List<AbstractRegistrationChannel> result = new ArrayList<>();

      for( AbstractRegistrationChannel it : mChannels.values() ) {
         if( it.getChannel() == channel ) {
            result.add( it );
         }
      }

      return result;
   }

   /**
    * Returns the error of the first channel that has one, in the map's undefined order, or null if
    * none does.
    */
   public IRegistrationChannelError getError() {
      IRegistrationChannelError error = null;

      for( AbstractRegistrationChannel it : mChannels.values() ) {
         if( it.getError() != null ) {
            error = it.getError();
            break;
         }
      }

      return error;
   }

   public IRegistrationChannelError getError( ERegistrationChannel channel ) {
      AbstractRegistrationChannel it = mChannels.get( new RegistrationChannelId( channel ) );

      return it != null ? it.getError() : null;
   }

   public IRegistrationChannelError getError( ERegistrationChannel channel, String id ) {
      AbstractRegistrationChannel it = mChannels.get( new RegistrationChannelId( channel, id ) );

      return it != null ? it.getError() : null;
   }

   /**
    * Lists the id of every channel of this type. A channel stored without an id contributes an
    * empty string.
    */
   @NonNull
   public List<String> getIdsForChannelType( ERegistrationChannel channel ) {
      List<String> ids = new ArrayList<>();

      for( AbstractRegistrationChannel it : mChannels.values() ) {
         if( it.getChannel() == channel ) {
            ids.add( it.getId() );
         }
      }

      return ids;
   }

   public ERegistrationState getState() {
      return mState;
   }

   public abstract boolean haveCall();

   /**
    * No-op in the base; the listener is never called unless a subclass overrides this.
    */
   public void initiatePushTest( IPushTestListener listener ) {
      // NOOP
   }

   public abstract boolean isReadyToShutdown();

   /**
    * Replays settings changes queued while a call was active: account settings go through onUpdate
    * first, then global settings through onSettingsChanged. Each pending set is cleared after its
    * replay.
    */
   protected void onAllCallsEnded() {
      if( !mPendingChangedAccountSettings.isEmpty() ) {
         onUpdate( mPendingChangedAccountSettings );
         mPendingChangedAccountSettings.clear();
      }

      if( !mPendingChangedSettings.isEmpty() ) {
         onSettingsChanged( mPendingChangedSettings );
         mPendingChangedSettings.clear();
      }
   }

   protected void onAllCallsEndedForChannel( RegistrationChannelId channelId ) {
      // NOOP
   }

   /**
    * The flag is set before the hook runs, so onBackground and its overrides see the new value.
    * The returned context is discarded.
    */
   public final void onAppInBackground() {
      mIsAppInBackground = true;
      onBackground();
   }

   public final void onAppInForeground() {
      mIsAppInBackground = false;
      onForeground();
   }

   /**
    * The base only tags a context with its origin; subclasses override to act on channels.
    */
   protected RegistrationRequestContext onBackground() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnBackground );
   }

   /**
    * Forgets the destroyed channel, so a later getChannel with the same id builds a fresh one.
    */
   protected void onChannelDestroyed( AbstractRegistrationChannel channel, RegistrationRequestContext context ) {
      removeChannel( channel.getChannel(), channel.getId() );
   }

   /**
    * The overall state is recomputed, and possibly reported, before the per-channel state is
    * forwarded. This way the observer sees the updated overall state when the channel event
    * arrives.
    */
   protected void onChannelStateChanged( AbstractRegistrationChannel channel, RegistrationRequestContext context ) {
      updateState();
      mObserver.onChannelStateChanged( new RegistrationChannelId( channel.getChannel(), channel.getId() ),
                                       channel.getState() );
   }

   public RegistrationRequestContext onCreate() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnCreate );
   }

   public RegistrationRequestContext onDelete() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnDelete );
   }

   public RegistrationRequestContext onDisable() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnDisable );
   }

   public RegistrationRequestContext onEnable() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnEnable );
   }

   protected RegistrationRequestContext onForeground() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnForeground );
   }

   /**
    * The push payload is unused in the base implementation.
    */
   public RegistrationRequestContext onPushMessage( Bundle data ) {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnPushMessage );
   }

   /**
    * Rebuilds each channel whose global settings overlap the changed set. A channel with no state
    * yet is skipped.
    */
   @NonNull
   public RegistrationRequestContext onSettingsChanged( @NonNull Set<ESetting> settings ) {
      RegistrationRequestContext context =
            new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnSettingsChanged );

      // While a call is active the change is only queued, and onAllCallsEnded applies it later.
      if( haveCall() ) {
         mPendingChangedSettings.addAll( settings );
      }
      else {
         for( AbstractRegistrationChannel channel : mChannels.values() ) {
            IRegistrationChannelState state = channel.getState();

            if( state == null ) {
               continue;
            }

            if( !SetUtils.<ESetting>intersection( settings, channel.getGlobalSettings() ).isEmpty() ) {
               // A channel that is not registered is only recreated with delete then create. Any
               // other state, such as Registered or RegistrationFailed, gets the full unregister,
               // delete, create, register sequence. For example, a Registered channel affected by
               // the change ends up registering again on its new instance.
               if( state.getState() == ERegistrationState.Unregistered ||
                   state.getState() == ERegistrationState.Unregistering ) {
                  channel.delete( context );
                  channel.create( context );
               }
               else {
                  channel.unregister( context );
                  channel.delete( context );
                  channel.create( context );
                  channel.register( context );
               }
            }
         }
      }

      return context;
   }

   public RegistrationRequestContext onShutdown() {
      return new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnShutdown );
   }

   /**
    * Account-settings counterpart of onSettingsChanged. It matches the changed set against each
    * channel's account settings, queues while haveCall() is true, and otherwise applies the same
    * recreate rules.
    */
   public RegistrationRequestContext onUpdate( Set<EAccountSetting> settings ) {
      RegistrationRequestContext context =
            new RegistrationRequestContext( RegistrationRequestContext.EOrigin.OnUpdate );

      if( haveCall() ) {
         mPendingChangedAccountSettings.addAll( settings );
      }
      else {
         for( AbstractRegistrationChannel channel : mChannels.values() ) {
            IRegistrationChannelState state = channel.getState();

            if( state == null ) {
               continue;
            }

            if( !SetUtils.<EAccountSetting>intersection( settings, channel.getAccountSettings() ).isEmpty() ) {
               if( state.getState() == ERegistrationState.Unregistered ||
                   state.getState() == ERegistrationState.Unregistering ) {
                  channel.delete( context );
                  channel.create( context );
               }
               else {
                  channel.unregister( context );
                  channel.delete( context );
                  channel.create( context );
                  channel.register( context );
               }
            }
         }
      }

      return context;
   }

   /**
    * Only drops the map entry. Nothing is called on the channel object itself.
    */
   protected void removeChannel( RegistrationChannelId channelId ) {
      mChannels.remove( channelId );
   }

   protected void removeChannel( ERegistrationChannel channel ) {
      mChannels.remove( new RegistrationChannelId( channel ) );
   }

   protected void removeChannel( ERegistrationChannel channel, String id ) {
      mChannels.remove( new RegistrationChannelId( channel, id ) );
   }

   /**
    * A field initializer, so it runs before the constructor body and is already set when channels
    * are created. Both callbacks delegate to the overridable manager methods.
    */
   protected IRegistrationChannelObserver mRegistrationChannelObserver = new IRegistrationChannelObserver() {

      @Override
      public void onDestroyed( AbstractRegistrationChannel channel, RegistrationRequestContext context ) {
         onChannelDestroyed( channel, context );
      }

      @Override
      public void onStateChanged( AbstractRegistrationChannel channel, RegistrationRequestContext context ) {
         onChannelStateChanged( channel, context );
      }
   };

   /**
    * Pending sets for changes deferred during calls. EnumSet merges repeated changes to the same
    * setting into one entry.
    */
   private Set<EAccountSetting> mPendingChangedAccountSettings = EnumSet.noneOf( EAccountSetting.class );
   private Set<ESetting> mPendingChangedSettings = EnumSet.noneOf( ESetting.class );

   /**
    * Value key for the channel map. Two ids are equal when the channel type is the same constant
    * and the id strings are equal, and hashCode is built from the same two fields to stay
    * consistent with equals.
    */
   public static class RegistrationChannelId {

      private ERegistrationChannel mChannel;
      private String mId;

      /**
       * Package-private shortcut for a channel type without a named id. It produces the same key
       * every time for a given type.
       */
      RegistrationChannelId( @NonNull ERegistrationChannel channel ) {
         this( channel, "" );
      }

      public RegistrationChannelId( @NonNull ERegistrationChannel channel, @NonNull String id ) {
         mChannel = channel;
         mId = id;
      }

      @Override
      public boolean equals( Object obj ) {
         // Calls mId.equals directly, so mId must not be null, as the @NonNull constructor
         // parameter requires.
         return obj instanceof RegistrationChannelId &&
                mChannel == ((RegistrationChannelId)obj).mChannel &&
                mId.equals( ((RegistrationChannelId)obj).mId );
      }

      public ERegistrationChannel getChannel() {
         return mChannel;
      }

      public String getId() {
         return mId;
      }

      @Override
      public int hashCode() {
         return Objects.hash( mChannel, mId );
      }

      @Override
      @NotNull
      public String toString() {
         // Produces the type name with "#id" appended, such as "RemoteSync#abc". When the id is
         // empty it produces just "RemoteSync".
         return mChannel.name() + ( TextUtils.isEmpty( mId ) ? "" : "#" + mId );
      }

   }

}
