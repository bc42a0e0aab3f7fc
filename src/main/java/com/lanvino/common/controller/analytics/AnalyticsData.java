/*
 * Pairs one analytics event type with a map of named parameters, which callers fill with setParam
 * and read back with getParam.
 */
package com.lanvino.common.controller.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsData {

	private AnalyticsControllerConstants.EAnalyticsEvents mAnalyticsEvent = AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_None;
	private Map<String,Object> mParams;

	/**
	 * A null event keeps the EAnalyticsEvent_None default instead of storing null.
	 */
	public AnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents aAnalyticsEvent){
		if(aAnalyticsEvent != null){
			mAnalyticsEvent = aAnalyticsEvent;	
		}
		mParams = new HashMap<String,Object>();
	}
	
	/**
	 * A null or empty key returns false without looking in the map.
	 */
	public boolean containsParam(String aKey){
		return !TextUtils.isEmpty(aKey) && mParams.containsKey(aKey);
	}
	
	public AnalyticsControllerConstants.EAnalyticsEvents getAnalyticsEvent() {
		return mAnalyticsEvent;
	}

	public Object getParam(String aKey){
		return mParams.get(aKey);
	}
	
	public void setParam(String aKey,Object aValue){
		mParams.put(aKey, aValue);
	}
	
}
