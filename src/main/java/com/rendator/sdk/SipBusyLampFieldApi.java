package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipBusyLampFieldHandler;
import com.rendator.sdk.pb.Message.Api;
import com.rendator.sdk.pb.Message.Result;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.CreateBusyLampFieldRemoteLineSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Represents the global Busy Lamp Field API functions of an account.
 *
 */
public class SipBusyLampFieldApi extends ApiModule
{
	private final Collection<SipBusyLampFieldHandler> handlers = new HashSet<SipBusyLampFieldHandler>();
	private final SipAccount account;

	/**
	 * Private, so the only way to get an instance is through get().
	 */
	private SipBusyLampFieldApi(SipAccount account)
	{
		this.account = account;
	}

	/**
	 * Returns null when the SDK reports no busy lamp field module for the account's phone.
	 */
	public static SipBusyLampFieldApi get(final SipAccount account)
	{
		return account.getModule(SipBusyLampFieldApi.class, new ModuleBuilder<SipBusyLampFieldApi>() 
		{
			@Override
			public SipBusyLampFieldApi build()
			{
				// The probe request carries an empty BusyLampFieldApi and is used only for the
				// availability check.
				Api api = new Api();
				api.busyLampField = new BusyLampFieldApi();
				api.phoneHandle = account.getPhone().handle();

				if (!isModuleAvailable(api)) return null;

				return new SipBusyLampFieldApi(account);
			}
		});
	}

	private Result send(BusyLampFieldApi busyLampField) 
	{
		Api api = new Api();
		api.busyLampField = busyLampField;
		api.phoneHandle = account.getPhone().handle();
		return SipSdk.send(api);
	}
	
    /**
     * Registers a {@link SipBusyLampFieldHandler} to be notified of busy lamp field events 
     * 
	 * @param handler The {@link SipBusyLampFieldHandler} to add
	 * @return A {@link HandlerRegistration} that can be used to remove the handler from {@link SipBusyLampFieldApi} 
	 */
	public HandlerRegistration addHandler(final SipBusyLampFieldHandler handler)
	{
		// A set, so duplicate registrations collapse into one entry.
		handlers.add(handler);
		return new HandlerRegistration()
		{
			@Override
			public void removeHandler()
			{
				SipBusyLampFieldApi.this.removeHandler(handler);
			}
		};
	}
	
    /**
     * Returns the owning account.
     * @return The owning account
     */
	public SipAccount getAccount()
	{
		return account;
	}
	
	/**
	 * @param handle
	 * @return a SipBusyLampField object associated with the remote line set handle
	 */
	public SipBusyLampField getBusyLampField(int handle) 
	{
		// Only wraps the handle. Nothing is created or checked on the SDK side.
		return new SipBusyLampField(this, handle);
	}

	/**
     * Returns a copy of the handler collection.
     * @return A copy of the handler collection
     */
    public Collection<SipBusyLampFieldHandler> getHandlers()
    {
		// Returns a copy, so the caller can iterate it while handlers change.
		return new ArrayList<SipBusyLampFieldHandler>(handlers);
	}
	
	public SipBusyLampField newSipBusyLampField(com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineSetSettings settings) 
	{
		BusyLampFieldApi api = new BusyLampFieldApi();
		CreateBusyLampFieldRemoteLineSet create = new CreateBusyLampFieldRemoteLineSet();
		create.accountHandle = account.handle();
		create.settings = settings.getNano();
		api.createBusyLampFieldRemoteLineSet = create;
		// The set is created for this account, and its returned handle is wrapped. The set is not
		// started here; call start() on the result.
		return getBusyLampField(send(api).handle);
	}
	
    /**
     * Removes a {@link SipBusyLampFieldHandler}.
     * @param handler The {@link SipBusyLampFieldHandler} to remove
     */
    public void removeHandler(SipBusyLampFieldHandler handler)
    {
    	handlers.remove(handler);
    }
}
