/*
 * Holds one enterprise directory entry as nullable strings: user, names, group, numbers,
 * extension, impId, bridge, room, email, zip, location and mobile number.
 * BroadWorksObjectConversion reads the entries through getters and turns them into contact
 * objects, replacing each null with an empty string. The class is serializable, and clone copies
 * it through a private copy constructor.
 */
package com.lanvino.common.util.broadworks.object;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class DirectoryDetails implements Serializable {

	private static final long serialVersionUID = -8813566903328921249L;

	/**
	 * Every field may be null, and so may each value a getter returns. Readers must check for null
	 * or use a default.
	 */
	@Nullable
    private String userId;
	
	@Nullable
    private String firstName;
	
	@Nullable
    private String lastName;
	
	@Nullable
    private String groupId;
	
	@Nullable
    private String number;
	
	@Nullable
    private String extension;
	
	@Nullable
    private String impId;
	
	@Nullable
    private String bridgeId;
	
	@Nullable
    private String roomId;
	
	@Nullable
    private String email;
	
	@Nullable
    private String zip;
	
	@Nullable
    private String location;
	
	@Nullable
    private String mobileNumber;

	public DirectoryDetails() {
		super();
	}
	
	/**
	 * Copies all thirteen fields by reference. That is enough because Strings are immutable. A new
	 * field needs a line here, or clone will silently lose it.
	 */
	private DirectoryDetails(@NonNull DirectoryDetails elem) {
		super();
		this.userId = elem.userId;
    	this.firstName = elem.firstName;
    	this.lastName = elem.lastName;
    	this.groupId = elem.groupId;
    	this.number = elem.number;
    	this.extension = elem.extension;
    	this.impId = elem.impId;
    	this.bridgeId = elem.bridgeId;
    	this.roomId = elem.roomId;
    	this.email = elem.email;
    	this.zip = elem.zip;
    	this.location = elem.location;
    	this.mobileNumber = elem.mobileNumber;
	}
	
	/**
	 * Goes through the copy constructor instead of Object.clone.
	 */
	@Override
	public DirectoryDetails clone() {
		return new DirectoryDetails(this);
	}
	
	// Simple accessors
	
	@Nullable
	public String getBridgeId() {
		return bridgeId;
	}

	@Nullable
	public String getEmail() {
		return email;
	}

	@Nullable
	public String getExtension() {
		return extension;
	}

	@Nullable
	public String getFirstName() {
		return firstName;
	}

	@Nullable
	public String getGroupId() {
		return groupId;
	}

	@Nullable
	public String getImpId() {
		return impId;
	}

	@Nullable
	public String getLastName() {
		return lastName;
	}

	@Nullable
	public String getLocation() {
		return location;
	}

	@Nullable
	public String getMobileNumber() {
		return mobileNumber;
	}

	@Nullable
	public String getNumber() {
		return number;
	}

	@Nullable
	public String getRoomId() {
		return roomId;
	}

	@Nullable
	public String getUserId() {
		return userId;
	}

	@Nullable
	public String getZip() {
		return zip;
	}

	/**
	 * Every setter accepts null, which clears the field.
	 */
	public void setBridgeId(@Nullable String bridgeId) {
		this.bridgeId = bridgeId;
	}

	public void setEmail(@Nullable String email) {
		this.email = email;
	}

	public void setExtension(@Nullable String extension) {
		this.extension = extension;
	}

	public void setFirstName(@Nullable String firstName) {
		this.firstName = firstName;
	}

	public void setGroupId(@Nullable String groupId) {
		this.groupId = groupId;
	}

	public void setImpId(@Nullable String impId) {
		this.impId = impId;
	}

	public void setLastName(@Nullable String lastName) {
		this.lastName = lastName;
	}

	public void setLocation(@Nullable String location) {
		this.location = location;
	}

	public void setMobileNumber(@Nullable String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setNumber(@Nullable String number) {
		this.number = number;
	}

	public void setRoomId(@Nullable String roomId) {
		this.roomId = roomId;
	}

	public void setUserId(@Nullable String userId) {
		this.userId = userId;
	}

	public void setZip(@Nullable String zip) {
		this.zip = zip;
	}

	/**
	 * The mobileNumber field is printed under the label "mobile", which differs from the field
	 * name.
	 */
	@Override
	public String toString() {
		return "DirectoryDetails [userId="
				+ userId + ", firstName=" + firstName + ", lastName="
				+ lastName + ", groupId=" + groupId + ", number=" + number
				+ ", extension=" + extension + ", impId=" + impId
				+ ", bridgeId=" + bridgeId + ", roomId=" + roomId + ", email="
				+ email + ", zip=" + zip + ", location=" + location
				+ ", mobile=" + mobileNumber + "]";
	}
}
