/*
 * Carries the settings for joining a chat room (domain, proxy, port, room JID, username and
 * password) and moves them between Android components, either as a Parcelable or as a Bundle under
 * the KEY_ constants. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, so the two must change together. Equality and hashing look only at domain, room JID
 * and username. Two instances that differ only in proxy, port or password are therefore equal.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Holds information necessary to connect to a basic chat room.
 */
public class CollabXmppChatInfo implements Parcelable {
	/**
	 * Bundle keys written by toBundle; whoever reads that Bundle must look values up under these
	 * same constants.
	 */
	public static final String KEY_CHAT_JID = "CHAT_JID";
	public static final String KEY_CHAT_PROXY = "CHAT_PROXY";
	public static final String KEY_CHAT_DOMAIN = "CHAT_DOMAIN";
	public static final String KEY_CHAT_USERNAME = "CHAT_USERNAME";
	public static final String KEY_CHAT_PASSWORD = "CHAT_PASSWORD";
	public static final String KEY_CHAT_PORT = "CHAT_PORT";

	/**
	 * Lets the Android framework rebuild instances from a Parcel; newArray returns an array of the
	 * requested size filled with nulls.
	 */
	public static final Creator<CollabXmppChatInfo> CREATOR = new Creator<CollabXmppChatInfo>() {
		@Override
		@NonNull
		public CollabXmppChatInfo createFromParcel(@NonNull Parcel in) {
			return new CollabXmppChatInfo(in);
		}

		@Override
		@NonNull
		public CollabXmppChatInfo[] newArray(int size) {
			return new CollabXmppChatInfo[size];
		}
	};
	private String mDomain;
	private String mProxy;
	private String mChatRoomJid;
	private String mUsername;
	private String mPassword;
	private int mPort;

	/**
	 * Reads in the order domain, proxy, room JID, username, password, port; changing this order or
	 * writeToParcel's alone would shift every value into the wrong field.
	 */
	protected CollabXmppChatInfo(@NonNull Parcel in) {
		mDomain = in.readString();
		mProxy = in.readString();
		mChatRoomJid = in.readString();
		mUsername = in.readString();
		mPassword = in.readString();
		mPort = in.readInt();
	}

	/**
	 * Port comes third here, unlike its last place in the Parcel layout; every value is stored as
	 * given, with no null or range checks.
	 */
	public CollabXmppChatInfo(String domain, String proxy, int port, String chatRoomJid, String username, String password) {
		mDomain = domain;
		mProxy = proxy;
		mPort = port;
		mChatRoomJid = chatRoomJid;
		mUsername = username;
		mPassword = password;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		// Compares exact classes, so a subclass instance never equals a base instance; each of the
		// three field tests treats two nulls as equal.
		if (o == null || getClass() != o.getClass()) return false;

		CollabXmppChatInfo that = (CollabXmppChatInfo) o;

		if (mDomain != null ? !mDomain.equals(that.mDomain) : that.mDomain != null) return false;
			if (mChatRoomJid != null ? !mChatRoomJid.equals(that.mChatRoomJid) : that.mChatRoomJid != null) return false;
		return mUsername != null ? mUsername.equals(that.mUsername) : that.mUsername == null;
	}

	public String getChatRoomJid() {
		return mChatRoomJid;
	}

	public String getDomain() {
		return mDomain;
	}

	public String getPassword() {
		return mPassword;
	}

	public int getPort() {
		return mPort;
	}

	public String getProxy() {
		return mProxy;
	}

	public String getUsername() {
		return mUsername;
	}

	/**
	 * Combines the same three fields as equals, using the usual multiplier of 31 and 0 for null,
	 * so equal objects hash alike; with all three null the result is 0.
	 */
	@Override
	public int hashCode() {
		int result = mDomain != null ? mDomain.hashCode() : 0;
		result = 31 * result + (mChatRoomJid != null ? mChatRoomJid.hashCode() : 0);
		result = 31 * result + (mUsername != null ? mUsername.hashCode() : 0);
		return result;
	}

	public void setChatRoomJid(String chatRoomJid) {
		mChatRoomJid = chatRoomJid;
	}

	public void setDomain(String domain) {
		mDomain = domain;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setPort(int port) {
		mPort = port;
	}

	public void setProxy(String proxy) {
		mProxy = proxy;
	}

	public void setUsername(String username) {
		mUsername = username;
	}

	/**
	 * Builds a new Bundle on each call; null strings are stored as null under their keys, and the
	 * port is stored as an int.
	 */
	@NonNull
	public Bundle toBundle() {
		Bundle args = new Bundle();
		args.putString(KEY_CHAT_JID, mChatRoomJid);
		args.putString(KEY_CHAT_PROXY, mProxy);
		args.putString(KEY_CHAT_DOMAIN, mDomain);
		args.putString(KEY_CHAT_USERNAME, mUsername);
		args.putString(KEY_CHAT_PASSWORD, mPassword);
		args.putInt(KEY_CHAT_PORT, mPort);
		return args;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("CollabXmppChatInfo{");
		sb.append("mProxy='").append(mProxy).append('\'');
		sb.append(", mDomain='").append(mDomain).append('\'');
		sb.append(", mUsername='").append(mUsername).append('\'');
		sb.append(", mPassword='").append(mPassword).append('\'');
		sb.append(", mChatRoomJid='").append(mChatRoomJid).append('\'');
		sb.append(", mPort=").append(mPort);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * The flags argument is ignored; the write order here defines the Parcel layout that the
	 * Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i) {
		parcel.writeString(mDomain);
		parcel.writeString(mProxy);
		parcel.writeString(mChatRoomJid);
		parcel.writeString(mUsername);
		parcel.writeString(mPassword);
		parcel.writeInt(mPort);
	}
}
