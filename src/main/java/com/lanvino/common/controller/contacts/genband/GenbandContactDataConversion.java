/*
 * Translates Genband contact data between GenbandFriendDataObject, the SDK's
 * Genbandsopi.AddressBookEntry, buddy and buddy-request objects, and the app's local Contact,
 * using static methods that keep no state. Address book entries arrive as lists through
 * getDataObjectList and become data objects. Those objects are turned into Contacts by
 * getDirectoryContact or getFriendsContact. getDataObject(Contact) and getAddressBookEntry take
 * the reverse path back toward the SDK. Phone numbers travel inside Contact as PhoneNumber entries
 * whose integer subtype picks the field, so getContact and getDataObject(Contact) must use the
 * same subtype per field for a round trip to keep the numbers.
 */
package com.lanvino.common.controller.contacts.genband;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.BuddyRequest;
import com.lanvino.common.controller.contacts.buddy.SipBuddy;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.SplittedAddress;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.FriendUtils;
import com.rendator.sdk.pb.Genbandsopi;

import java.util.ArrayList;
import java.util.List;

public class GenbandContactDataConversion {

    private static final String TAG = "GenbandContactDataConversion";

    /**
     * Copies the editable fields one to one into a new SDK entry. The unique identifier, type,
     * presence, subscription state, display name and photo bitmap are not carried over.
     */
    public static Genbandsopi.AddressBookEntry getAddressBookEntry(@NonNull GenbandFriendDataObject data) {

        Genbandsopi.AddressBookEntry entry = new Genbandsopi.AddressBookEntry();
        entry.setFirstName(data.getFirstName());
        entry.setLastName(data.getLastName());
        entry.setNickName(data.getNickName());
        entry.setBuddy(data.isBuddy());
        entry.setPrimaryContact(data.getSoftphone());
        entry.setEmail(data.getEmailAddress());
        entry.setHome(data.getHomePhoneNumber());
        entry.setBusiness(data.getBusinessPhoneNumber());
        entry.setMobile(data.getMobile());
        entry.setPager(data.getPager());
        entry.setFax(data.getFax());
        entry.setPhotoURL(data.getAvatarUrl());
        entry.setGroup(data.getGroup());
        return entry;

    }

