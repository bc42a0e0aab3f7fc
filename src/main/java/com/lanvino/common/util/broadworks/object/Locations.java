/*
 * Keeps an ordered list of Location objects with indexed, bulk, iterator and enumeration access,
 * and is Serializable. The no-arg constructor starts with an empty ArrayList, while the list
 * constructor adopts the caller's list, which may be null; only clone() and toString() tolerate a
 * null list. clone() copies each Location into a new ArrayList, so the copy shares no element with
 * this object.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class Locations implements Serializable {



    // Static Fields
    private static final long serialVersionUID = -267431738169745990L;


    // Complex Type Fields
    private List<Location> locationList;

    // Constructors
    public Locations() {
        locationList = new ArrayList<>();
    }

    public Locations(List<Location> location) {
        // The caller's list is kept, not copied, so changes through either reference are visible
        // to both.
        locationList = location;
    }

    // Add Child Element Location
    public Locations addLocation(int index, Location ele)
            throws IndexOutOfBoundsException {
        // Valid indexes run from 0 to size inclusive, so an index equal to size appends; returning
        // this allows chained adds.
        locationList.add(index, ele);
        return this;
    }

    public Locations addLocation(Location ele)
            throws IndexOutOfBoundsException {
        locationList.add(ele);
        return this;
    }

    public Locations clone() {
        List<Location> clonedLocation = null;
        if (locationList != null) {
            clonedLocation = new ArrayList<>();
            for (Location loc : locationList) {
                // A null element throws NullPointerException here, since clone() is called on each
                // entry.
                clonedLocation.add(loc.clone());
            }
        }
        return new Locations(clonedLocation);
    }

    // enumerate Location
    public Enumeration<Location> enumerateLocation() {
        return Collections.enumeration(locationList);
    }

    // Get Child Element Location
    public Location getLocation(int index)
            throws IndexOutOfBoundsException {
        // check bounds for get
        if (index < 0 || index >= locationList.size()) {
            // For a list of 2 and index -1 the message reads range [0..1]; an empty list reports
            // [0..-1].
            throw new IndexOutOfBoundsException(
                    "getLocation: Index value '" + index
                            + "' not in range [0.." + (locationList.size() - 1) + "]");
        }
        return locationList.get(index);
    }

    public Location[] getLocation() {
        Location[] lor = new Location[0];
        // The zero-length array makes toArray return a new array of the right size, detached from
        // the list.
        return locationList.toArray(lor);
    }

    public int getLocationCount() {
        return locationList.size();
    }

    // Iterate Location
    public Iterator<Location> iterateLocation() {
        // The iterator walks the live list, so its remove() deletes from this container.
        return locationList.iterator();
    }

    // Remove All Location
    public void removeAllLocation() {
        locationList.clear();
    }

    // Remove Child Element Location
    public boolean removeLocation(Location ele) {
        return locationList.remove(ele);
    }

    public Location removeLocationAt(int index) {
        // Removes by position via List.remove(int); an out-of-range index throws from the list
        // without the custom message.
        return locationList.remove(index);
    }

    // Set Child Element Location
    public void setLocation(int index, Location ele)
            throws IndexOutOfBoundsException {
        // check bounds for set
        if (index < 0 || index >= locationList.size()) {
            throw new IndexOutOfBoundsException(
                    "setLocation: Index value '" + index
                            + "' not in range [0.." + (locationList.size() - 1) + "]");
        }
        locationList.set(index, ele);
    }

    // Set Child Element Array Location
    public void setLocation(Location[] eleArray) {
        // Clearing happens before eleArray is read, so a null array leaves the list empty when the
        // NullPointerException is thrown.
        locationList.clear();
        for (int i = 0; i < eleArray.length; i++) {
            locationList.add(eleArray[i]);
        }
    }

    //toString
    @Override
    public String toString() {
        return "Locations [locationList=" + locationList + "]";
    }

}
