/*
 * Packs contact softphone and extension rows into Parcelable containers, and hands them to and
 * from the contacts database for migration. ContactDbParcel holds one typed list of each row kind.
 * Each class writes its fields in a fixed order and reads them back in that same order, so any
 * change to one side has to be mirrored on the other. migrateContactsRead gets a ContactDbParcel
 * from the object returned by getContactsDB(), and migrateContactsWrite passes one back to it.
 */
package com.lanvino.common.controller.contacts.local.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.lanvino.common.modules.BriaGraph;

import java.util.ArrayList;

public class ContactDbMigrationHelper {

	/**
	 * One extension row of four strings. The Parcel constructor reads contactId, extensionNumber,
	 * extensionDomain and accountId in exactly the order writeToParcel writes them; swapping
	 * either side would silently put values into the wrong fields.
	 */
	static class ExtensionParcel implements Parcelable {

		String contactId;
		String extensionNumber;
		String extensionDomain;
		String accountId;
		
		/**
		 * ContactDbParcel's createTypedArrayList calls this to rebuild each element of its
		 * extension list.
		 */
		public static final Parcelable.Creator<ExtensionParcel> CREATOR = new Parcelable.Creator<ExtensionParcel>() {
			public ExtensionParcel createFromParcel(Parcel in) {
				return new ExtensionParcel(in);
			}

			public ExtensionParcel[] newArray(int size) {
				return new ExtensionParcel[size];
			}
		};
		
		ExtensionParcel(Parcel in) {
			contactId = in.readString();
			extensionNumber = in.readString();
			extensionDomain = in.readString();
			accountId = in.readString();
		}

		/**
		 * Leaves every field null; writeString accepts null and readString returns it, so unset
		 * fields survive a round trip as null.
		 */
		ExtensionParcel() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(contactId);
			parcel.writeString(extensionNumber);
			parcel.writeString(extensionDomain);
			parcel.writeString(accountId);
		}
		
	}

	/**
	 * Pairs a contact id with a softphone string; it follows the same rule that read order must
	 * equal write order.
	 */
	static class SoftphoneParcel implements Parcelable {

		String contactId;
		String softphone;

        public static final Parcelable.Creator<SoftphoneParcel> CREATOR = new Parcelable.Creator<SoftphoneParcel>() {
            public SoftphoneParcel createFromParcel(Parcel in) {
                return new SoftphoneParcel(in);
            }

            public SoftphoneParcel[] newArray(int size) {
                return new SoftphoneParcel[size];
            }
        };

        SoftphoneParcel(Parcel in) {
            contactId = in.readString();
            softphone = in.readString();
        }

        SoftphoneParcel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(contactId);
            parcel.writeString(softphone);
        }
    }

	/**
	 * Container that moves both row lists through one Parcel.
	 */
	public static class ContactDbParcel implements Parcelable {

		ArrayList<SoftphoneParcel> softphoneParcels;
		ArrayList<ExtensionParcel> extensionParcels;

        public static final Parcelable.Creator<ContactDbParcel> CREATOR = new Parcelable.Creator<ContactDbParcel>() {
            public ContactDbParcel createFromParcel(Parcel in) {
                return new ContactDbParcel(in);
            }

            public ContactDbParcel[] newArray(int size) {
                return new ContactDbParcel[size];
            }
        };

        /**
         * The softphone list is read before the extension list because writeToParcel writes them
         * in that order.
         */
        ContactDbParcel(Parcel in) {
            softphoneParcels = in.createTypedArrayList(SoftphoneParcel.CREATOR);
            extensionParcels = in.createTypedArrayList(ExtensionParcel.CREATOR);
        }

        /**
         * Starts with empty lists so that callers can add rows without null checks.
         */
        ContactDbParcel() {
            softphoneParcels = new ArrayList<>();
            extensionParcels = new ArrayList<>();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeTypedList writes the size and then each element through its own writeToParcel;
            // a null list is written as -1, and createTypedArrayList turns that back into null.
            parcel.writeTypedList(softphoneParcels);
            parcel.writeTypedList(extensionParcels);
        }
    }

	/**
	 * Returns whatever migrationReadContacts produces on the contacts database; this helper adds
	 * no logic of its own.
	 */
	public static ContactDbParcel migrateContactsRead() {
        return BriaGraph.INSTANCE.getContactsDB().migrationReadContacts();
    }

	/**
	 * Hands the parcel unchanged to migrationWriteContacts on the contacts database.
	 */
	public static void migrateContactsWrite(@NonNull ContactDbParcel parcel) {
        BriaGraph.INSTANCE.getContactsDB().migrationWriteContacts(parcel);
    }

}
