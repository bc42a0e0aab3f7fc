/*
 * Holds one LDAP directory entry as mutable text fields plus an optional photo bitmap, and serves
 * it to sorted, letter-indexed person lists. Ordering in compareTo and the index letter from
 * getIndexLetter both read the contact sort order setting on each call, so both follow the same
 * name first. Photo access is a handshake: loadPhotoBitmapOnDifferentThread raises a shared
 * in-progress flag and starts a worker thread, getPhotoBitmap waits on the object's monitor while
 * the flag is set, and the worker clears the flag and calls notifyAll.
 */
package com.lanvino.common.controller.contacts.ldap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contacts.ContactsSortBy;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;

public class LdapContactDataObject implements Comparable<LdapContactDataObject>, IndexedItem, IPersonListItem {
    private String businessPhoneNumber;
    private String emailAddress;
    private String fax;
    private String firstName;
    private String homePhoneNumber;
    /**
     * Stays -1 until a real id is given; getUniqueIdentifier and the converted contact's id both
     * turn it into text.
     */
    private int id = -1;
    /**
     * Shared between the loading thread and readers of the photo; true from the start of a load
     * until the worker clears it.
     */
    private boolean loadingPhotoInProgress = false;
    private String lastName;
    private String mobile;
    private String nickName;

    private String pager;
    private String jobtitle;
    private String officePhoneNumber;
    private String city;
    private String department;
    private String photoURL;

    /**
     * Starts null; while it is non-null, loadPhotoBitmapOnDifferentThread starts no load.
     */
    private Bitmap photoBitmap;

    private String primaryContact;

    private String softphone;
    private String jabber;

    /**
     * Six text fields start as empty strings, so their getters return "" rather than null until a
     * setter changes them; business, home, fax, pager, email, softphone and photo URL stay null
     * until set.
     */
    public LdapContactDataObject(String nickname, int id, String firstName, String lastName, String mobile) {
        this.id = id;
        this.nickName = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photoBitmap = null;
        this.mobile = mobile;

        primaryContact = "";
        department = "";
        jabber = "";
        jobtitle = "";
        city = "";
        officePhoneNumber = "";
    }

    /**
     * Compares this entry's nickname with a buddy's display name, ignoring case; nickName must be
     * non-null.
     */
    public int compareTo(Buddy other) {
        return nickName.compareToIgnoreCase(other.getDisplayName());
    }

