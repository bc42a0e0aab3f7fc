/*
 * Holds a name and a URI as two strings that start empty. The copy constructor and clone copy both
 * references, and reset sets both to null, so the getters then return null rather than empty
 * strings.
 */
package com.lanvino.common.util.broadworks.object;

public class Service {

    private String mName = "";
    private String mUri = "";

    public Service() {

    }

    public Service(Service other) {
        this(other.mName, other.mUri);
    }

    public Service(String name, String uri) {
        mName = name;
        mUri = uri;
    }

    public Service clone() {
        return new Service(this);
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    public void reset() {
        mName = null;
        mUri = null;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
