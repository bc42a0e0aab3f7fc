/*
 * Holds one contact address (a phone number, SIP address or IM entry) as a main type, an int
 * subtype, the address string and an optional custom label. MainType maps to the Android contacts
 * data MIME strings. getSubTypeString turns the main type and subtype into a localized label,
 * using Android's ContactsContract label helpers or app strings. getCombinedNumberLabel prefixes
 * that label with one for the main type. Parceling writes the main type's ordinal, the subtype,
 * the number and the label, and the Parcel constructor reads them back in that order.
 * sipNumberStoredInAndroid is neither parceled nor copied, so it reads false after either.
 */
package com.lanvino.common.controller.contacts.local.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;

public class PhoneNumber implements Parcelable {

	private static final String 	TAG 					= "PhoneNumber";
	/**
	 * These negative codes sit outside the non-negative Phone, Im and SipAddress TYPE_ constants
	 * used in the switches below. SOFTPHONE_CODE and SIP_ADDRESS_TYPE_JABBER are matched as
	 * subtypes in getSubTypeString.
	 */
	public  static final int        SIP_ADDRESS_CODE        = -888;
    public  static final int        SIP_ADDRESS_TYPE_JABBER = -555;
	public  static final int        SOFTPHONE_CODE          = -999;
    public  static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

	/**
	 * toString gives the MIME string, but the parcel stores the ordinal, so reordering these
	 * constants changes how existing parcels decode.
	 */
	public enum MainType {
		PHONE_NUMBER("vnd.android.cursor.item/phone_v2"),
		SIP_ADDRESS("vnd.android.cursor.item/sip_address"),
		IM_CUSTOM("vnd.android.cursor.item/im");

		private final String mType; 
		MainType(String aType){
			mType = aType;
		}

		@Override
		public String toString(){
			return mType;
		}
	}
	
	@NonNull
	private MainType mMainType 			  	= MainType.PHONE_NUMBER;
	/**
	 * -1 means no subtype; for IM_CUSTOM it is treated the same as Im.TYPE_CUSTOM.
	 */
	private int    	 mSubType 				= -1;
	@NonNull
	private String   mNumber;
	@Nullable
	private String   mSubTypeLabel;
	
	public  boolean  sipNumberStoredInAndroid = false;

    /**
     * Java evaluates arguments left to right, so the reads happen in the order writeToParcel
     * writes. An ordinal outside MainType.values() throws ArrayIndexOutOfBoundsException.
     */
    protected PhoneNumber(Parcel in) {
        this(MainType.values()[in.readInt()], in.readInt(), in.readString(), in.readString());
    }

	public PhoneNumber(@NonNull MainType aMainType, int aSubType, @NonNull String aNumber) {
		this(aMainType, aSubType, aNumber, null);
	}

    public PhoneNumber(@NonNull PhoneNumber aNumber) {
        this(aNumber.mMainType, aNumber.mSubType, aNumber.mNumber, aNumber.mSubTypeLabel);

    }

