/*
 * Describes one location by URI, phone number, active flag and description as a serializable value
 * object, with plain accessors and a clone() that gives a fully independent copy.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class Location implements Serializable {

    // Static Fields
    private static final long serialVersionUID = 4595273248750020390L;


    // Simple Type Fields
    private String locationUri;
    private String phoneNumber;
    /**
     * Defaults to false when the no-arg constructor is used.
     */
    private boolean active;
    private String description;

    // Constructors
    public Location() {
    }

    public Location(
            String locationUri,
            String phoneNumber,
            boolean active,
            String description) {
        this.locationUri = locationUri;
        this.phoneNumber = phoneNumber;
        this.active = active;
        this.description = description;
    }

    // clone
    @Override
    public Location clone() {
        // Copying the four values is enough for an independent copy, because String is immutable
        // and active is a primitive.
        return new Location(locationUri, phoneNumber, active, description);
    }

    // getters
    public String getDescription() {
        return description;
    }

    public String getLocationUri() {
        return locationUri;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isActive() {
        return active;
    }

    // setters
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocationUri(String locationUri) {
        this.locationUri = locationUri;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null.
        return "Location [locationUri=" + locationUri + ", phoneNumber="
                + phoneNumber + ", active=" + active + ", description="
                + description + "]";
    }

}
