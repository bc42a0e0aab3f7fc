/*
 * Holds three int counts and one EnterpriseDirectory as a serializable value object. The
 * constructor and setter keep the directory reference they receive, so outside changes to that
 * directory show through here, while clone() makes an independent deep copy of it. No relation
 * between the counts is checked.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class Enterprise implements Serializable {

    // Static Fields
    private static final long serialVersionUID = 176815134078125110L;

    // Simple Types Fields
    private int startIndex;
    /**
     * The counts default to 0 and accept any int, negatives included; nothing keeps
     * numberOfRecords within totalAvailableRecords.
     */
    private int numberOfRecords;
    private int totalAvailableRecords;

    // Complex Types Fields
    private EnterpriseDirectory enterpriseDirectory;

    // Constructors
    public Enterprise() {
    }

    /**
     * Stores entrprseDirectory by reference without copying; null is accepted.
     */
    public Enterprise(
            int startIndex,
            int numberOfRecords,
            int totalAvailableRecords,
            EnterpriseDirectory entrprseDirectory) {
        this.startIndex = startIndex;
        this.numberOfRecords = numberOfRecords;
        this.totalAvailableRecords = totalAvailableRecords;
        enterpriseDirectory = entrprseDirectory;
    }

    // Clone
    @Override
    public Enterprise clone() {
        // Clones the directory when one is present so the copy gets its own list; a null directory
        // stays null in the copy.
        EnterpriseDirectory clonedEnterpriseDirectory = enterpriseDirectory != null ? enterpriseDirectory.clone() : null;
        return new Enterprise(startIndex, numberOfRecords, totalAvailableRecords, clonedEnterpriseDirectory);
    }

    // Getters
    public EnterpriseDirectory getEnterpriseDirectory() {
        return enterpriseDirectory;
    }

    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotalAvailableRecords() {
        return totalAvailableRecords;
    }

    // Setters
    public void setEnterpriseDirectory(
            EnterpriseDirectory entrprseDirectory) {
        // Replaces the directory reference; the previous directory is not changed.
        enterpriseDirectory = entrprseDirectory;
    }

    public void setNumberOfRecords(int numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTotalAvailableRecords(int totalAvailableRecords) {
        this.totalAvailableRecords = totalAvailableRecords;
    }

    // toString
    public String toString() {
        // Prints the directory through its own toString, or null when none is set.
        return "Enterprise [startIndex=" + startIndex + ", numberOfRecords="
                + numberOfRecords + ", totalAvailableRecords="
                + totalAvailableRecords + ", enterpriseDirectory="
                + enterpriseDirectory + "]";
    }

}
