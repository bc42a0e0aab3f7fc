/*
 * Wraps a list of DirectoryDetails and offers indexed, bulk, iterator and enumeration access to it
 * as a serializable container. The no-arg constructor starts with an empty ArrayList, while the
 * list constructor adopts the given list object itself, which may be null; every method except
 * clone() and toString() dereferences the list. The list getter, iterator and enumeration work on
 * the live list, while the array getter returns a separate array.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class EnterpriseDirectory implements Serializable {

    // Static Fields
    private static final long serialVersionUID = 6136215568634706966L;


    // Complex Type Fields
    private List<DirectoryDetails> directoryDetailsList;

    // Constructors
    public EnterpriseDirectory() {
        directoryDetailsList = new ArrayList<>();
    }

    public EnterpriseDirectory(
            List<DirectoryDetails> directoryDetails) {
        // The caller's list is kept, not copied, so changes made through either reference are
        // visible to both.
        directoryDetailsList = directoryDetails;
    }

    // Add Child Element DirectoryDetails
    public EnterpriseDirectory addDirectoryDetails(int index,
                                                   DirectoryDetails ele)
            throws IndexOutOfBoundsException {

        // List.add accepts an index from 0 to size inclusive, so an index equal to size appends;
        // outside that range the list throws IndexOutOfBoundsException. Returning this lets adds
        // be chained.
        directoryDetailsList.add(index, ele);
        return this;
    }

    public EnterpriseDirectory addDirectoryDetails(
            DirectoryDetails ele) throws IndexOutOfBoundsException {
        directoryDetailsList.add(ele);
        return this;
    }

    @Override
    public EnterpriseDirectory clone() {
        List<DirectoryDetails> clonedDetailsList = null;
        // A null list clones to a container holding null; within a list every element must be
        // non-null, since clone() is called on each one.
        if (directoryDetailsList != null) {
            clonedDetailsList = new ArrayList<>();
            for (DirectoryDetails temp : directoryDetailsList) {
                clonedDetailsList.add(temp.clone());
            }
        }
        return new EnterpriseDirectory(clonedDetailsList);
    }

    // Enumerate DirectoryDetails
    public Enumeration<DirectoryDetails> enumerateDirectoryDetails() {
        return Collections.enumeration(directoryDetailsList);
    }

    // Get Child Element DirectoryDetails
    public DirectoryDetails getDirectoryDetails(int index)
            throws IndexOutOfBoundsException {
        // check bounds for get
        if (index < 0 || index >= directoryDetailsList.size()) {
            // For a list of 3 and index 5 the message reads range [0..2]; an empty list reports
            // [0..-1].
            throw new IndexOutOfBoundsException(
                    "getDirectoryDetails: Index value '" + index
                            + "' not in range [0.."
                            + (directoryDetailsList.size() - 1) + "]");
        }
        return directoryDetailsList.get(index);
    }

    public DirectoryDetails[] getDirectoryDetails() {
        // Passing a zero-length array makes toArray allocate one of the right size, so the result
        // is a new array and replacing its slots does not change the list.
        DirectoryDetails[] resultsList = new DirectoryDetails[0];
        return directoryDetailsList.toArray(resultsList);
    }

    public int getDirectoryDetailsCount() {
        return directoryDetailsList.size();
    }

    /**
     * Returns the live list, not a copy; adding to or removing from it changes this directory.
     */
    public List<DirectoryDetails> getDirectoryDetailsList() {
        return directoryDetailsList;
    }

    // Iterate DirectoryDetails
    public Iterator<DirectoryDetails> iterateDirectoryDetails() {
        return directoryDetailsList.iterator();
    }

    // Remove All DirectoryDetails
    public void removeAllDirectoryDetails() {
        directoryDetailsList.clear();
    }

    // Remove Child Element DirectoryDetails
    public boolean removeDirectoryDetails(DirectoryDetails ele) {
        // Removes the first element equal to ele by DirectoryDetails.equals and reports whether
        // one was found.
        return directoryDetailsList.remove(ele);
    }

    public DirectoryDetails removeDirectoryDetailsAt(int index) {
        // The int argument selects List.remove(int), which removes by position; an out-of-range
        // index throws from the list itself, without the message format used by the get and set
        // methods.
        return directoryDetailsList.remove(index);
    }

    // Set Child Element DirectoryDetails
    public void setDirectoryDetails(int index, DirectoryDetails ele)
            throws IndexOutOfBoundsException {
        // check bounds for set
        if (index < 0 || index >= directoryDetailsList.size()) {
            throw new IndexOutOfBoundsException(
                    "setDirectoryDetails: Index value '" + index
                            + "' not in range [0.."
                            + (directoryDetailsList.size() - 1) + "]");
        }
        directoryDetailsList.set(index, ele);
    }

    // Set Child Element Array DirectoryDetails
    public void setDirectoryDetails(DirectoryDetails[] eleArray) {
        // The list is cleared before eleArray is read, so a null array throws a
        // NullPointerException only after all existing entries are gone.
        directoryDetailsList.clear();
        for (int i = 0; i < eleArray.length; i++) {
            directoryDetailsList.add(eleArray[i]);
        }
    }

    // toString

    @Override
    public String toString() {
        return "EnterpriseDirectory [directoryDetailsList="
                + directoryDetailsList + "]";
    }

}
