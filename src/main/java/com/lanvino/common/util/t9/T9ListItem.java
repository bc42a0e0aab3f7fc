/*
 * Holds one T9 search match for a contact, with final fields that can only be filled through the
 * nested Builder from createBuilder(). Builder fields start as empty strings, zero ints and null
 * image bytes. The private constructor copies them and turns a null name, number or image URI into
 * "". The contact id also serves as the IdentifiableDataItem identifier.
 */
package com.lanvino.common.util.t9;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

public final class T9ListItem implements IdentifiableDataItem {
	
	public static final class Builder {
		
		private String mContactId = "";
		private int mMatchType;
		private String mName = "";
		private String mData = "";
		private int mNumberType;
		private String mImageUri = "";
		private byte[] mImageBytes = null;
		
		private Builder(){}
		
		public Builder setContactId(@NonNull String contactId) {
			this.mContactId = contactId;
			return this;
		}
		
		public Builder setMatchType(int matchType) {
			this.mMatchType = matchType;
			return this;
		}
		
		public Builder setDisplayName(String displayName) {
			this.mName = displayName;
			return this;
		}
		
		public Builder setNumber(String number) {
			this.mData = number;
			return this;
		}
		
		public Builder setNumberType(int numberType) {
			this.mNumberType = numberType;
			return this;
		}
		
		public Builder setImageUri(String imageUri) {
			this.mImageUri = imageUri;
			return this;
		}
		
		public Builder setImageBytes(byte[] imageBytes) {
			this.mImageBytes = imageBytes;
			return this;
		}
		
		public T9ListItem build() {
			return new T9ListItem(this);
		}
	}
	
	@NonNull
	private final String mContactId;
	
	private final int mMatchType;
	@NonNull
	private final String mDisplayName;
	
	@NonNull
	private final String mNumber;
	private final int mNumberType;
	
	@Nullable
	private final String mImageUri;
	@Nullable
	private final byte[] mImageBytes;
	
	private T9ListItem(Builder builder) {
		// Copied as given; setContactId is marked @NonNull and the builder starts it at "".
		this.mContactId = builder.mContactId;
		this.mMatchType = builder.mMatchType;
		// setDisplayName accepts null, so null is replaced here to keep the @NonNull field filled.
		this.mDisplayName = builder.mName == null ? "" : builder.mName;
		this.mNumber = builder.mData == null ? "" : builder.mData;
		this.mNumberType = builder.mNumberType;
		// A null URI is stored as "", so getImageUri returns "" rather than null when no image URI
		// was set.
		this.mImageUri = (builder.mImageUri != null) ? builder.mImageUri : "";
		// The array is kept by reference, so later writes to the caller's array show through
		// getImageBytes.
		this.mImageBytes = builder.mImageBytes;
	}
	
	@NonNull
	public static Builder createBuilder() {
		return new Builder();
	}
	
	@NonNull
	public String getContactId() {
		return mContactId;
	}
	
	@NonNull
	public String getDisplayName() {
		return mDisplayName;
	}
	
	@Nullable
	public byte[] getImageBytes() {
		return mImageBytes;
	}
	
	@Nullable
	public String getImageUri() {
		return mImageUri;
	}
	
	public int getMatchType() {
		return mMatchType;
	}
	
	@NonNull
	public String getNumber() {
		return mNumber;
	}
	
	public int getNumberType() {
		return mNumberType;
	}
	
	@Override
	@NonNull
	public String getUniqueIdentifier() {
		// Items built for the same contact but with different numbers share this identifier.
		return this.mContactId;
	}
}
