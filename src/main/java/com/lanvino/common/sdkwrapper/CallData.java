/*
 * Holds the state of one call: the remote party's identity parsed from a SIP or tel URI, hold,
 * conference and transfer flags, timestamps, media status and per-call analytics. The constructors
 * and setRemoteUri parse the raw remote URI in a fixed order: display name first, then the cleaned
 * user@domain string, then the domain and user taken from it. getRemoteDisplayName and
 * getCallDisplayString derive the text shown for a call, falling back from contact name to SIP
 * display name, then to the undialed user, then to the raw URI. Equality and hashing use only the
 * call id, so a copy made with the copy constructor equals its source. Setting an intercom call
 * type on an outgoing call clears the remote identity and puts INTERCOMTAG in the domain.
 */
package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.util.Log;
import com.rendator.sdk.pb.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CallData {

	/**
	 * Written into mRemoteDomain in place of a real domain whenever the remote identity of an
	 * intercom call is cleared.
	 */
	public static String INTERCOMTAG = "intercom";

	private static final String LOG_TAG = "CallData";

	public static final int DIRECTION_OUTGOING = 0;
	public static final int DIRECTION_INCOMING = 1;
	/**
	 * The same character that getRemoteDisplayName turns back into '%'.
	 */
	public static final String UNICODE_REPLACEMENT_CHARACTER = "\uFFFD";


	/**
	 * The only value equals and hashCode look at.
	 */
	private int mCallId;

	/**
	 * Starts true. The copy constructor does not copy it, so a copy is always true.
	 */
	private boolean toWriteLog = true;

	// Call type
	public enum ECallType {
		/**
		 * Set by the URI constructors. Of the four values, only the two intercom types cause
		 * remote identity fields to be cleared.
		 */
		Generic,
		INTERCOM_1TO1,
		INTERCOM_1TOMANY,
		PullCall,
		
	}
    /**
     * Raw URI that the other remote fields are derived from. For example, "\"Desk\"
     * <sip:100@host;transport=tcp>" yields the display name "Desk", the user with domain
     * "100@host", the domain "host" and the user "100".
     */
    private String mRemoteUri;
    private String mRemoteSipDisplayName;//without sip: <> @ xxx or diaPlan applied
    private String mRemoteUser;//without sip: <> @ xxx but with diaPlan applied
    private String mRemoteUserWithDomain;//user@domain, without sip: <>
    private String mRemoteUserNoDialPlanApplied;//without sip: <> @ xxx and diaPlan not applied	
    private String mRemoteDomain;//domain part after @, no sip: <>

	private int mStatusCode;
	private String mStatusText;
	private boolean mIsAudioEncrypted;
	private boolean mIsVideoEncrypted;
    private boolean mOnHold;
    private boolean mRemoteHold;
    private boolean mVideoRemoteHold;
    private boolean mVideoLocalInited;
    private boolean mInConference;
    private boolean mInServerConference;
    private boolean mCallCancelled;
    private boolean mCallRejected;
    private boolean mForcedHold;
    private boolean mCallRedirected;
    private boolean mCallForwarded;
    private boolean mCallDispositionVM;
    private String mContactDisplayName;
    /**
     * Read from SystemClock.uptimeMillis, not wall-clock time. setCallAnswerTimestamp restarts it,
     * so after answer it measures from the answer, not from creation.
     */
    private long mCallTimer;
    /**
     * Wall-clock start time. The answer and disconnect timestamps stay 0 until their setters are
     * called.
     */
    private long mCallStartTimestamp;
    private long mCallAnswerTimestamp;
    private long mCallDisconnectTimestamp;
    /**
     * The constructor defaults this to incoming. setCallType clears the intercom identity only
     * when this is already outgoing, so setDirection must come before setCallType for that
     * clearing to happen.
     */
    private int mDirection;
    private String mAccountNickname;
	private OwnPresence mPreCallPresence;
	private boolean mCallBeingReplaced;

	private ECallType mCallType;
	/**
	 * Both states start as STATE_NULL. setCallState does not move the old state here, so callers
	 * that need the previous state must call setPrevCallState themselves.
	 */
	private ECallStates mPrevState;
	private ECallStates mState;

	private String mSessionId;
	private int mPushCallAccountId;

	private String mSipCallId;
	private boolean isBlocked;

    private boolean mPreConfHold = false; // Whether the call was held before joining a conference

	private boolean mHoldDueToNewCall = false; // When we hold a call, keeps the new call that caused this hold
	/**
	 * Set together with mHoldDueToNewCall by setToResume. It is not copied by the copy
	 * constructor.
	 */
	private CallData mNewCall = null;

	private boolean mBlindTransferInited = false;
	private boolean mDuplicate = false;

	/**
	 * 0 means no transfer result has been recorded. isTransferPossible checks this value against a
	 * fixed set of codes.
	 */
	private int mTransferStatusCode = 0;
	private boolean mIsAutoCallRecordStarted = false;
	private boolean mIsCallRecorded = false;

	/**
	 * The three forced-hold details are independent of mForcedHold and are not copied by the copy
	 * constructor.
	 */
	private int mForcedHoldByVOIPCallId;
	private boolean mForcedHoldByVOIPCall;
	private boolean mForcedHoldByNativeCall;

	private String mForwardTo;
	private boolean mIsVccsCall;

	private boolean mIsAboutToBeHeld;
	/**
	 * Opaque object attached by whoever displays the call. This class never reads it.
	 */
	private Object mGuiData;
	/**
	 * Each instance gets its own analytics. A copy starts with a new, empty one, so metrics are
	 * not carried across.
	 */
	private AnalyticsData mAnalyticsData = new AnalyticsData();
	private boolean mHostedCollab; // whether the collab call is hosted or guest
	private String mDialogId;
	private String mCallInfo;
	private String mCollabUrl;
	private String mContactMethod;
	private int mCallIdToBeAnswered;
	private boolean mEnterpriseCall;
	/**
	 * Only ever set to true, through setAnswered. No shown method resets it.
	 */
	private boolean mAnswered = false;
	private boolean mAutoAnswered = false;
	private boolean secureMediaAvailable;
	private boolean suppressMissedCall;

	/**
	 * Not set by any constructor, so it starts false and a copy does not inherit it.
	 */
	private boolean mediaStateChange;

	public boolean isMediaStateChange() {
		return mediaStateChange;
	}

	public void setMediaStateChange(boolean mediaStateChange) {
		this.mediaStateChange = mediaStateChange;
	}

	/**
	 * Whether the hangup of this call was requested locally.
	 */
	private boolean mHangupRequested;

	/**
	 * Delegates to the URI constructor, then overrides the display name taken from the URI
	 * whenever a non-null name is given, including an empty one. mRemoteUser was already derived
	 * during delegation, so its display-name fallback used the URI-derived name, not this one.
	 */
	public CallData(int callId, String remoteUri, String remoteDisplayName, int sipAccountId) {
		this(callId, remoteUri, sipAccountId);
		Log.d(LOG_TAG, "new callData - callId " + callId + " remoteUri " + remoteUri + " remotedisplayname = " + remoteDisplayName);

		if (remoteDisplayName != null) {
			mRemoteSipDisplayName = remoteDisplayName;
		}
	}


	/**
	 * remoteUri must be non-null, because every parsing helper calls methods on it directly.
	 */
	public CallData(int callId, String remoteUri, int sipAccountId) {
		Log.d(LOG_TAG, "new callData - callId " + callId + " remoteUri " + remoteUri);
		mCallId = callId;
		mRemoteUri = remoteUri;
		mRemoteSipDisplayName = "";
		// Must run before extractUserName: when the cleaned URI has no '@' after its first
		// character, the user name falls back to this display name.
		mRemoteSipDisplayName = extractDisplayName(mRemoteUri);
		mRemoteUser = "";
		// Decodes %XX escapes and strips "sip:" or "tel:", the angle brackets and the parameters,
		// leaving for example "100@host".
		mRemoteUserWithDomain = cleanUsernameAndDomain(mRemoteUri);
		mRemoteDomain = extractDomain(mRemoteUserWithDomain);
		// Passing true means the string is already cleaned and allows the display-name fallback.
		mRemoteUser = extractUserName(mRemoteUserWithDomain, true);
		// Starts equal to the user name. Only a later setter can make the two differ.
		setRemoteUserNoDialPlanApplied(mRemoteUser);
		mStatusCode = 0;
		mStatusText = "";
		mIsAudioEncrypted = false;
		mIsVideoEncrypted = false;
		mOnHold = false;
		mRemoteHold = false;
		mVideoRemoteHold = false;
		mVideoLocalInited = false;
		mInConference = false;
		mInServerConference = false;
		mCallCancelled = false;
		mCallRejected = false;
		mForcedHold = false;
		mCallRedirected = false;
		mCallForwarded = false;
		mCallDispositionVM = false;
		mContactDisplayName = "";
		mCallTimer = SystemClock.uptimeMillis();
		mCallStartTimestamp = System.currentTimeMillis();
		mCallAnswerTimestamp = 0L;
		mCallDisconnectTimestamp = 0L;
		mDirection = DIRECTION_INCOMING;
		mAccountNickname = "";
		mPreCallPresence = null;
		mCallBeingReplaced = false;
		// The media status and remote media fields are declared at the end of the class but are
		// initialised here through their setters.
		setAudioMediaStatus(EMediaStatus.NONE);
		setVideoMediaStatus(EMediaStatus.NONE);
		setSuppressLog(false);
		setSuppressMissedCall(false);
		setHangupRequested(false);
		secureMediaAvailable = false;
		setRemoteMediaInfo(null);
		// Generic never triggers identity clearing, so this call only records the type.
		setCallType(ECallType.Generic);
		setPrevCallState(ECallStates.STATE_NULL);
		setCallState(ECallStates.STATE_NULL);
		// The SIP account id given to the constructor is kept here and returned by
		// getPushCallSipAccountId.
		mPushCallAccountId = sipAccountId;
		mSipCallId = "";
		isBlocked = false;
	}

	/**
	 * Fields not copied here, such as analytics, GUI data, the new-call hold link, transfer
	 * status, forced-hold details and the collab fields other than the VCCS flag, keep their
	 * defaults in the copy. Analytics gets a fresh, empty instance.
	 */
	public CallData(CallData copyFrom) {
		// Utility copy-constructor
		Log.d(LOG_TAG, "new callData - callId " + copyFrom.getCallId());
		// Copies through getters. The remote media list is rebuilt through setRemoteMediaInfo
		// rather than shared.
		mCallId = copyFrom.getCallId();
		mRemoteUri = copyFrom.getRemoteUri();
		mRemoteSipDisplayName = copyFrom.getRemoteSipDisplayName();
		mRemoteUser = copyFrom.getRemoteUser();
		mRemoteUserWithDomain = copyFrom.getRemoteUserWithDomain();
		mRemoteDomain = copyFrom.getRemoteDomain();

		setRemoteUserNoDialPlanApplied(copyFrom.getRemoteUserNoDialPlanApplied());
		mStatusCode = copyFrom.getStatusCode();
		mStatusText = copyFrom.getStatusText();
		mIsAudioEncrypted = copyFrom.getIsAudioEncrypted();
		mIsVideoEncrypted = copyFrom.getIsVideoEncrypted();
		mOnHold = copyFrom.getOnHold();
		mRemoteHold = copyFrom.getRemoteHold();
		mVideoRemoteHold = copyFrom.getVideoRemoteHold();
		mVideoLocalInited = copyFrom.isVideoLocalInited();
		mInConference = copyFrom.getInConference();
		mInServerConference = copyFrom.getInServerConference();
		mIsVccsCall = copyFrom.isVccsCall();
		mCallCancelled = copyFrom.getCallCancelled();
		mCallRejected = copyFrom.getCallRejected();
		mForcedHold = copyFrom.getForcedHold();
		mCallRedirected = copyFrom.getCallRedirected();
		mCallForwarded = copyFrom.isCallForwarded();
		mCallDispositionVM = copyFrom.isCallDispositionVM();
		mContactDisplayName = copyFrom.getContactDisplayName();
		mCallTimer = copyFrom.getCallTimer();
		mCallStartTimestamp = copyFrom.getCallStartTimestamp();
		mCallAnswerTimestamp = copyFrom.getCallAnswerTimestamp();
		mCallDisconnectTimestamp = copyFrom.getCallDisconnectTimestamp();
		mDirection = copyFrom.getDirection();
		mAccountNickname = copyFrom.getAccountNickname();
		mPreCallPresence = copyFrom.getPreCallPresence();
		mCallBeingReplaced = copyFrom.isCallBeingReplaced();
		mState = copyFrom.getCallState();
		mPrevState = copyFrom.getPrevCallState();
		mCallType = copyFrom.getCallType();
		mAnswered = copyFrom.getAnswered();
		// Unlike setCallType, this clears the identity for any intercom copy, whatever its
		// direction.
		if(mCallType == ECallType.INTERCOM_1TOMANY || mCallType == ECallType.INTERCOM_1TO1){
    		mRemoteDomain = INTERCOMTAG;
    		mRemoteSipDisplayName = "";
    		mRemoteUserWithDomain = "";
    		mRemoteUser = "";
    	}
		mCallInfo = copyFrom.getCallInfo();
		setAudioMediaStatus(copyFrom.getAudioMediaStatus());
		setVideoMediaStatus(copyFrom.getVideoMediaStatus());
		setSuppressLog(copyFrom.isSuppressLog());
		setSuppressMissedCall(copyFrom.isSuppressMissedCall());
		setHangupRequested(copyFrom.isHangupRequested());
		secureMediaAvailable = copyFrom.isSecureMediaAvailable();
		// setRemoteMediaInfo builds a new list from the source's elements, so the two instances do
		// not share the list, only the MediaInfo objects in it.
		setRemoteMediaInfo(copyFrom.getRemoteMediaInfo());
		mSessionId = copyFrom.getSessionId();
		mPushCallAccountId = copyFrom.getPushCallSipAccountId();
		mSipCallId = copyFrom.getSipCallId();
	}

	
	/**
	 * For example, "<sip:100@host;transport=tcp>" is cut at '>', then after "sip:", giving
	 * "100@host;transport=tcp". The semicolon step then gives "100@host". A string with neither
	 * "sip:" nor "tel:" skips the cutting and is only decoded and trimmed of parameters.
	 */
	private String cleanUsernameAndDomain(String remote) {
        String result = remote;
        
        // Try to strip the username and domain from the uri
        int index = remote.indexOf("sip:");
        int end_index = -1;
        // Only the first "sip:" counts. The closing '>' is searched for after that scheme, so a
        // '<' before it is dropped by the substring that follows.
        if(0 <= index) {
            end_index = remote.indexOf('>', index + 4);
            
            if (-1 != end_index) {
                result = remote.substring(0, end_index);//stripping >...
            }else{
                result = remote;
            }
            
            result = result.substring(index + 4);//stripping sip:
            
        }else{ // Extract user@domain or phonenumber@domain
            // Same stripping for tel URIs. With neither scheme present, the input passes through
            // to the decoding step unchanged.
            int telIndex = remote.indexOf("tel:");
            if (0 <= telIndex) {
                end_index = remote.indexOf('>', telIndex + 4);
                if (-1 != end_index) {
                    result = remote.substring(0, end_index);//stripping >...
                }else{
                    result = remote;
                }
                result = result.substring(telIndex + 4);//stripping tel:
            }
        }
        
        // Escapes are decoded before parameters are removed, so an encoded ";" such as "%3B" is
        // then treated as a parameter separator.
        result = replaceEscapedCharSequence(result);
        
        // Only the first ';' is considered, and nothing is done without an '@'. For
        // "100;ext=1@host", the ';' comes before the '@', which gives "100@host". For
        // "100@host;x=1;y=2", everything from the first ';' is dropped.
        if (result.contains(";")){
            int semicolonPos = result.indexOf(";");
            if(result.contains("@")){
                int atPos = result.indexOf("@");
                if(semicolonPos < atPos){
                    result = result.substring(0, semicolonPos) + result.substring(atPos);
                }else{
                    result = result.substring(0, atPos) + result.substring(atPos, semicolonPos);
                }
            }
        }
        
        return result;
    }
	  
	/**
	 * Decode escaped value by converting the character sequence into ascii and
	 * then return the resultant string
	 * @param escapedText escaped value that needs to be converted to string
	 * @return string value of the escaped text
	 */
	private String decodeEscapedText(String escapedText) {
		// Expects a three-character "%XX" string and returns the single character for byte XX, or
		// "" when XX is not hexadecimal, for example "%zz". "%20" gives 0x20, a space.
		String result = "";
		String escapeStr = escapedText.substring(1,escapedText.length());
		try {
		int check = Integer.parseInt(escapeStr,16);
		// Only the low byte is kept. The String is built with the platform default charset, so
		// only values up to 7F map one-to-one to a character.
		byte byteValue = (byte)(check & 0xFF);
		result = new String(new byte[]{byteValue});
		} catch (Exception e) {
			Log.e(LOG_TAG,"Error trying to parse escaped value in the SIP username - "+e.toString());
		}
		return result;
	}
	  
    /**
     * Returns the text before the "sip:" or "tel:" scheme and its '<', with surrounding quotes
     * removed. "\"Desk\" <sip:100@host>" gives "Desk". A URI with no '@' always gives "", even
     * when a name is present.
     */
    private String extractDisplayName(String uri) {
        String result = uri.trim();
        
        if(!result.contains("@")){
            return "";
        }
        // Keep only the part in front of the uri
        
        int index = result.indexOf("sip:");
        // When "sip:" is found, "tel:" is not looked at. A URI with no scheme keeps the whole
        // trimmed string.
        if (0 <= index) {
            result = result.substring(0, index);
            index = result.indexOf("<");
            if (0 <= index) {
                result = result.substring(0, index);
            }
            
        }else{ // In the case that a number is being handled
            
            index = result.indexOf("tel:");
            if (0 <= index) {
                result = result.substring(0, index);
                index = result.indexOf("<");
                if (0 <= index) {
                    result = result.substring(0, index);
                }
            }
        }
        
        result = result.trim();
        
        if( !result.isEmpty()) {
        	// When the name starts with a quote, the first and last characters are removed, on the
        	// assumption that the closing quote is last.
        	if(result.charAt(0) == '\"') {
        		result = result.substring(1,result.length()-1);
        	} 
        }
			
        Log.d(LOG_TAG, "extractDisplayName displayName " + result);		
        return result;
    }			
	
	private String extractDomain(String uri) {
		String result = "";
		
		int index = uri.indexOf("@");
		// Requires the '@' after the first character, so "@host" gives "". The domain is
		// everything after the first '@', including any parameters that were not removed earlier.
		if (0 < index) {
			result = uri.substring(index + 1);
		} 
		
		return result;
	}
	  
	/**
	 * When cleaned is false, the input is cleaned again first. Only when cleaned is true does a
	 * string without a usable '@' fall back to the SIP display name. Otherwise it is returned
	 * whole.
	 */
	private String extractUserName(String uri, boolean cleaned) {
		String result = uri;
	
        if (!cleaned) {
        	result = cleanUsernameAndDomain(result);
        }
        
		// Uses the last '@', whereas extractDomain uses the first, so "a@b@host" gives user "a@b"
		// but domain "b@host".
		int lastIndex = result.lastIndexOf("@");
		if (0 < lastIndex) {
			result = result.substring(0, lastIndex);
		} else if (cleaned && !TextUtils.isEmpty(mRemoteSipDisplayName)) {
            result = mRemoteSipDisplayName;
		}
		Log.d(LOG_TAG, "extractUserName: userName = " + result);
        return result;
	}
  
  /**
   * Cuts at the last '@', then drops everything up to and including "<sip:" or "<tel:".
   * "<sip:100@host" becomes "100". Input already stripped of its scheme, as in
   * getCallDisplayString, only has its domain cut.
   */
  private String removeDomain(String uri){
	  String result = uri;
      if(result.contains("@")) {
          result = result.substring(0, result.lastIndexOf("@"));
      }
      if( result.indexOf("<sip:") > -1) {
          result = result.substring(result.indexOf("<sip:")+5);
      }
      else if(result.indexOf("<tel:" ) > -1) {
          result = result.substring(result.indexOf("<tel:" )+5);
      }
      return result;  	  
  }

    /**
     * Replaces escaped character sequences (e.g. %20 for a space) with the
     * characters they stand for.
     */
    private String replaceEscapedCharSequence(String remote) {
        // Scans left to right for '%' with at least two characters after it. Each valid escape is
        // replaced everywhere it occurs, using String.replace. Invalid escapes are left as they
        // are and skipped.
        boolean continueValidation= true;
        int startIndex = 0;
        String result = remote;
        while(continueValidation) {
            int percentPos=result.indexOf('%',startIndex);
            if(percentPos != -1 && percentPos <= result.length()-3) {
            String escapedChar = result.substring(percentPos,percentPos+3);
            String replacementText = decodeEscapedText(escapedChar);
            if(!TextUtils.isEmpty(replacementText)) { 
                // For "a%20b%20c", both "%20" sequences become spaces in one step, giving "a b c",
                // and the next search from index 2 finds no more '%'.
                result = result.replace(escapedChar, replacementText);
            }
            // The search resumes after this position, so a '%' produced by decoding "%25" is not
            // decoded again here. "%2541" ends as "%41".
            startIndex=percentPos+1;
        }
        else {
            continueValidation=false;
        }
      }

       return result;
	}

	/**
	 * Checks whether voicemail is calling
	 * @return true if the contact display name is the voicemail string
	 * */
	public boolean isVoiceMail(@NonNull Context context) {
		// True only when the contact display name exactly matches the localized voicemail string.
		// A SIP display name alone never matches.
		final String voiceMailDisplayString = context.getString(R.string.tVoiceMail);
		return TextUtils.equals(getContactDisplayName(), voiceMailDisplayString);
	}


	public String getAccountNickname() {
		return mAccountNickname;
	}

	public AnalyticsData getAnalyticsData() {
		return mAnalyticsData;
	}

    public boolean getAnswered() {
        return mAnswered;
    }
    
  	public EMediaStatus getAudioMediaStatus() {
		return audioMediaStatus;
	}

	public long getCallAnswerTimestamp() {
		return mCallAnswerTimestamp;
	}

    public boolean getCallCancelled() {
		return mCallCancelled;
	}

	public long getCallDisconnectTimestamp() {
		return mCallDisconnectTimestamp;
	}

	/**
	 * Returns the decoded display name unchanged, ignoring withDomain. Only when the display name
	 * is empty does it use the undialed user name, then the raw URI. It strips the scheme, cuts at
	 * the first ';' and then at the first '>', and drops the domain when withDomain is false. It
	 * returns null only when all three sources are empty.
	 */
	public String getCallDisplayString(boolean withDomain) {
    	
    	String endpoint = getRemoteDisplayName();
    	
    	if (TextUtils.isEmpty(endpoint))
    	{
    	    endpoint = getRemoteUserNoDialPlanApplied();
    
    	    if (TextUtils.isEmpty(endpoint))
    	    {
    	        
    	        // Example: "<sip:100@host;transport=tcp>" becomes "100@host;transport=tcp>", then
    	        // "100@host", or "100" when withDomain is false.
    	        if (TextUtils.isEmpty(getRemoteUri()))
    	        {
    	            return null;
    	        }
    	        else
    	        {
    	            endpoint = getRemoteUri();
    	        
    	            int index = endpoint.indexOf("sip:");
    	            if ( 0 <= index) {
    	            	endpoint = endpoint.substring(index+4);
    	            } 
    	            else {
    	            	// In the case that a number is being handled
    	                index = endpoint.indexOf("tel:"); 
    	                if ( 0 <= index) {
    	                	endpoint = endpoint.substring(index+4);
    	                }
    	            }
    	            
    	            // Parameters are cut before '>', so a '>' that remains after this cut is the
    	            // closing bracket of the URI.
    	            index = endpoint.indexOf(";");
    	            if ( 0 <= index) {
    	            	endpoint = endpoint.substring(0,index);
    	            } 
    	            
    	            index = endpoint.indexOf(">");
    	            if ( 0 <= index) {
    	            	endpoint = endpoint.substring(0,index);
    	            } 
    	            
    	            if (!withDomain) {
    	                  endpoint = removeDomain(endpoint);
    	            }
    	            
    	            return endpoint;
    	        }
    	    }
    	    else
    	    {
    	        // The user string normally has no scheme, but it goes through the same stripping
    	        // because a forwarded value set through setRemoteUserNoDialPlanAppliedForForward
    	        // can keep a domain.
    	        int index = endpoint.indexOf("sip:"); 
    	        if (0 <= index) {
    	            endpoint = endpoint.substring(index+4);
    	        } 
                else {
                    // In the case that a number is being handled
                    index = endpoint.indexOf("tel:"); 
                    if ( 0 <= index) {
                        endpoint = endpoint.substring(index+4);
                    }
                }
    	        
    	        index = endpoint.indexOf(";");
    	        if ( 0 <= index) {
    	        	endpoint = endpoint.substring(0,index);
    	        } 
    	        
    	        index = endpoint.indexOf(">");
                if ( 0 <= index) {
                    endpoint = endpoint.substring(0,index);
                } 
                
                if (!withDomain) {
                      endpoint = removeDomain(endpoint);
                }
    	        
                return endpoint;
    	    }
    	}
    	else
    	{
    		return endpoint;
    	}
        
	}

    public int getCallId() {
        return mCallId;
    }

    public int getCallIdToBeAnswered() {
    	return mCallIdToBeAnswered;
    }

    public String getCallInfo() {
    	return mCallInfo;
    }
    
    public boolean getCallRedirected() {
        return mCallRedirected;
    }

  public boolean getCallRejected() {
   return mCallRejected;
  }
  
    public long getCallStartTimestamp() {
        return mCallStartTimestamp;
    }

	public ECallStates getCallState() {
		return mState;
	}

  public long getCallTimer() {
		return mCallTimer;
	}

	public ECallType getCallType() {
    	  return mCallType;
    }

    public String getCollabUrl() {
    	return mCollabUrl;
    }

    public String getContactDisplayName() {
		return mContactDisplayName;
	}

    public String getContactMethod() {
    	return mContactMethod;
	}

	public String getDialogId() {
		return mDialogId;
	}

	public int getDirection() {
		return mDirection;
	}

	public boolean getDuplicate() {
    	return mDuplicate;
    }

	public boolean getForcedHold() {
    	return mForcedHold;
    }

	public boolean getForcedHoldByNativeCall() {
		return mForcedHoldByNativeCall;
	}

	public boolean getForcedHoldByVOIPCall() {
		return mForcedHoldByVOIPCall;
	}

	public int getForcedHoldByVOIPCallId() {
		return mForcedHoldByVOIPCallId;
	}

	public String getForwardTo() {
		return mForwardTo;
	}

	public Object getGuiData() {
		return mGuiData;
	}

    public boolean getInConference() {
        return mInConference;
    }

  public boolean getInServerConference() {
        return mInServerConference;
    }

    public Boolean getIsAudioEncrypted() {
        return mIsAudioEncrypted;
    }

    public Boolean getIsVideoEncrypted() {
        return mIsVideoEncrypted;
    }

    public CallData getNewCallThatTriggeredHold() {
		return mNewCall;
	}

    public boolean getOnHold() {
        return mOnHold;
    }

	public OwnPresence getPreCallPresence() {
		return mPreCallPresence;
	}

	public boolean getPreConfHold() {
		return mPreConfHold;
	}

	public ECallStates getPrevCallState() {
		return mPrevState;
	}

	public int getPushCallSipAccountId() {
		return mPushCallAccountId;
	}
  
	/**
	 * A non-empty contact name takes priority over the SIP display name. The chosen name is then
	 * URL-decoded with Uri.decode.
	 */
	public String getRemoteDisplayName() {
		String value=mRemoteSipDisplayName;

	    if(!TextUtils.isEmpty(mContactDisplayName))
	    	value = mContactDisplayName;

	    if(value != null && !TextUtils.isEmpty(value))
	    {
	    	value = Uri.decode(value);
	    }
	    else
	    {
	    	value = Uri.decode(mRemoteSipDisplayName);
	    }
		// Uri.decode turns invalid escapes into the replacement character. Each of these is shown
		// as '%', so the text the user sees keeps the percent sign.
		return value.replace("\ufffd","%");
	}
  
  public String getRemoteDomain() {
      return mRemoteDomain;
  }
  
	public boolean getRemoteHold() {
		return mRemoteHold;
	}

    public List<Conversation.MediaInfo> getRemoteMediaInfo() {
        return remoteMediaInfo;
    }

    public String getRemoteSipDisplayName(){
    	return mRemoteSipDisplayName;
  }

    public String getRemoteUri() {
        return mRemoteUri;
    }

    public String getRemoteUser() {
    	return mRemoteUser;
  }

    public String getRemoteUserNoDialPlanApplied() {
    	return mRemoteUserNoDialPlanApplied;
  }

    public String getRemoteUserWithDomain() {
        return mRemoteUserWithDomain;
    }

	public String getSessionId() {
		return mSessionId;
	}

	public String getSipCallId() {
		return mSipCallId;
	}

	public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusText() {
        return mStatusText;
    }

	public boolean getToWriteLog() {
		return toWriteLog;
	}

	public int getTransferStatus() {
		return mTransferStatusCode;
	}

  	public EMediaStatus getVideoMediaStatus() {
		return videoMediaStatus;
	}

	public boolean getVideoRemoteHold() {
		return mVideoRemoteHold;
	}

    public boolean isAboutToBeHeld() {
		return mIsAboutToBeHeld;
	}

    /**
     * Looks only at audio status. The video status has no effect.
     */
    public boolean isActive() {
		return getAudioMediaStatus() == EMediaStatus.ACTIVE;
	}

	public boolean isAutoAnswered() {
		return mAutoAnswered;
	}

	public boolean isAutoRecordStarted() {
		return mIsAutoCallRecordStarted;
	}

	public boolean isBlindTransferInited() {
		return mBlindTransferInited;
	}

	public boolean isBlocked()
	{
		return isBlocked;
	}

  public boolean isCallBeingReplaced() {
		return mCallBeingReplaced;
	}

	public boolean isCallDispositionVM() {
    	return mCallDispositionVM;
    }

	public boolean isCallForwarded() {
        return mCallForwarded;
    }

	public boolean isCallRecorded() {
		return mIsCallRecorded;
	}

	public boolean isEnterpriseCall() {
		return mEnterpriseCall;
	}

  	public boolean isHangupRequested() {
		return mHangupRequested;
	}

	public boolean isHoldDueToNewCall() {
		return mHoldDueToNewCall;
	}

	public boolean isHostedCollab() {
		return mHostedCollab;
	}

    public boolean isSecureMediaAvailable() {
		return secureMediaAvailable;
	}

    public boolean isSuppressLog() {
        return suppressLog;
    }

    public boolean isSuppressMissedCall() {
		return suppressMissedCall;
	}

    /**
     * True when no transfer status is recorded (0) or when the last status is one of the four
     * listed codes. Any other recorded code, for example 403, returns false until
     * setTransferStatus changes it.
     */
    public boolean isTransferPossible() {
		return mTransferStatusCode == 0    ||
				mTransferStatusCode == 404 ||
				mTransferStatusCode == 486 ||
				mTransferStatusCode == 487 ||
				mTransferStatusCode == 500;
	}

	public boolean isVccsCall() {
		return mIsVccsCall;
	}

    public boolean isVideoLocalInited() {
    	return mVideoLocalInited;
	}

    public void setAccountNickname(String accountNickname) {
		mAccountNickname = accountNickname;
	}
	
    public void setAnswered() {
        mAnswered = true;
    }

	public void setAudioMediaStatus(EMediaStatus audioMediaStatus) {

		this.audioMediaStatus = audioMediaStatus;
	}

	public void setAutoAnswered(boolean isAutoAnswered) {
		mAutoAnswered = isAutoAnswered;
	}

	public void setAutoRecordStarted(boolean autoStarted) {
		mIsAutoCallRecordStarted = autoStarted;
	}

	public void setBlindTransferInited(boolean blindTransferInited) {
		mBlindTransferInited = blindTransferInited;
	}

	public void setBlocked(boolean flag)
	{
		isBlocked = flag;
	}

    /**
     * Also restarts mCallTimer, so an elapsed time taken from getCallTimer counts from the answer,
     * not from call creation.
     */
    public void setCallAnswerTimestamp(long timestamp) {
    	mCallAnswerTimestamp = timestamp;
    	mCallTimer = SystemClock.uptimeMillis();
    }

	public void setCallBeingReplaced(boolean isCallBeingReplaced) {
		mCallBeingReplaced = isCallBeingReplaced;
	}

	public void setCallCancelled(boolean cancelled) {
		mCallCancelled = cancelled;
	}

	public void setCallDisconnectTimestamp(long timestamp) {
		mCallDisconnectTimestamp = timestamp;
	}

    public void setCallDispositionVM(boolean callDispositionVM) {
    	mCallDispositionVM = callDispositionVM;
    }

	public void setCallForwarded(boolean forwarded) {
        mCallForwarded = forwarded;
    }

    /**
     * Changing the id changes equality and the hash code. Do not change it while the instance is a
     * key in a hash-based collection.
     */
    public void setCallId(int callId) {
        mCallId = callId;
    }

	public void setCallIdToBeAnswered(int oldCallId) {
		mCallIdToBeAnswered = oldCallId;
	}

	public void setCallInfo(String callInfo) {
		mCallInfo = callInfo;
	}

	public void setCallRecorded(boolean recorded) {
		mIsCallRecorded = recorded;
	}

	public void setCallRedirected(boolean redirected) {
        mCallRedirected = redirected;
    }

  public void setCallRejected(boolean rejected) {
	    mCallRejected = rejected;
  }

	public void setCallStartTimestamp(long timestamp) {
		mCallStartTimestamp = timestamp;
	}

	/**
	 * Replaces only the current state. The previous state is maintained separately through
	 * setPrevCallState.
	 */
	public void setCallState(ECallStates states) {
		mState = states;
	}

    /**
     * The clearing depends on mDirection at the time of this call. Setting the direction to
     * outgoing afterwards does not clear anything.
     */
    public void setCallType(ECallType type) {
        mCallType = type;
        if(mCallType == ECallType.INTERCOM_1TOMANY || mCallType == ECallType.INTERCOM_1TO1){
            if(mDirection == DIRECTION_OUTGOING){
                mRemoteDomain = INTERCOMTAG;
                mRemoteSipDisplayName = "";
                mRemoteUserWithDomain = "";
                mRemoteUser = "";
            }
            
        }
    }

    public void setCollabUrl(String collabUrl) {
    	mCollabUrl = collabUrl;
    }

   public void setContactDisplayName(String contactDisplayName) {
        Log.d(LOG_TAG, "setContactDisplayName " + contactDisplayName);
		mContactDisplayName = contactDisplayName;
	}

    public void setContactMethod(String method) {
    	mContactMethod = method;
	}

	public void setDialogId(String callId) {
		mDialogId = callId;
	}

	public void setDirection(int calldirection) {
		mDirection = calldirection;
	}

    public void setDuplicate(boolean duplicate) {
    	mDuplicate = duplicate;
    }

	public void setEnterpriseCall(boolean isEnterpriseCall) {
		mEnterpriseCall = isEnterpriseCall;
	}

	public void setForcedHold(boolean hold) {
        mForcedHold = hold;
    }

	public void setForcedHoldByNativeCall(boolean forcedHoldByNativeCall) {
		mForcedHoldByNativeCall = forcedHoldByNativeCall;
	}

	public void setForcedHoldByVOIPCall(boolean forcedHoldByVOIPCall) {
		mForcedHoldByVOIPCall = forcedHoldByVOIPCall;
	}

	public void setForcedHoldByVOIPCallId(int forcedHoldByVOIPCallId) {
		mForcedHoldByVOIPCallId = forcedHoldByVOIPCallId;
	}

	public void setForwardTo(String forwardTo) {
		mForwardTo = forwardTo;
	}

	public void setGuiData(Object data) {
		mGuiData = data;
	}

	public void setHangupRequested(boolean flag){
		mHangupRequested = flag;
	}

	public void setHostedCollab(boolean hosted) {
    	mHostedCollab = hosted;
    }

    /**
     * The analytics flag is only ever set, never cleared, so it records that the call was in a
     * conference at any point.
     */
    public void setInConference(boolean InConference) {
        mInConference = InConference;
        if (InConference) {
        	mAnalyticsData.setWasInConference(InConference);
        }
    }

  public void setInServerConference(boolean InServerConference) {
        mInServerConference = InServerConference;
    }

	public void setIsAboutToBeHeld(boolean held) {
		mIsAboutToBeHeld = held;
	}

	/**
	 * The argument is unboxed into a boolean field, so passing null throws a NullPointerException.
	 * The same applies to setIsVideoEncrypted.
	 */
	public void setIsAudioEncrypted(Boolean mIsAudioEncrypted) {
        this.mIsAudioEncrypted = mIsAudioEncrypted;
    }

	public void setIsVideoEncrypted(Boolean mIsVideoEncrypted) {
        this.mIsVideoEncrypted = mIsVideoEncrypted;
    }

	public void setOnHold(boolean mOnHold) {
        this.mOnHold = mOnHold;
    }

	public void setPreCallPresence(OwnPresence ownPresence) {
		mPreCallPresence = ownPresence;
	}

	public void setPreConfHold(boolean preConfHold) {
		mPreConfHold = preConfHold;
	}

	public void setPrevCallState(ECallStates prevState) {
        mPrevState = prevState;
    }


    public void setRemoteDisplayName(String displayName){
    	// Replaces only the raw SIP display name. The user name derived earlier is not recomputed.
    	mRemoteSipDisplayName = displayName;
    }


    public void setRemoteDomain(String domain) {
        mRemoteDomain = domain;
    }

    public void setRemoteHold(boolean remoteHold) {
        mRemoteHold = remoteHold;
    }

	/**
	 * A null or empty list is stored as null, so getRemoteMediaInfo returns null rather than an
	 * empty list. A non-empty list is copied into a new ArrayList.
	 */
	public void setRemoteMediaInfo(List<Conversation.MediaInfo> remoteMediaInfo) {
		if(remoteMediaInfo != null && remoteMediaInfo.size() > 0){
			this.remoteMediaInfo = new ArrayList<>(remoteMediaInfo.size());
			for (Object object : remoteMediaInfo) {
				Conversation.MediaInfo mediaInfo = (Conversation.MediaInfo) object;
				this.remoteMediaInfo.add(mediaInfo);
			}
		}else{
			this.remoteMediaInfo = null;
		}
	}

    /**
     * Keeps an existing display name and only extracts a new one when the current name is empty.
     * It does not update mRemoteDomain or the undialed user. sameAsUserName is passed as the
     * already-cleaned flag, so false cleans the string a second time and turns off the
     * display-name fallback.
     */
    public void setRemoteUri(String remoteUri, boolean sameAsUserName) {
        mRemoteUri = remoteUri;
        if(TextUtils.isEmpty(mRemoteSipDisplayName)){
        	mRemoteSipDisplayName = extractDisplayName(mRemoteUri);
        }
        
        mRemoteUserWithDomain = cleanUsernameAndDomain(remoteUri);
        mRemoteUser = extractUserName(mRemoteUserWithDomain, sameAsUserName);
    }

	public void setRemoteUserNoDialPlanApplied(String remoteUserNoDialPlanApplied) {
		mRemoteUserNoDialPlanApplied = remoteUserNoDialPlanApplied;
	}

	/**
	 * Unlike the constructors, which store only the user part, this stores the cleaned
	 * user@domain. For example, "sip:100@host;x=1" becomes "100@host".
	 */
	public void setRemoteUserNoDialPlanAppliedForForward(String remoteUserNoDialPlanApplied) {
		setRemoteUserNoDialPlanApplied(cleanUsernameAndDomain(remoteUserNoDialPlanApplied));
	}

	public void setSecureMediaAvailable(boolean secureMediaAvailable) {
		this.secureMediaAvailable = secureMediaAvailable;
	}

	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	public void setSipCallId(String sipCallId) {
		mSipCallId = sipCallId;
	}

	public void setStatusCode(int status) {
        mStatusCode = status;
    }

    public void setStatusText(String StrStatus) {
        mStatusText = StrStatus;
    }

    public void setSuppressLog(boolean flag) {
        suppressLog = flag;
    }

    public void setSuppressMissedCall(boolean flag) {
		suppressMissedCall = flag;
	}

	/**
	 * Stores the hold-due-to-new-call flag and the call that caused the hold together. Passing
	 * false with null clears both.
	 */
	public void setToResume(boolean toResume, CallData newCall) {
		mHoldDueToNewCall = toResume;
		mNewCall = newCall;
	}

	public void setToWriteLog(boolean flag) {
		toWriteLog = flag;
	}

	public void setTransferStatus(int status) {
		mTransferStatusCode = status;
	}

	public void setVccsCall(boolean vccs) {
		this.mIsVccsCall = vccs;
	}

    public void setVideoLocalInited(boolean mVideoLocalInited) {
    	this.mVideoLocalInited = mVideoLocalInited;
	}

	public void setVideoMediaStatus(EMediaStatus videoMediaStatus) {

		this.videoMediaStatus = videoMediaStatus;
	}

	public void setVideoRemoteHold(boolean mVideoRemoteHold) {
        this.mVideoRemoteHold = mVideoRemoteHold;
    }

    @Override
    public String toString() {
        // Prints the display string with its domain, or "Unknown call" when it is null, followed
        // by the state name on a second line.
        String callId = getCallDisplayString(true);
        String callDisplayName = (callId == null ? "Unknown call" : callId.trim());
        String status = (getCallState() == null ? "Unknown state" : getCallState().name());
        return callDisplayName + "\n" + status;
    }

  @Override
  public boolean equals(Object o) {
      // Any two instances with the same call id are equal, whatever their other fields hold.
      return o instanceof CallData && ((CallData)o).getCallId() == getCallId();
  }

  @Override
  public int hashCode() {
      return getCallId();
  }

  /**
   * Per-call quality and context data collected alongside the call. Codec and report strings start
   * empty rather than null.
   */
  public static class AnalyticsData {
    /** VoIP monitoring report of this call. */
    private String mVQmonReport = "";
    /** Audio codec used in this call. */
    private String mAudioCodec = "";
    private String mVideoCodec = "";
    private boolean mWasInConference;
    private boolean mNetworkAddrChanged;
    private boolean mIsOneWayAudioObserved;
    /**
     * Starts as NONE. The setter is package-private, so only code in this package can change it.
     */
    private INetworkObserver.ENetworkType mDataConnType = INetworkObserver.ENetworkType.NONE;
    
    public String getAudioCodec() {
    return mAudioCodec;
  }
    
    public INetworkObserver.ENetworkType getDataConnType() {
      return mDataConnType;
    }

    public String getVQmonReport() {
    return mVQmonReport;
  }

    public String getVideoCodec() {
        return mVideoCodec;
    }

    public boolean isNetworkAddressChanged() {
    return mNetworkAddrChanged;
  }
    
    public boolean isOneWayAudio() {
      return mIsOneWayAudioObserved;
    }
    
    public void setAudioCodec(String audioCodec) {
      mAudioCodec = audioCodec;
    }
    
    void setDataConnType(INetworkObserver.ENetworkType connType) {
      mDataConnType = connType;
    }
    
    public void setNetworkAddressChanged(boolean networkAddrChanged) {
      mNetworkAddrChanged = networkAddrChanged;
    }
    public void setOneWayAudio(boolean isOneWayAudio) {
        mIsOneWayAudioObserved = isOneWayAudio;
    }
    public void setVQmonReport(String report) {
      mVQmonReport = report;
    }
    public void setVideoCodec(String videoCodec) {
        mVideoCodec = videoCodec;
    }

    public void setWasInConference(boolean wasInConference) {
    mWasInConference = wasInConference;
  }
    
    public boolean wasInConference() {
      return mWasInConference;
    }
  }

    /**
     * Set in both constructors through setAudioMediaStatus and setVideoMediaStatus. In a new call,
     * both start as NONE.
     */
    private ICallStateObserver.EMediaStatus audioMediaStatus;
    private ICallStateObserver.EMediaStatus videoMediaStatus;
    private boolean suppressLog;
    /**
     * Either null or a private copy of a non-empty list, as setRemoteMediaInfo stores it.
     */
    private List<Conversation.MediaInfo> remoteMediaInfo ;
}
