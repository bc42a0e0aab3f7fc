/*
 * Builds smart-dial search results for a typed query by merging Android contacts, XMPP buddies
 * that carry vCard phone numbers, and softphone numbers kept in ContactsDB into one MatrixCursor.
 * The contacts cursor and the buddy list are loaded lazily, cached, and rebuilt when the contacts
 * observable or the buddy observer fires. provideFilteredDataSet walks the contacts cursor and
 * takes one buddy per contact row. It then adds the remaining buddies and then the softphone
 * matches still unhandled. Highlight positions go into the SmartDialNameMatcher created for that
 * query, and constructDataObject turns result rows back into T9ListItem objects. clean disposes
 * both subscriptions and closes the cursor.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.BuddyConversion;
import com.lanvino.common.controller.contacts.buddy.VCardPhoneNumber;
import com.lanvino.common.controller.contacts.buddy.XmppBuddies;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.contacts.local.data.ContactsDB;
import com.lanvino.common.controller.contacts.local.provider.ContactQueries;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.kotlin.ListUtils;
import com.lanvino.common.util.t9.SmartDialMatchPosition;
import com.lanvino.common.util.t9.SmartDialNameMatcher;
import com.lanvino.common.util.t9.T9ListItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class T9DataProvider extends AbstractFilterableCursorDataProvider<T9ListItem> {
	private static final String TAG = "T9DataProvider";

	/**
	 * Checked only between contact rows and between buddies, so one contact with several
	 * softphones or a buddy with several numbers can push the row count past this value.
	 */
	private static final int RESULT_LIMIT = 40;

	@Nullable
	private SmartDialNameMatcher mSmartDialNameMatcher;
	@Nullable
	private Cursor mContactsCursor;
	@NonNull
	private Set<String> mContactIds = new HashSet<>();
	@NonNull
	private ContactsDB mContactsDB;
	@Nullable
	private List<XmppBuddy> mXmppBuddiesWithNumbers;

	/**
	 * Only valid for values produced by encodeVCardNumberType, which it undoes: -997 + 1000 gives
	 * ordinal 3.
	 */
	public static VCardPhoneNumber.Type decodeVCardNumberType(int type) {
		return VCardPhoneNumber.Type.values()[type + 1000];
	}

	/**
	 * Shifts the enum ordinal far below zero, so ordinal 0 becomes -1000, keeping buddy number
	 * types apart from SIP_ADDRESS_TYPE and SOFTPHONE_TYPE in the same number-type column.
	 */
	private static int encodeVCardNumberType(@NonNull VCardPhoneNumber.Type type) {
		return type.ordinal() - 1000;
	}

	/**
	 * Written into the number-type column in place of a real phone type; the literal -1 used for
	 * softphone rows further down equals SOFTPHONE_TYPE.
	 */
	public static final int SIP_ADDRESS_TYPE = -2;
	public static final int SOFTPHONE_TYPE = -1;

	@Nullable
	private Disposable mContactsObserverDisposable;

	public T9DataProvider(@NonNull Context context, ContactsDB contactsDB) {
		super(context);
		mContactsDB = contactsDB;
		// Requeries on the first contacts change of a one-second window and once more at its end
		// when more came, so a contact written in several steps is read whole.
		mContactsObserverDisposable = BriaGraph.INSTANCE.getContactsApi().getObservable()
				.subscribeOn(Schedulers.io())
				.throttleLatest(1, TimeUnit.SECONDS, Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(uriName -> updateContactsCursor(), error -> Log.d(TAG, "Error: " + error.getMessage()));
		// mIBuddyCtrlObserver is set by its field initializer before this constructor body runs,
		// so it is non-null here, and the strong field reference keeps the weakly attached
		// observer alive as long as the provider.
		BriaGraph.INSTANCE.getXmppBuddies().getObservable().attachWeakObserver(mIBuddyCtrlObserver);
	}

	@Override
	public void clean() {
		super.clean();
		if (mContactsObserverDisposable != null) {
			mContactsObserverDisposable.dispose();
		}
		BriaGraph.INSTANCE.getXmppBuddies().getObservable().detachObserver(mIBuddyCtrlObserver);
		closeContactsCursor();

		if (mSmartDialNameMatcher != null) {
			mSmartDialNameMatcher.getSmartDialMatchPositions().clear();
			mSmartDialNameMatcher = null;
		}
	}

	@NonNull
	@Override
	protected synchronized T9ListItem constructDataObject(@NonNull Cursor cursor, int position) {
		// Out-of-range positions yield an empty item instead of failing on moveToPosition.
		if (position < 0 || position >= cursor.getCount())
			return T9ListItem.createBuilder().build();

		cursor.moveToPosition(position);
		// Reads by the result-projection indices, which must match the column order that addRow
		// writes.
		return T9ListItem.createBuilder().
				setContactId(cursor.getString(ContactQueries.T9Query.Companion.getRESULT_CONTACT_ID())).
				setDisplayName(cursor.getString(ContactQueries.T9Query.Companion.getRESULT_DISPLAY_NAME())).
				setImageUri(cursor.getString(ContactQueries.T9Query.Companion.getRESULT_PHOTO_URI())).
				setImageBytes(cursor.getBlob(ContactQueries.T9Query.Companion.getRESULT_PHOTO_BYTES())).
				setMatchType(cursor.getInt(ContactQueries.T9Query.Companion.getRESULT_MATCH_TYPE())).
				setNumber(cursor.getString(ContactQueries.T9Query.Companion.getRESULT_PHONE_NUMBER())).
				setNumberType(cursor.getInt(ContactQueries.T9Query.Companion.getRESULT_PHONE_NUMBER_TYPE())).
				build();
	}

	@Override
	@SuppressLint("UseSparseArrays")
	@NonNull
	protected synchronized Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String name) {
		int count = 0;
		MatrixCursor resultCursor = null;
		// A value is false until that contact's softphone rows have been added; name-matched
		// contacts can be added here as true even when absent from the query matches.
		Map<String, Boolean> softphoneMatchHandledIdsTemp = new HashMap<>(); // set of ids which matches by Softphone number within Android Contacts
		Map<String, List<String>> softphoneIdsTemp = null; // ids using Softphone number within Android Contacts
		List<String> indx;
		// get all contacts whose Softphone number matches the query
		Map<String, List<String>> softPhoneNoMatchTemp = mContactsDB.getIdSoftphonePairForQuery(name);

		for (Map.Entry<String, List<String>> entry : softPhoneNoMatchTemp.entrySet())
				softphoneMatchHandledIdsTemp.put(entry.getKey(), false); // prepare the map

		// The iterator is taken up front so buddies can be consumed one per contact row and then
		// drained after the loop.
		Iterator<XmppBuddy> savedBuddyIterator = getXmppBuddiesWithNumbers().iterator();
		// A fresh matcher per query, so getSmartDialNameMatcher exposes only positions for the
		// latest query.
		mSmartDialNameMatcher = new SmartDialNameMatcher(name);
		try {
			Cursor contactsCursor = getContactsCursor();

			if (contactsCursor != null && contactsCursor.moveToFirst()) {

				// The size is only an initial capacity; rows beyond it are still accepted.
				resultCursor = new MatrixCursor(ContactQueries.T9Query.Companion.getRESULT_PROJECTION(), Math.min(RESULT_LIMIT, contactsCursor.getCount()));
				softphoneIdsTemp = mContactsDB.getIdSoftphonePairForIds(mContactIds); // get Softphones of android contacts

				do {
					String contactId = nonNullString(contactsCursor.getString(ContactQueries.T9Query.Companion.getCONTACT_ID()));
					indx = softPhoneNoMatchTemp.get(contactId);
					String displayName = nonNullString(contactsCursor.getString(ContactQueries.T9Query.Companion.getDISPLAY_NAME()));
					String number = nonNullString(contactsCursor.getString(ContactQueries.T9Query.Companion.getPHONE_NUMBER()));
					String uri = nonNullString(contactsCursor.getString(ContactQueries.T9Query.Companion.getPHOTO_URI()));
					int type;

					// SIP address rows get SIP_ADDRESS_TYPE instead of the phone-type column
					// value.
					if ("vnd.android.cursor.item/sip_address".equals(nonNullString(contactsCursor.getString(ContactQueries.T9Query.Companion.getMIMETYPE())))){
						type = SIP_ADDRESS_TYPE;
					} else {
						type = contactsCursor.getInt(ContactQueries.T9Query.Companion.getPHONE_NUMBER_TYPE());
					}

					boolean nameMatch = mSmartDialNameMatcher.matchesName(displayName);
					SmartDialMatchPosition numberPosition = mSmartDialNameMatcher.matchesNumber(number);
					boolean numberMatch = numberPosition != null;
					boolean softphoneMatch  = (indx != null);

					if (nameMatch) {
						int matchType = ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_NAME();
						// Name-match positions are keyed by the bare id, while number and
						// softphone matches use id + "_" + number.
						mSmartDialNameMatcher.getSmartDialMatchPositions().put(contactId, mSmartDialNameMatcher.getMatchPositions());
						addRow(resultCursor, contactId, displayName, number, uri, matchType, type);
						++count;

						List<String> softphonePhones = softphoneIdsTemp.get(contactId);

						// Boolean.TRUE.equals also covers ids that are missing from the map; the
						// flag keeps a contact with several cursor rows from repeating its
						// softphone rows.
						if (softphonePhones != null && !Boolean.TRUE.equals(softphoneMatchHandledIdsTemp.get(contactId))) {
							softphoneMatchHandledIdsTemp.put(contactId, true);
							for (String sp : softphonePhones) {
								addRow(resultCursor, contactId, displayName, sp, uri, matchType, SOFTPHONE_TYPE);
								++count;
							}
						}
					}

					// When softphoneMatch is true the id was put in the map at preparation, so
					// this unboxing never sees null.
					if (softphoneMatch && !softphoneMatchHandledIdsTemp.get(contactId)) {
						int matchType = ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_SOFTPHONE();
						softphoneMatchHandledIdsTemp.put(contactId, true);
						for (String softPhoneNo : indx) {
							addRow(resultCursor, contactId, displayName, softPhoneNo, uri, matchType, SOFTPHONE_TYPE);
							++count;
							// The whole query is highlighted: for query "123" the position spans 0
							// to 3.
							mSmartDialNameMatcher.getSmartDialMatchPositions().put(contactId + "_" + softPhoneNo,
									Collections.singletonList(new SmartDialMatchPosition(0, name.length())));
						}
					}

					// Skipped after a name match so the same number is not listed twice for one
					// contact.
					if (numberMatch && !nameMatch) {
						addRow(resultCursor, contactId, displayName, number, uri, ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_NUMBER(), type);
						++count;
						mSmartDialNameMatcher.getSmartDialMatchPositions().put(contactId + "_" + number,
								Collections.singletonList(numberPosition));
					}

					if (savedBuddyIterator.hasNext())
						count = processXmppBuddy(resultCursor, savedBuddyIterator.next(), count);

				} while (contactsCursor.moveToNext() && count < RESULT_LIMIT);
			}

		} catch (Exception e) {
			Log.e(TAG, "Contacts exception " + e.getMessage());
		}

		// Reached when the contacts cursor is null, empty or failed before the cursor was created,
		// giving an empty result to append to.
		if (resultCursor == null)
			resultCursor = new MatrixCursor(ContactQueries.T9Query.Companion.getRESULT_PROJECTION(), RESULT_LIMIT);

		// continue with the XMPP buddies not processed yet
		while (count < RESULT_LIMIT && savedBuddyIterator.hasNext()) {
			count = processXmppBuddy(resultCursor, savedBuddyIterator.next(), count);
		}

		// Adds softphone matches never handled in the loop, such as contacts missing from the
		// contacts cursor or not reached before the limit; only the first softphone number of each
		// is shown.
		for (Map.Entry<String, Boolean> entry : softphoneMatchHandledIdsTemp.entrySet()) {
			if (count >= RESULT_LIMIT) {
				break;
			}
			if (!entry.getValue()) {
				String contactId = entry.getKey();
				// Column 0 supplies the display name and column 1 the photo URI;
				// try-with-resources closes the cursor even when a read fails.
				try (Cursor namePhotoUriCursor = ContactDataProvider.getContactRow(contactId, mContentResolver)) {
					if (namePhotoUriCursor != null) {
						if (namePhotoUriCursor.moveToFirst()) {
							String displayName = namePhotoUriCursor.getString(0);
							String softphone = softPhoneNoMatchTemp.get(contactId).get(0);
							addRow(resultCursor, contactId, displayName, softphone, namePhotoUriCursor.getString(1), ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_SOFTPHONE(), -1);
							++count;
							mSmartDialNameMatcher.getSmartDialMatchPositions().put(contactId + "_" +softphone,
									Collections.singletonList(new SmartDialMatchPosition(0, name.length())));
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Error while gathering data for a Softphone contact", e);
				}
			}
		}

		return resultCursor;
	}

	@NonNull
	@Override
	protected Cursor provideFullDataSet(@NonNull ContentResolver contentResolver) {
		// An empty query shows no suggestions, only an empty cursor with the result columns.
		return new MatrixCursor(ContactQueries.T9Query.Companion.getRESULT_PROJECTION(), 1);
	}

	@Override
	public void filterData(@NonNull CharSequence charSequence) {
		CharSequence sanitizedQuery = charSequence;

		if (!TextUtils.isEmpty(charSequence)) {
			sanitizedQuery = sanitizeQuery(charSequence.toString());
		}

		super.filterData(sanitizedQuery);
	}

	@Nullable
	public SmartDialNameMatcher getSmartDialNameMatcher() {
		return mSmartDialNameMatcher;
	}

	private static void addRow(@NonNull MatrixCursor destCursor,
							   @NonNull String keyId, @NonNull String displayName, @NonNull String number,
							   @Nullable String imageUri, int matchType, int type) {
		destCursor.newRow()
				.add(keyId)
				.add(displayName)
				.add(number)
				.add(imageUri)
				.add(type)
				.add(null /*image bytes*/)
				.add(matchType);
	}

	private static void addRow(@NonNull MatrixCursor destCursor,
							   @NonNull String keyId, @NonNull String displayName, @NonNull String number,
							   @Nullable byte[] imageBytes, int matchType, int type) {
		destCursor.newRow()
				.add(keyId)
				.add(displayName)
				.add(number)
				.add("")
				.add(type)
				.add(imageBytes)
				.add(matchType);
	}

	/**
	 * Whitespace is dropped only from all-digit input: "12 34" becomes "1234", while "ab c" and a
	 * blank "  " are returned unchanged.
	 */
	private static String sanitizeQuery(@NonNull String sourceQuery) {

		String strippedQuery = sourceQuery.replaceAll("\\s", "");

		return (!strippedQuery.isEmpty() && TextUtils.isDigitsOnly(strippedQuery)) ? strippedQuery
				: sourceQuery;
	}

	@NonNull
	private static Set<String> extractIds(@Nullable Cursor cursor) {

		if (cursor == null) {
			return new HashSet<>();
		}

		Set<String> set = new HashSet<>(cursor.getCount());
		int posBefore = cursor.getPosition();

		if (cursor.moveToFirst()) {
			do {
				set.add(cursor.getString(ContactQueries.T9Query.Companion.getCONTACT_ID()));
			} while (cursor.moveToNext());
		}

		cursor.moveToPosition(posBefore);

		return set;
	}

	private static byte[] getBuddyPhotoAsBytes(@NonNull XmppBuddy buddy) {
		final Bitmap bitmap = BuddyConversion.getPhoto(buddy);
		if (bitmap == null) {
			return null;
		}

		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Adds the buddy's rows and returns the updated count. A name match lists every vCard number,
	 * while otherwise only matching numbers and a matching softphone are added. A number with no
	 * type is labelled Cell.
	 */
	private int processXmppBuddy(@NonNull MatrixCursor resultCursor,
								 @Nullable XmppBuddy savedBuddy, int count) {
		if (savedBuddy == null) {
			return count;
		}

		final String buddyId = savedBuddy.getUniqueIdentifier();
		final String displayName = savedBuddy.getDisplayName();
		final byte[] imageBytes = getBuddyPhotoAsBytes(savedBuddy);
		final List<VCardPhoneNumber> phoneList = savedBuddy.getVCard().getPhoneList();
		// The positions read right after matchesName are the ones stored for this buddy below.
		boolean nameMatch = mSmartDialNameMatcher.matchesName(displayName);

		if (nameMatch) {
			for (VCardPhoneNumber phone: phoneList) {
				VCardPhoneNumber.Type phoneType = ListUtils.firstOrNull(phone.phoneTypes);
				if (phoneType == null) {
					phoneType = VCardPhoneNumber.Type.Cell;
				}

				addRow(resultCursor, buddyId, displayName, phone.number,
						imageBytes, ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_NAME(), encodeVCardNumberType(phoneType));

				++count;
				// Each number stores the same value under the bare buddy id, so repeated puts just
				// overwrite it.
				mSmartDialNameMatcher.getSmartDialMatchPositions()
						.put(buddyId, mSmartDialNameMatcher.getMatchPositions());
			}
		} else {
			SmartDialMatchPosition numberMatch;
			for (VCardPhoneNumber phone: phoneList) {
				numberMatch = mSmartDialNameMatcher.matchesNumber(phone.number);
				if (numberMatch != null) {
					VCardPhoneNumber.Type phoneType = ListUtils.firstOrNull(phone.phoneTypes);
					if (phoneType == null) {
						phoneType = VCardPhoneNumber.Type.Cell;
					}

					addRow(resultCursor, buddyId, displayName, phone.number, imageBytes,
							ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_NUMBER(), encodeVCardNumberType(phoneType));
					++count;
					mSmartDialNameMatcher.getSmartDialMatchPositions()
							.put(buddyId + "_" + phone.number,
									Collections.singletonList(numberMatch));
				}
			}

			SmartDialMatchPosition softphoneMatch =
					mSmartDialNameMatcher.matchesSoftphone(savedBuddy.getVCard().getSoftphone());

			if (softphoneMatch != null) {
				addRow(resultCursor, buddyId, displayName, savedBuddy.getVCard().getSoftphone(), imageBytes, ContactQueries.T9Query.Companion.getMATCH_TYPE_BY_SOFTPHONE(), -1);
				++count;
				mSmartDialNameMatcher.getSmartDialMatchPositions().put(buddyId + "_" +savedBuddy.getVCard().getSoftphone(), Collections.singletonList(softphoneMatch));
			}
		}

		return count;
	}

	@NonNull
	private static String nonNullString(@Nullable final String value) {
		return value != null ? value : "";
	}

	/**
	 * Queries on first use; afterwards the cached cursor is reused until the contacts observable
	 * triggers a requery.
	 */
	private synchronized Cursor getContactsCursor() {
		if (mContactsCursor == null) {
			updateContactsCursor();
		}
		return mContactsCursor;
	}

	/**
	 * Called from the io scheduler by the contacts subscription. With no content resolver the
	 * cursor stays null and mContactIds becomes empty.
	 */
	private synchronized void updateContactsCursor() {
		closeContactsCursor();
		if (mContentResolver != null) {
			mContactsCursor = mContentResolver.query(ContactQueries.T9Query.Companion.getURI(),
					ContactQueries.T9Query.Companion.getPROJECTION(),
					ContactQueries.T9Query.Companion.getSELECTION(),
					ContactQueries.T9Query.Companion.getSELECTION_ARGS(),
					ContactQueries.T9Query.Companion.getSORT_ORDER());

		}
		mContactIds = extractIds(mContactsCursor);
	}

	private synchronized void closeContactsCursor() {
		if (mContactsCursor != null) {
			mContactsCursor.close();
			mContactsCursor = null;
		}
	}

	private synchronized List<XmppBuddy> getXmppBuddiesWithNumbers() {
		if (mXmppBuddiesWithNumbers == null) {
			updateXmppBuddiesWithNumbers();
		}
		return mXmppBuddiesWithNumbers;
	}
	/**
	 * Keeps only buddies with a display name and at least one vCard phone number, sorted by the
	 * shared buddy comparator. A null source gives an empty list, so callers never see null. Each
	 * Buddy is cast to XmppBuddy.
	 */
	private synchronized void updateXmppBuddiesWithNumbers() {
		ArrayList<XmppBuddy> buddies = null;
		Iterable<? extends Buddy> tempAll = BriaGraph.INSTANCE.getXmppBuddies().getAllBuddies();

		if (tempAll != null) {
			buddies = new ArrayList<>();
			for (Buddy buddy : tempAll) {
				XmppBuddy xmppBuddy = (XmppBuddy) buddy;
				if (!TextUtils.isEmpty(xmppBuddy.getDisplayName()) && xmppBuddy.getVCard() != null &&
						!xmppBuddy.getVCard().getPhoneList().isEmpty()) {
					buddies.add(xmppBuddy);
				}
			}
			buddies.trimToSize();
			Collections.sort(buddies, BriaGraph.INSTANCE.getBuddyComparator());
		}
		mXmppBuddiesWithNumbers = (buddies != null) ? buddies : new ArrayList<XmppBuddy>();
	}

	@NonNull
	private XmppBuddies.IObserver mIBuddyCtrlObserver = new XmppBuddies.IObserver() {
		@Override
		public void onBuddyPresenceChanged(XmppBuddy aBuddy) {

		}

		@Override
		public void onBuddyListUpdated() {
			updateXmppBuddiesWithNumbers();
		}
	};
}
