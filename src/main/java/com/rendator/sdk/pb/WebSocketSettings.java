/*
 * Holds WebSocket connection settings by reading and writing fields of one nano settings object.
 * These settings cover the URL, login flag, certificate verification mode, ping and retry
 * intervals, background sockets and JSON payload logging. Setters return this for chaining, and
 * getNano returns the same object the wrapper writes to.
 */
package com.rendator.sdk.pb;

public class WebSocketSettings {

	public WebSocketSettings() {
		nano = new com.rendator.sdk.pb.nano.Websocketsettings.WebSocketSettings();
	} 

	/**
	 * Shares the given object, so setters here change it directly.
	 */
	public WebSocketSettings(com.rendator.sdk.pb.nano.Websocketsettings.WebSocketSettings nano) {
		this.nano = nano;
	}

	public boolean getBackgroundSocketsIfPossible () {
		return nano.backgroundSocketsIfPossible; 
	}
	/**
	 * Reads the nano field certMode; the getter and setter names say VerificationMode, but both
	 * use that one field.
	 */
	public int getCertVerificationMode () {
		return nano.certMode; 
	}
	public int getInitialRetryIntervalSeconds () {
		return nano.initialRetryIntervalSeconds; 
	}
	public boolean getIsLoginRequired () {
		return nano.isLoginRequired; 
	}
	public boolean getLogJSONPayload () {
		return nano.logJSONPayload; 
	}
	public int getMaxRetryIntervalSeconds () {
		return nano.maxRetryIntervalSeconds; 
	}
	public int getPingIntervalSeconds () {
		return nano.pingIntervalSeconds; 
	}
	public String getWebSocketURL () {
		return nano.webSocketURL; 
	}
	public WebSocketSettings setBackgroundSocketsIfPossible(boolean value) {
		nano.backgroundSocketsIfPossible = value;
		return this;
	}
	public WebSocketSettings setCertVerificationMode(int value) {
		nano.certMode = value;
		return this;
	}
	/**
	 * Retry intervals are stored as given; nothing checks that they are positive or that the
	 * initial interval is at most the max.
	 */
	public WebSocketSettings setInitialRetryIntervalSeconds(int value) {
		nano.initialRetryIntervalSeconds = value;
		return this;
	}
	public WebSocketSettings setIsLoginRequired(boolean value) {
		nano.isLoginRequired = value;
		return this;
	}
	public WebSocketSettings setLogJSONPayload(boolean value) {
		nano.logJSONPayload = value;
		return this;
	}
	public WebSocketSettings setMaxRetryIntervalSeconds(int value) {
		nano.maxRetryIntervalSeconds = value;
		return this;
	}
	public WebSocketSettings setPingIntervalSeconds(int value) {
		nano.pingIntervalSeconds = value;
		return this;
	}
	/**
	 * This is the only setter with a null check. Null becomes an empty string, so after
	 * setWebSocketURL(null), getWebSocketURL returns "" rather than null.
	 */
	public WebSocketSettings setWebSocketURL(String value) {
		if(value == null) {
			nano.webSocketURL = new String("");
		}
		else {
			nano.webSocketURL = value;
		}
		return this;
	}
	public com.rendator.sdk.pb.nano.Websocketsettings.WebSocketSettings getNano() {
		return nano;
	}

	private com.rendator.sdk.pb.nano.Websocketsettings.WebSocketSettings nano;
}