    @NonNull
    private static Contact getContact(Contact.Type type, @NonNull GenbandFriendDataObject data) {

        final Contact contact = new Contact(type, "");
        // The friend key is taken from the unique identifier so that getDataObject(Contact) can
        // restore it later.
        contact.setFriendKey(data.getUniqueIdentifier());

        //softphone
        contact.getSoftphones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, -999, data.getSoftphone()));
        // The softphone entry above is added even when it is empty, using the -999 subtype that
        // getDataObject(Contact) looks for. Only a non-empty softphone is split into extension and
        // domain.
        String softphone = data.getSoftphone();
        if (!TextUtils.isEmpty(softphone)) {
            SplittedAddress split = new SplittedAddress(softphone);
            contact.setExtension(split.Address);
            contact.setDomain(split.Domain);
        }

        contact.setNickname(data.getNickName());

        // Names are copied only when non-empty, so the new Contact keeps its own defaults for
        // missing names.
        if (!TextUtils.isEmpty(data.getDisplayName()))
            contact.setDisplayName(data.getDisplayName());
        if (!TextUtils.isEmpty(data.getFirstName()))
            contact.setFirstName(data.getFirstName());
        if (!TextUtils.isEmpty(data.getLastName()))
            contact.setLastName(data.getLastName());

        if (!TextUtils.isEmpty(data.getMobile())) {
            // Each non-empty phone field becomes a PhoneNumber whose subtype (2 mobile, 1 home, 3
            // business, 5 fax, 6 pager) is the same key that getDataObject(Contact) switches on.
            // Changing the subtype on one side only would drop that number on the way back.
            contact.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, data.getMobile()));
        }
        if (!TextUtils.isEmpty(data.getHomePhoneNumber())) {
            contact.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 1, data.getHomePhoneNumber()));
        }
        if (!TextUtils.isEmpty(data.getBusinessPhoneNumber())) {
            contact.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 3, data.getBusinessPhoneNumber()));
        }
        if (!TextUtils.isEmpty(data.getFax())) {
            contact.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 5, data.getFax()));
        }
        if (!TextUtils.isEmpty(data.getPager())) {
            contact.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 6, data.getPager()));
        }

        // The email is added without a check, so a data object with an empty address still yields
        // one email entry, which getDataObject(Contact) later reads back as the first email.
        contact.getEmails().add(new ContactEmailAddressData(data.getEmailAddress()));
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            contact.setPhotoUri(data.getAvatarUrl());
        }


        // The bitmap is set without a check, unlike the avatar URI and the group around it.
        contact.setPhoto(data.getPhotoBitmap());
        if (!TextUtils.isEmpty(data.getGroup())) {
            contact.setFriendGroup(data.getGroup());
        }

        return contact;

    }

    /**
     * Dispatches on the runtime type. A null buddy, or a Buddy that is neither SipBuddy nor
     * XmppBuddy, returns a fresh unfilled data object rather than null.
     */
    public static GenbandFriendDataObject getDataObject(Buddy buddy) {
        GenbandFriendDataObject obj = new GenbandFriendDataObject();
        if (buddy != null) {
            if (buddy instanceof SipBuddy)
                obj = (getDataObject((SipBuddy) buddy));
            else if (buddy instanceof XmppBuddy)
                obj = (getDataObject((XmppBuddy) buddy));
        }
        return obj;
    }

    public static GenbandFriendDataObject getDataObject(BuddyRequest buddyRequest) {
        GenbandFriendDataObject genbandFriendDataObject = new GenbandFriendDataObject();
        genbandFriendDataObject.setUniqueIdentifier(buddyRequest.getUniqueIdentifier());
        genbandFriendDataObject.setSoftphone(buddyRequest.getUri());
        // When the request has no display name, the URI is used as the nickname. The result is
        // typed ePab and flagged as a buddy, but it is not marked subscribed.
        genbandFriendDataObject.setNickName(TextUtils.isEmpty(buddyRequest.getDisplayName()) ? buddyRequest.getUri() : buddyRequest.getDisplayName());
        genbandFriendDataObject.setType(GenbandFriendDataObject.ContactType.ePab);
        genbandFriendDataObject.setBuddy(true);

        return genbandFriendDataObject;
    }

    public static GenbandFriendDataObject getDataObject(SipBuddy buddy) {

        GenbandFriendDataObject genbandFriendDataObject = new GenbandFriendDataObject();
        // SIP and XMPP buddies map the same way apart from the type. Both are flagged subscribed,
        // take the IM address as both softphone and nickname, and keep the avatar only when one is
        // present.
        genbandFriendDataObject.setType(GenbandFriendDataObject.ContactType.eSip);
        genbandFriendDataObject.setUniqueIdentifier(buddy.getUniqueIdentifier());
        genbandFriendDataObject.setBuddy(true);
        genbandFriendDataObject.setFirstName(buddy.getFirstName());
        genbandFriendDataObject.setLastName(buddy.getLastName());
        genbandFriendDataObject.setSoftphone(buddy.getImAddress());
        genbandFriendDataObject.setPresence(buddy.getPresence());
        genbandFriendDataObject.setSubscribed(true);


        genbandFriendDataObject.setNickName(buddy.getImAddress());
        if (buddy.getAvatarIcon() != null) {
            genbandFriendDataObject.setPhotoBitmap(buddy.getAvatarIcon());
        }

        return genbandFriendDataObject;
    }

    public static GenbandFriendDataObject getDataObject(XmppBuddy buddy) {


        GenbandFriendDataObject genbandFriendDataObject = new GenbandFriendDataObject();
        genbandFriendDataObject.setType(GenbandFriendDataObject.ContactType.eXmpp);
        genbandFriendDataObject.setUniqueIdentifier(buddy.getUniqueIdentifier());
        genbandFriendDataObject.setBuddy(true);
        genbandFriendDataObject.setFirstName(buddy.getFirstName());
        genbandFriendDataObject.setLastName(buddy.getLastName());
        genbandFriendDataObject.setSoftphone(buddy.getImAddress());
        genbandFriendDataObject.setPresence(buddy.getPresence());
        genbandFriendDataObject.setSubscribed(true);
        genbandFriendDataObject.setNickName(buddy.getImAddress());

        Bitmap bm = buddy.getAvatarIcon();
        if (bm != null) {
            genbandFriendDataObject.setPhotoBitmap(bm);
        }

        return genbandFriendDataObject;
    }

    @NonNull
    public static GenbandFriendDataObject getDataObject(@NonNull Contact con) {

        GenbandFriendDataObject data = new GenbandFriendDataObject();

        // Contact types other than the two Genband ones leave the type unset, and the friend key
        // is copied only when it is non-null.
        if (con.getType() == Contact.Type.GENBAND_FRIEND)
            data.setType(GenbandFriendDataObject.ContactType.ePab);
        else if (con.getType() == Contact.Type.GENBAND_DIRECTORY)
            data.setType(GenbandFriendDataObject.ContactType.eGab);

        if (con.getFriendKey() != null)
            data.setUniqueIdentifier(con.getFriendKey());

        data.setNickName(con.getNickname());
        data.setFirstName(con.getFirstName());
        data.setLastName(con.getLastName());

        // Only the first email is kept.
        data.setEmailAddress(con.getEmails().isEmpty() ? "" : con.getEmails().get(0).getEmail());
        // Each phone is routed into one field by its subtype. When two numbers share a subtype,
        // the later one in the list wins, and numbers with any other subtype are dropped.
        for (PhoneNumber phone : con.getPhones()) {
            switch (phone.getSubType()) {
                case 2:
                    data.setMobile(phone.getNumber());
                    break;
                case 3:
                    data.setBusinessPhoneNumber(phone.getNumber());
                    break;
                case 1:
                    data.setHomePhoneNumber(phone.getNumber());
                    break;
                case 5:
                    data.setFax(phone.getNumber());
                    break;
                case 6:
                    data.setPager(phone.getNumber());
                    break;
                default:
                    break;
            }
        }
        // Only softphones with the -999 subtype written by getContact are kept, and the last such
        // entry wins.
        for (PhoneNumber phone : con.getSoftphones()) {
            int subType = phone.getSubType();
            if (subType == -999) {
                data.setSoftphone(phone.getNumber());
            }
        }

        data.setPresence(con.getPresence());
        data.setGroup(con.getFriendGroup());

        return data;
    }

    /**
     * Logs and returns null when the entry is null or ds is empty; ds is only checked, never
     * stored. The friend flag chooses ePab or eGab, and entries built here are always
     * unsubscribed.
     */
    private static GenbandFriendDataObject getDataObject(Genbandsopi.AddressBookEntry entry, String ds, boolean friend) {
        GenbandFriendDataObject dataObject = null;

        if (entry != null && !TextUtils.isEmpty(ds)) {
            dataObject = new GenbandFriendDataObject();
            dataObject.setNickName(entry.getNickName());
            dataObject.setType(friend ? GenbandFriendDataObject.ContactType.ePab : GenbandFriendDataObject.ContactType.eGab);
            dataObject.setBuddy(entry.getBuddy());
            dataObject.setFirstName(entry.getFirstName());
            dataObject.setLastName(entry.getLastName());
            dataObject.setSoftphone(entry.getPrimaryContact());
            dataObject.setEmailAddress(entry.getEmail());
            dataObject.setHomePhoneNumber(entry.getHome());
            dataObject.setBusinessPhoneNumber(entry.getBusiness());
            dataObject.setMobile(entry.getMobile());
            dataObject.setPager(entry.getPager());
            dataObject.setFax(entry.getFax());
            dataObject.setAvatarUrl(entry.getPhotoURL());
            dataObject.setSubscribed(false);
            dataObject.setGroup(entry.getGroup());
            // The unique identifier is assigned last, so FriendUtils.getFriendKey receives the
            // object with every other field already filled.
            dataObject.setUniqueIdentifier(FriendUtils.getFriendKey(dataObject));
        } else {
            Log.e(TAG, "getDataObject(AddressBookEntry) error, invalid params");
        }

        return dataObject;
    }

    public static ArrayList<GenbandFriendDataObject> getDataObjectList(List<Genbandsopi.AddressBookEntry> entries, String ds, boolean friend) {
        ArrayList<GenbandFriendDataObject> list = null;

        // A null list or an empty ds gives an empty list, never null. Otherwise entries are
        // converted in order, and because a null entry converts to null, the result can hold null
        // elements.
        if (entries != null && !TextUtils.isEmpty(ds)) {
            list = new ArrayList<GenbandFriendDataObject>(entries.size());
            for (Genbandsopi.AddressBookEntry entry : entries) {
                GenbandFriendDataObject dataObject = getDataObject(entry, ds, friend);
                list.add(dataObject);
            }
        } else {
            list = new ArrayList<GenbandFriendDataObject>(0);
            Log.e(TAG, "getDataObject(List<AddressBookEntry>) error, invalid params");
        }

        return list;
    }

    @NonNull
    public static Contact getDirectoryContact(@NonNull GenbandFriendDataObject data) {

        // The photo load is started before the conversion, and getContact then copies whatever
        // getPhotoBitmap returns at that point.
        data.loadPhotoBitmapOnDifferentThread();
        return getContact(Contact.Type.GENBAND_DIRECTORY, data);
    }

    @NonNull
    public static Contact getFriendsContact(@NonNull GenbandFriendDataObject data) {

        Contact contact = getContact(Contact.Type.GENBAND_FRIEND, data);
        // For buddies only, presence is copied and the extension is replaced by the whole
        // softphone string, overriding the address part that getContact split out. Non-buddies
        // keep the split extension and no presence.
        if (data.isBuddy()) {
            contact.setPresence(data.getPresence());
            contact.setExtension(data.getSoftphone());

        }
        return contact;
    }
}
