/*
 * Holds an SDK account status, together with the account handle, status code, reason and response
 * text that came with it, as a state-chart event. The subclasses add only their own type, and
 * state-chart matching compares the status number alone.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.lanvino.common.util.statecharts.Event;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class BaseAccountStatusEvent extends Event {

	public static final int START_EVENT_CODE = 200;
	public static final int LOGIN_EVENT_CODE = 201;
	public static final int LOGOUT_EVENT_CODE = 202;
	public static final int DELETE_EVENT_CODE = 203;

	private int sdkAccountStatus;
	private int accountHandle;
	private int statusCode;
	private int reason;
	private String response;
	

	/**
	 * Only the status is set, so the handle, status code and reason stay 0 and the response stays
	 * null.
	 */
	public BaseAccountStatusEvent(int sdkAccountStatus) {
		this.sdkAccountStatus = sdkAccountStatus;
	}
	
	public BaseAccountStatusEvent(int sdkAccountStatus, int accountHandle, 
									int statusCode, int reason, String response) {
		
		this.sdkAccountStatus = sdkAccountStatus;
		this.accountHandle = accountHandle;
		this.statusCode = statusCode;
		this.reason = reason;
		this.response = response;
	}

	/**
	 * Two status events with the same status number match even when they are different subclasses.
	 * Any other event type falls back to the base Event matching, and null never matches.
	 */
	@Override
	public boolean equals(Event aEvent, StateChartContext aContext, Parameter aParam) {
		if(aEvent != null) {
			if (aEvent instanceof BaseAccountStatusEvent)	{
				return sdkAccountStatus == ((BaseAccountStatusEvent)aEvent).getSdkAccountStatus();
			} else {
				return super.equals(aEvent, aContext, aParam);
			} 
		}
		return false;
	}
	
	public int getSdkAccountHandle() {
		return accountHandle;
	}
	
	public int getSdkAccountReason() {
		return reason;
	}
	
	public int getSdkAccountStatus() {
		return sdkAccountStatus;
	}

	public String getSdkResponseReason() {
		return response;
	}
	
	public int getSdkStatusCode() {
		return statusCode;
	}
	
	@Override
	public String toString() {
		return super.toString() + Integer.toString(sdkAccountStatus);
	}

}