    /*
     * Orders by last name then first name, or by first name then last name,
     * depending on the contact sort order setting; ties fall back to the
     * nickname.
     */
    @Override
    public int compareTo(LdapContactDataObject arg) {
        // The setting is read on every comparison. With last-name order, "Ann Lee" and "Bob Lee"
        // tie on "Lee" and are decided by first name, so Ann comes first. Names on both sides must
        // be non-null because compareToIgnoreCase is called on them.
        ContactsSortBy sortOrder = ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder));

        int compare;

        if (sortOrder == ContactsSortBy.LastName) {
            compare = lastName.compareToIgnoreCase(arg.getLastName());
            if (compare != 0) {
                return compare;
            } else {
                compare = firstName.compareToIgnoreCase(arg.getFirstName());
                if (compare != 0) {
                    return compare;
                }
            }
        } else {
            compare = firstName.compareToIgnoreCase(arg.getFirstName());
            if (compare != 0) {
                return compare;
            } else {
                compare = lastName.compareToIgnoreCase(arg.getLastName());
                if (compare != 0) {
                    return compare;
                }
            }
        }
        // Reached only when both names tie; the comparison ignores case, so nicknames that differ
        // only in case give 0.
        return nickName.compareToIgnoreCase(arg.getNickName());
    }

    /**
     * Compares fourteen text fields, null-safe and case-sensitive; id, department, softphone,
     * jabber and the bitmap are not compared, so entries with different ids but matching fields
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LdapContactDataObject other = (LdapContactDataObject) obj;
        if (businessPhoneNumber == null) {
            if (other.businessPhoneNumber != null) {
                return false;
            }
        } else if (!businessPhoneNumber.equals(other.businessPhoneNumber)) {
            return false;
        }
        if (officePhoneNumber == null) {
            if (other.officePhoneNumber != null) {
                return false;
            }
        } else if (!officePhoneNumber.equals(other.officePhoneNumber)) {
            return false;
        }

        if (emailAddress == null) {
            if (other.emailAddress != null) {
                return false;
            }
        } else if (!emailAddress.equals(other.emailAddress)) {
            return false;
        }
        if (fax == null) {
            if (other.fax != null) {
                return false;
            }
        } else if (!fax.equals(other.fax)) {
            return false;
        }

        if (firstName == null) {
            if (other.firstName != null) {
                return false;
            }
        } else if (!firstName.equals(other.firstName)) {
            return false;
        }
        if (homePhoneNumber == null) {
            if (other.homePhoneNumber != null) {
                return false;
            }
        } else if (!homePhoneNumber.equals(other.homePhoneNumber)) {
            return false;
        }
        if (lastName == null) {
            if (other.lastName != null) {
                return false;
            }
        } else if (!lastName.equals(other.lastName)) {
            return false;
        }
        if (mobile == null) {
            if (other.mobile != null) {
                return false;
            }
        } else if (!mobile.equals(other.mobile)) {
            return false;
        }
        if (nickName == null) {
            if (other.nickName != null) {
                return false;
            }
        } else if (!nickName.equals(other.nickName)) {
            return false;
        }
        if (pager == null) {
            if (other.pager != null) {
                return false;
            }
        } else if (!pager.equals(other.pager)) {
            return false;
        }
        if (jobtitle == null) {
            if (other.jobtitle != null) {
                return false;
            }
        } else if (!jobtitle.equals(other.jobtitle)) {
            return false;
        }
        if (city == null) {
            if (other.city != null) {
                return false;
            }
        } else if (!city.equals(other.city)) {
            return false;
        }
        if (photoURL == null) {
            if (other.photoURL != null) {
                return false;
            }
        } else if (!photoURL.equals(other.photoURL)) {
            return false;
        }

        if (primaryContact == null) {
            if (other.primaryContact != null) {
                return false;
            }
        } else if (!primaryContact.equals(other.primaryContact)) {
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        return null;
    }

    public String getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public String getCity() {
        return city;
    }

    public String getDepartment() {
        return department;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        return nickName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFax() {
        return fax;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public int getId() {
        return id;
    }

    @Override
    public char getIndexLetter() {
        // Picks the name that matches the sort setting, trims it and takes its first character. A
        // letter is upper-cased, anything else is kept, and an empty name gives a space: " lee"
        // gives 'L' and "3M" gives '3'.
        ContactsSortBy sortBy = ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder));
        char c = ' ';
        if (sortBy == ContactsSortBy.LastName) {
            String lastName = getLastName().trim();
            if (!lastName.isEmpty()) {
                c = lastName.charAt(0);
            }
        } else {
            String firstName = getFirstName().trim();
            if (!firstName.isEmpty()) {
                c = firstName.charAt(0);
            }
        }
        if (Character.isLetter(c)) {
            c = Character.toUpperCase(c);
        }
        return c;
    }

    public String getJabber() {
        return jabber;
    }

    public String getJobTitle() {
        return jobtitle;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public String getPager() {
        return pager;
    }

    public Bitmap getPhotoBitmap() {
        // The unlocked check lets the usual case, with no load running, return without taking the
        // lock.
        if (loadingPhotoInProgress) {
            try {
                synchronized (this) {
                    // Checked again under the lock so a load that has just ended is not waited for.
                    if (loadingPhotoInProgress) {
                        // Waits until the worker's notifyAll or for five seconds, whichever comes
                        // first; after a timeout the bitmap is returned as it is, possibly null.
                        wait(5000);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the current bitmap is still returned.
                e.printStackTrace();
            }
        }
        return photoBitmap;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    @Nullable
    @Override
    public Bitmap getPreloadedBitmap(Context context) {
        // Returns the field directly and does not wait for a running load, unlike getPhotoBitmap.
        return photoBitmap;
    }

    @Override
    public BuddyPresence getPresence() {
        // Directory entries carry no presence, so callers get null.
        return null;
    }

    public String getPrimaryContact() {
        return primaryContact;
    }

    public String getSoftphone() {
        return softphone;
    }

    @Override
    @NonNull
    public String getUniqueIdentifier() {
        // The id as decimal text, for example "-1" for an entry whose id was never changed from
        // -1.
        return String.valueOf(id);
    }

    /**
     * Mixes eleven of the fields that equals compares, using the multiply-by-31 pattern with 0 for
     * null. Every hashed field is also compared in equals, so equal objects get equal hashes;
     * officePhoneNumber, jobtitle and city are compared but not hashed.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((businessPhoneNumber == null) ? 0 : businessPhoneNumber.hashCode());
        result = prime * result + ((emailAddress == null) ? 0 : emailAddress.hashCode());
        result = prime * result + ((fax == null) ? 0 : fax.hashCode());
        result = prime * result + ((firstName == null) ? 0 : firstName.hashCode());
        result = prime * result + ((homePhoneNumber == null) ? 0 : homePhoneNumber.hashCode());
        result = prime * result + ((lastName == null) ? 0 : lastName.hashCode());
        result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
        result = prime * result + ((nickName == null) ? 0 : nickName.hashCode());
        result = prime * result + ((pager == null) ? 0 : pager.hashCode());
        result = prime * result + ((photoURL == null) ? 0 : photoURL.hashCode());
        result = prime * result + ((primaryContact == null) ? 0 : primaryContact.hashCode());
        return result;
    }

    public Bitmap loadPhotoBitmapOnDifferentThread() {
        // A load starts only when there is no bitmap yet and the photo URL is non-null and
        // non-empty; otherwise nothing runs and the flag is left unchanged.
        if (photoBitmap == null && (photoURL != null) && !photoURL.equals("")) {
            // The flag is raised on the calling thread before the worker starts, so a
            // getPhotoBitmap call made right after this method already sees it and waits.
            loadingPhotoInProgress = true;
            Runnable loadPhoto = new Runnable() {
                @Override
                public void run() {
                    // Clears the flag before notifying under the object's lock, so a woken reader,
                    // or one that checks the flag afterward under the lock, finds no load in
                    // progress.
                    loadingPhotoInProgress = false;
                    synchronized (LdapContactDataObject.this) {
                        LdapContactDataObject.this.notifyAll();
                    }
                }
            };
            Thread loadingthread = new Thread(loadPhoto, "LoadPhotoThread");
            loadingthread.start();
        }
        // Returns at once, with the bitmap as it was before any load began.
        return photoBitmap;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJabber(String jabber) {
        this.jabber = jabber;
    }

    public void setJobTitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public void setPager(String pager) {
        this.pager = pager;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setPrimaryContact(String primaryContact) {
        this.primaryContact = primaryContact;
    }

    public void setSoftphone(String softphone) {
        this.softphone = softphone;
    }

    /**
     * Covers the nickname, phones, email, fax, names, pager, job title, city, photo URL and
     * primary contact; id, department, softphone and jabber are left out.
     */
    @Override
    public String toString() {
        return "LdapContactDataObject [nickName=" + nickName
                + ", businessPhoneNumber=" + businessPhoneNumber
                + ", officePhoneNumber= " + officePhoneNumber
                + ", emailAddress=" + emailAddress + ", fax=" + fax
                + ", firstName=" + firstName + ", homePhoneNumber="
                + homePhoneNumber + ", lastName=" + lastName + ", mobile="
                + mobile + ", pager=" + pager
                + ", jobTitle=" + jobtitle + ", city=" + city + ", photoURL="
                + photoURL + ", primaryContact=" + primaryContact + "]";
    }
}
