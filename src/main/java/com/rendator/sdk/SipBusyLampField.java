/*
 * Binds one remote line set handle to its owning SipBusyLampFieldApi and turns each call into a
 * BusyLampFieldApi request sent through SipSdk.send for the account's phone. Every request carries
 * the stored handle as remoteLineSetHandle, and per-line requests add a remote line handle and,
 * for calls, a dialog id. Call methods return the Result's handle, while queries wrap nano
 * payloads from the Result in pb wrapper types. Equality and hashing use only the api and handle,
 * so instances built for the same handle compare equal.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Conversation.MediaInfo;
import com.rendator.sdk.pb.Message.Api;
import com.rendator.sdk.pb.Message.Result;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.AddRemoteLine;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.AnswerCall;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.End;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.GetCall;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.GetState;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.JoinCall;
import com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi.Start;

/**
 * This class represents a busy lamp field remote line set.
 */

public class SipBusyLampField {
	
	private final SipBusyLampFieldApi api;
	private final int handle;
	
	SipBusyLampField(SipBusyLampFieldApi api, int handle) {
		this.api = api;
		this.handle = handle;
	}
	
	/**
	 * The phone handle is looked up through api, then account, then phone on each send, so
	 * requests always target the phone that owns the account.
	 */
	private Result send(BusyLampFieldApi busyLampField) {
		Api aapi = new Api();
		aapi.busyLampField = busyLampField;
		aapi.phoneHandle = api.getAccount().getPhone().handle();
		return SipSdk.send(aapi);
	} 
	
	/**
	 * Add a remote line to the existing remote line set
	 * 
	 * @param remoteLineHandle
	 */
	public void addRemoteLine(java.lang.String remoteLineHandle) 
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		AddRemoteLine addRemoteLine = new AddRemoteLine();
		// The set is chosen by the int handle and the line to add by the string handle; both
		// travel in the same request.
		addRemoteLine.remoteLineSetHandle = handle;
		addRemoteLine.remoteLineHandle = remoteLineHandle;
		busyLampField.addRemoteLine = addRemoteLine;
		send(busyLampField);
	}
	
	/**
	 * Answer a call
	 * 
	 * @param remoteLineHandle
	 * @param dialogId
	 * @param mediaInfo
	 * @return the result handle
	 */
	public int answerCall(java.lang.String remoteLineHandle, java.lang.String dialogId, MediaInfo mediaInfo)
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		AnswerCall answerCall = new AnswerCall();
		answerCall.remoteLineSetHandle = handle;
		answerCall.remoteLineHandle = remoteLineHandle;
		answerCall.dialogId = dialogId;
		// mediaInfo must be non-null, because getNano() is called on it directly.
		answerCall.mediaDescriptor = mediaInfo.getNano();
		busyLampField.answerCall = answerCall;
		// The Result's handle is returned as is, and no check is made that the request succeeded.
		return send(busyLampField).handle;
	};
	
	public void end()
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		End end = new End();
		end.remoteLineSetHandle = handle;
		busyLampField.end = end;
		send(busyLampField);
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false rather than throwing.
		if (!(o instanceof SipBusyLampField)) return false;
		SipBusyLampField p = (SipBusyLampField)o;
		return p.api.equals(api) && p.handle == handle;
	}

	/**
	 * @return api
	 */
	public SipBusyLampFieldApi getApi() {
		return api;
	}

	/**
	 * @return information about the call on the remote line. 
	 */
	public com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineCallInfo getCallInfo(java.lang.String remoteLineHandle, java.lang.String dialogId)
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		GetCall getCall = new GetCall();
		getCall.remoteLineSetHandle = handle;
		getCall.remoteLineHandle = remoteLineHandle;
		getCall.dialogId = dialogId;
		busyLampField.getCall = getCall;
		Result r = send(busyLampField);
		// The Result is read as r.busyLampField.getCall.callInfo, so each of those nested fields
		// must be set in the reply.
		return new com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineCallInfo(r.busyLampField.getCall.callInfo);
	}
	
	/**
	 * @return the state of the remote line set
	 */
	public com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineSetState getLineSetState()
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		GetState getState = new GetState();
		// This GetState request and the one in getLineState differ only in whether
		// remoteLineHandle is set and which reply field is read.
		getState.remoteLineSetHandle = handle;
		busyLampField.getState = getState;
		Result r = send(busyLampField);
		return new com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineSetState(r.busyLampField.getState.remoteLineSetState);
	}	
		
	/**
	 * @param remoteLineHandle
	 * @return the state of the remote line
	 */
	public com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineState getLineState(java.lang.String remoteLineHandle)
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		GetState getState = new GetState();
		getState.remoteLineSetHandle = handle;
		// Setting remoteLineHandle makes this a per-line query, and the answer is read from
		// remoteLineState instead of remoteLineSetState.
		getState.remoteLineHandle = remoteLineHandle;
		busyLampField.getState = getState;
		Result r = send(busyLampField);
		return new com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineState(r.busyLampField.getState.remoteLineState);
	}	
		
	/**
	 * @return the busy lamp field handle.
	 * 
	 */
	public int handle() 
	{
		return handle;
	}

	@Override
	public int hashCode(){
		// The hash is built from the same two fields that equals compares, which keeps the two
		// methods consistent for hash-based collections.
		return HashUtil.hash(api, handle);
	}

	public int joinCall(java.lang.String remoteLineHandle, java.lang.String dialogId, MediaInfo mediaInfo, int alertMode, int bargeInMode)
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		JoinCall joinCall = new JoinCall();
		joinCall.remoteLineSetHandle = handle;
		joinCall.remoteLineHandle = remoteLineHandle;
		joinCall.dialogId = dialogId;
		joinCall.mediaDescriptor = mediaInfo.getNano();
		joinCall.alertMode = alertMode;
		// alertMode and bargeInMode are passed through unchanged; apart from them, joinCall builds
		// the same request as answerCall.
		joinCall.bargeInMode = bargeInMode;
		busyLampField.joinCall = joinCall;
		return send(busyLampField).handle;
	}
	
	/**
	 * This method starts the remote line set. 
	 */
	public void start()
	{
		BusyLampFieldApi busyLampField = new BusyLampFieldApi();
		Start start = new Start();
		// Only the set handle is sent, so this call starts the whole remote line set rather than a
		// single line.
		start.remoteLineSetHandle = handle;
		busyLampField.start = start;
		send(busyLampField);
	}

}
