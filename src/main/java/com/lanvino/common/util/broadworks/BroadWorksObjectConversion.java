/*
 * Turns parsed BroadWorks call logs and enterprise directory entries into the app's own objects,
 * as stateless static methods. Each public toCallLogEntityMap overload walks the placed, received
 * and missed lists in that order, tags every entry with the matching CallType, and has a private
 * toCallLogEntity overload build a CallLogEntity from it. Those builders share the id, time and
 * duration helpers. The basic log parses its ids as decimal text, while the enhanced log parses
 * them as hexadecimal and also computes a duration. toDataObjects copies each directory entry into
 * a BWContactDataObject with null fields replaced by empty strings.
 */
package com.lanvino.common.util.broadworks;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.contacts.bw.BWContactDataObject;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SipAddressUtils;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.CallLogsEntry;
import com.lanvino.common.util.broadworks.object.DirectoryDetails;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogsEntry;
import com.lanvino.common.util.broadworks.object.Enterprise;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BroadWorksObjectConversion {
	private static final String TAG= "BroadWorksObjectConversion";
	
	/**
	 * Reduces a call log id to an int key. Hex ids are parsed base 16 and rewritten in decimal, so
	 * "1a2b" becomes "6699". Other ids keep only the text before the first ':', so "12345678901:x"
	 * becomes "12345678901". Only the last 9 digits are kept, here "345678901", which always fits
	 * in an int. Text that is not a number makes BigInteger or Integer.valueOf throw, and that
	 * exception is not caught here.
	 */
	private static int convertCallLogIdFromStringToInt(String iStringCLE, boolean iIsHex) {
		int entryKey = 0;
        if(TextUtils.isEmpty(iStringCLE)) {
            // no call log entry id: use a random one so that entries keyed by it don't collide
            entryKey += 100000 + new Random().nextInt(100000);
        }
        else {
        	String id;
        	if (iIsHex) {
        		BigInteger entryKeyBI = new BigInteger(iStringCLE, 16);
            	id = entryKeyBI.toString();
        	} else {
              // use the portion prior to the ':'
              id = iStringCLE.indexOf(":") < 0 ? iStringCLE : iStringCLE.substring(0, iStringCLE.indexOf(":"));
        	}
			
            // An id that starts with ':' leaves nothing before the colon and gets key 0.
            if (TextUtils.isEmpty(id)) {
            	entryKey = 0;
            } else {
                // use the last 9 digits
            	if (id.length() > 9) {
            		id = id.substring(id.length()-9, id.length());
            	}
            	entryKey = Integer.valueOf(id);
            }
        }
		return entryKey;
	}
	
	/**
	 * Parses a timestamp with milliseconds and a numeric zone into epoch millis. Any failure, a
	 * null input included, is logged and gives 0.
	 */
	private static long convertTimeFromStringToMillis(String time) {
		long t = 0;
		try
		{
			// Every "Z" is swapped for an explicit zero offset, because the pattern's Z letter
			// expects a numeric zone and not the literal letter.
			String timePlus = time.replace("Z", "+00:00");
		    // init the date formatter
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		    Date d = formatter.parse(timePlus);
		    t = d.getTime();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return t;
	}
	
	/**
	 * Answer and release times are read as millisecond numbers, and their difference is truncated
	 * to whole seconds. For example, 1000 and 62500 give 61500 ms, which is 61 s. A missing answer
	 * time gives 0. A release time that is missing or not a number makes parsing fail, which
	 * leaves -1.
	 */
	private static int getDurationInSeconds(EnhancedCallLogsEntry elem) {
		if (TextUtils.isEmpty(elem.getAnswerTime())) {
			return 0;
		}
		int duration = -1;
		try {
			long answerTime = Long.valueOf(elem.getAnswerTime());
			long releaseTime = Long.valueOf(elem.getReleaseTime());
			duration =  (int) TimeUnit.MILLISECONDS.toSeconds(releaseTime - answerTime);
		} catch (NumberFormatException e) {
			Log.d(TAG, e.getMessage(), e);
		}
		return duration;
	}
	
	/**
	 * Maps null to "" so that entity and contact fields never hold null.
	 */
	@NonNull
	private static String nonNullString(@Nullable String iStr) {
		return iStr != null ? iStr : "";
	}
	
	/**
	 * Builds an entity from a basic entry. The phone number is split into a number part and a
	 * domain part. The id is parsed as decimal text, and the duration stays -1 because this entry
	 * type carries no answer or release time. The raw id string is kept as the external id.
	 */
	@NonNull
	private static CallLogEntity toCallLogEntity(@NonNull CallLogsEntry iEntry, @NonNull Account iAcc, @NonNull CallType iType) {
		int id;
		String num = nonNullString(iEntry.getPhoneNumber());
		String remoteNumber = SipAddressUtils.removeDomain(num);
		String remoteDomain = SipAddressUtils.getDomain(num);
		String remoteName = nonNullString(iEntry.getName());
		long date;
		int durationSeconds = -1;
		
		id = convertCallLogIdFromStringToInt(iEntry.getCallLogId(), false);
		date = convertTimeFromStringToMillis(iEntry.getTime());
		
		CallLogEntity entity = new CallLogEntity();
		entity.setId(id);
		entity.setNumber(remoteNumber);
		entity.setCallType(iType);
		entity.setDate(date);
		entity.setDurationSeconds(durationSeconds);
		entity.setRemoteName(remoteName);
		entity.setRemoteDomain(remoteDomain);
		entity.setAccountDomain(iAcc.getStr(EAccountSetting.Domain));
        entity.setExternalId(iEntry.getCallLogId());
		return entity;
	}
	
	/**
	 * Builds an entity from an enhanced entry. Outgoing calls take the connected party's number
	 * and name. Incoming and missed calls take the calling presentation number and name. The id is
	 * parsed as hex, and the duration comes from the answer and release times.
	 */
	@NonNull
	private static CallLogEntity toCallLogEntity(@NonNull EnhancedCallLogsEntry iEntry, @NonNull Account iAcc, @NonNull CallType iType) {
		int id;
		String num = "";
		String remoteNumber = "";
		String remoteDomain = "";
		String remoteName = "";
		long date;
		int durationSeconds;
		
		if (iType == CallType.OUTGOING) {
			num = nonNullString(iEntry.getConnectedNumber());
			remoteName = nonNullString(iEntry.getConnectedName());
		} else {
			num = nonNullString(iEntry.getCallingPresentationNumber());
			remoteName = nonNullString(iEntry.getCallingPresentationName());
		}

		remoteNumber = SipAddressUtils.removeDomain(num);
	    remoteDomain = SipAddressUtils.getDomain(num);
		
		id = convertCallLogIdFromStringToInt(iEntry.getCallLogId(), true);
		date = convertTimeFromStringToMillis(iEntry.getTime());
		durationSeconds = getDurationInSeconds(iEntry);
		
		CallLogEntity entity = new CallLogEntity();
		entity.setId(id);
		entity.setNumber(remoteNumber);
		entity.setCallType(iType);
		entity.setDate(date);
		entity.setDurationSeconds(durationSeconds);
		entity.setRemoteName(nonNullString(remoteName));
		entity.setRemoteDomain(remoteDomain);
		entity.setAccountDomain(iAcc.getStr(EAccountSetting.Domain));
        entity.setExternalId(iEntry.getCallLogId());
		return entity;
    }
	
	/**
	 * Entries are keyed by their converted id, and put replaces any earlier value with the same
	 * key. A received entry therefore overwrites a placed one with the same key, and a missed
	 * entry overwrites both. Null lists are not handled.
	 */
	@NonNull
	public static ConcurrentHashMap<Long, CallLogEntity> toCallLogEntityMap(@NonNull CallLogs iBwCalllog, @NonNull Account iAcc) {
		ConcurrentHashMap<Long, CallLogEntity> entryMap = new ConcurrentHashMap<>();
		List<CallLogsEntry> entries;
		
		entries = iBwCalllog.getPlaced();
		for (CallLogsEntry entry: entries) {
			CallLogEntity elem = toCallLogEntity(entry, iAcc, CallType.OUTGOING);
			entryMap.put(elem.getId(), elem);
		}
		entries = iBwCalllog.getReceived();
		for (CallLogsEntry entry: entries) {
			CallLogEntity elem = toCallLogEntity(entry, iAcc, CallType.INCOMING);
			entryMap.put(elem.getId(), elem);
		}
		entries = iBwCalllog.getMissed();
		for (CallLogsEntry entry: entries) {
			CallLogEntity elem = toCallLogEntity(entry, iAcc, CallType.MISSED);
			entryMap.put(elem.getId(), elem);
		}
		return entryMap;
	}
	
	/**
	 * Follows the same order and overwrite rule as the basic overload, but uses the enhanced
	 * conversion.
	 */
	@NonNull
	public static ConcurrentHashMap<Long, CallLogEntity> toCallLogEntityMap(@NonNull EnhancedCallLogs iBwCalllog, @NonNull Account iAcc) {
		ConcurrentHashMap<Long, CallLogEntity> entryMap = new ConcurrentHashMap<>();
		List<EnhancedCallLogsEntry> entries;
		
		entries = iBwCalllog.getPlaced();
		for (EnhancedCallLogsEntry entry: entries) {
			CallLogEntity elem = toCallLogEntity(entry, iAcc, CallType.OUTGOING);
			entryMap.put(elem.getId(), elem);
		}
		entries = iBwCalllog.getReceived();
		for (EnhancedCallLogsEntry entry: entries) {
			CallLogEntity elem = toCallLogEntity(entry, iAcc, CallType.INCOMING);
			entryMap.put(elem.getId(), elem);
		}
		entries = iBwCalllog.getMissed();
		for (EnhancedCallLogsEntry entry: entries) {
			CallLogEntity elem = toCallLogEntity(entry, iAcc, CallType.MISSED);
			entryMap.put(elem.getId(), elem);
		}
		return entryMap;
	}
	
	/**
	 * The argument order must match the BWContactDataObject constructor's parameters exactly,
	 * because every argument is a String and a swap would still compile.
	 */
	private static BWContactDataObject toDataObject(DirectoryDetails iEntry) {
    	BWContactDataObject dObj = new BWContactDataObject(
    			nonNullString(iEntry.getUserId()),
    			nonNullString(iEntry.getFirstName()),
    			nonNullString(iEntry.getLastName()),
    			nonNullString(iEntry.getNumber()),
    			nonNullString(iEntry.getExtension()),
    			nonNullString(iEntry.getImpId()),
    			nonNullString(iEntry.getBridgeId()),
    			nonNullString(iEntry.getRoomId()),
    			nonNullString(iEntry.getEmail()),
    			nonNullString(iEntry.getZip()),
    			nonNullString(iEntry.getLocation()),
    			nonNullString(iEntry.getMobileNumber())
    			);
    	return dObj;
    }
    
    /**
     * Keeps the directory iterator's order. An enterprise whose directory is empty gives an empty
     * list.
     */
    public static ArrayList<BWContactDataObject> toDataObjects(Enterprise iBwEnterprise) {
    	ArrayList<BWContactDataObject> contacts = new ArrayList<BWContactDataObject>();
    	DirectoryDetails elem;
    	
    	Iterator<DirectoryDetails> itr = iBwEnterprise.getEnterpriseDirectory().iterateDirectoryDetails();
		while (itr.hasNext()) {
			elem = itr.next();
			BWContactDataObject dObj = toDataObject(elem);
			contacts.add(dObj);
		}
		return contacts;
    }
}