	public PhoneNumber(@NonNull MainType aMainType, int aSubType, @NonNull String aNumber, @Nullable String aSubTypeLabel) {
		mMainType 	 = aMainType;
		mSubType 	 = aSubType;
		mNumber      = aNumber;
		mSubTypeLabel = aSubTypeLabel;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * If the main-type and subtype labels are equal, the label is returned once. For example,
	 * IM_CUSTOM with subtype -1 gives just the custom label, SIP_ADDRESS with TYPE_HOME gives
	 * softphone label + "/" + home label, and PHONE_NUMBER has no main label, so only the subtype
	 * label is returned.
	 */
	@NonNull
	public String getCombinedNumberLabel(@NonNull Context context){
		String sSubType = getSubTypeString(context);
		if(TextUtils.isEmpty(sSubType))
			sSubType = "";
		String mainTypeString = ""; 

		switch(getMainType()){
		case IM_CUSTOM:
			mainTypeString = context.getResources().getString(R.string.tPhoneTypeCustom);
			break;
		case SIP_ADDRESS:
			mainTypeString = context.getResources().getString(R.string.tPhoneTypeSoftphone);
			break;
		}				

		if(mainTypeString.equals(sSubType))
			return mainTypeString;				
		else
			return mainTypeString.isEmpty()?sSubType:(mainTypeString + "/" + sSubType);
	}
	
	@NonNull
	public MainType getMainType() {
		return mMainType;
	}

	@NonNull
	public String getNumber() {
		return mNumber;
	}

	/**
	 * Get number 
	 * @param aSipUsernameOnly	If true: strip everything from the first ';';  If false: strip everything from the first '@'
	 */
	@NonNull
	public String getNumber(boolean aSipUsernameOnly) {
		// A separator at index 0 or not found (k <= 0) returns the number unchanged. For
		// "user@domain;x=y", true gives "user@domain" and false gives "user".
		if(!TextUtils.isEmpty(mNumber)){
			if(aSipUsernameOnly){
				int k = mNumber.indexOf(";");
				if(k > 0)
					return (String) mNumber.subSequence(0, k);
			}
			else{ 
				int k = mNumber.indexOf("@");
				if(k > 0)
					return (String) mNumber.subSequence(0, k);
			}
		}
		return mNumber;
	}

	public int getSubType() {
		return mSubType;
	}
	
	/**
	 * Every current MainType returns from one of the three blocks. Subtypes outside each listed
	 * set fall back to a generic app label.
	 */
	public String getSubTypeString(@NonNull Context context){
		if (mMainType == MainType.PHONE_NUMBER) {
			switch (mSubType) {
				case SOFTPHONE_CODE: return context.getString(R.string.tPhoneTypeSoftphone);
				case Phone.TYPE_CUSTOM:
				case Phone.TYPE_HOME:
				case Phone.TYPE_MOBILE:
				case Phone.TYPE_WORK:
				case Phone.TYPE_FAX_WORK:
                case Phone.TYPE_FAX_HOME:
				case Phone.TYPE_PAGER:
				// Phone.getTypeLabel uses mSubTypeLabel only when the type is TYPE_CUSTOM.
				case Phone.TYPE_MAIN: return Phone.getTypeLabel(context.getResources(), mSubType, mSubTypeLabel).toString();
				default: return context.getString(R.string.tPhoneTypeOther);
			}
		}
		if (mMainType == MainType.IM_CUSTOM) {
            switch (mSubType) {
                case SOFTPHONE_CODE: return context.getString(R.string.tPhoneTypeSoftphone);
                case SIP_ADDRESS_TYPE_JABBER: return context.getString(R.string.tPhoneTypeJabber);
                case -1:
                case Im.TYPE_CUSTOM: return context.getString(R.string.tPhoneTypeCustom);
                default: return context.getString(R.string.tPhoneTypeOther);
            }
		}
		if (mMainType == MainType.SIP_ADDRESS) {
			switch (mSubType) {
				case SipAddress.TYPE_HOME: // = 1
				case SipAddress.TYPE_WORK: // = 2
				case SipAddress.TYPE_OTHER: return SipAddress.getTypeLabel(context.getResources(), mSubType, mSubTypeLabel).toString(); // = 3
				// This covers SipAddress.TYPE_CUSTOM too, so a custom SIP label is replaced by the
				// generic SIP label.
				default: return context.getString(R.string.tSipAddressLabel);
			}
		}
		return "";
	}
	
	public String getSubtypeLabel() {
		return mSubTypeLabel;
	}
	
	/**
	 * Mirrors the cases above that show a custom label. Every SIP_ADDRESS counts as custom
	 * whatever its subtype.
	 */
	public boolean isCustom(){		
		return (mMainType == MainType.PHONE_NUMBER && (mSubType == Phone.TYPE_CUSTOM))
			   || (mMainType == MainType.IM_CUSTOM && (mSubType == -1 || mSubType == Im.TYPE_CUSTOM))
				|| mMainType == MainType.SIP_ADDRESS;
	}

	public void setNumber(@NonNull String aNumber) {
		mNumber = aNumber;
	}

	public void setSubType(int aSubType) {
		mSubType = aSubType;
	}
	
	public void setSubTypeLabel(@Nullable String aSubTypeLabel) {
		mSubTypeLabel = aSubTypeLabel;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mMainType.ordinal());
		dest.writeInt(mSubType);
		dest.writeString(mNumber);
		dest.writeString(mSubTypeLabel);
	}
}
