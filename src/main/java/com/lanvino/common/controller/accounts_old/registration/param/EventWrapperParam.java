/*
 * Carries an account status, reason, signaling status code and response text, and optionally a
 * network connection type, as a state-chart parameter. Its getters reuse the accessor names of the
 * SDK account status event.
 */
package com.lanvino.common.controller.accounts_old.registration.param;

import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.util.statecharts.Parameter;

public class EventWrapperParam extends Parameter {

	private int status;
	private int reason;
	private int statusCode;
	private String response;
	private INetworkObserver.ENetworkType connection;
	
	/**
	 * The connection type is left null here, so getConnectionType returns null for objects built
	 * this way.
	 */
	public EventWrapperParam(int status, int reason,
			int statusCode, String response) {
		this.status = status;
		this.reason = reason;
		this.statusCode = statusCode;
		this.response = response;
	}

	public EventWrapperParam(INetworkObserver.ENetworkType connection, int status, int reason,
			int statusCode, String response) {
		this.connection = connection;
		this.status = status;
		this.reason = reason;
		this.statusCode = statusCode;
		this.response = response;
	}
	

	public int getAccountReason() {
		return reason;
	}
	
	public int getAccountStatus() {
		return status;
	}
	
	public INetworkObserver.ENetworkType getConnectionType() {
		return connection;
	}
	
	public String getSignalingResponseText() {
		return response;
	}

	public int getSignalingStatusCode() {
		return statusCode;
	}

}
