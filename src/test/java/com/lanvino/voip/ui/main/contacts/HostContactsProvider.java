/*
 * Stands in for the device's contacts provider in tests. install registers it under the contacts
 * authority, and onCreate builds an in-memory SQLite schema of raw contacts, data rows and two
 * views. Each query, insert, update or delete resolves its URI through target, builds its
 * condition through where, and runs against a view or a table. Updates and deletes write to base
 * tables but pick rows by ids selected from the matching view, so selections written with the
 * provider's column names still apply. Every write calls changed, which notifies the contacts URI
 * at once or, inside applyBatch, once when the outermost batch ends.
 */
package com.lanvino.voip.ui.main.contacts;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * HOST PART (test support): the device's contacts provider (authority com.android.contacts), which
 * Android has and Robolectric does not. Raw contacts and their data rows are kept in an in-memory
 * SQLite database; every raw contact is its own contact (contact id = raw contact id). The
 * contacts, data and phones URIs are views over them with the provider's column names, so the
 * app's selections run as they are written. Changes are announced on the contacts URI as the
 * provider does.
 */
public class HostContactsProvider extends ContentProvider {

	/**
	 * The fifteen generic data column names, data1 through data15, built once by the static block;
	 * onCreate uses them for both the data table and view_data.
	 */
	private static final String[] DATA_COLUMNS;

	static {
		List<String> columns = new ArrayList<>();
		for (int i = 1; i <= 15; i++)
			columns.add("data" + i);
		DATA_COLUMNS = columns.toArray(new String[0]);
	}

	/**
	 * Created in onCreate and used by every other method, so the provider must be created before
	 * use; install does that through create(info).
	 */
	private SQLiteDatabase db;
	/**
	 * Depth of nested applyBatch calls; changed() notifies only when this is zero.
	 */
	private int inBatch;
	/**
	 * Set by a write made during a batch, so applyBatch can announce one change at the end instead
	 * of one per operation.
	 */
	private boolean batchChanged;

	/** Registers the provider for this test's application, as the device has it. */
	public static HostContactsProvider install() {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		// create(info) runs onCreate with the contacts authority attached, so the test app's
		// resolver reaches this instance for URIs under that authority.
		return Robolectric.buildContentProvider(HostContactsProvider.class).create(info).get();
	}

	@Override
	public boolean onCreate() {
		// A null path gives a database held only in memory, so each created provider starts empty.
		db = SQLiteDatabase.create(null);
		StringBuilder data = new StringBuilder();
		for (String c : DATA_COLUMNS)
			data.append(", ").append(c).append(c.equals("data15") ? " BLOB" : " TEXT");
		// contact_id is filled in by insert with the row's own _id; the views drop any row whose
		// deleted flag is not 0.
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " account_type TEXT, account_name TEXT, aggregation_mode INTEGER, deleted INTEGER DEFAULT 0,"
				+ " custom_ringtone TEXT, starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0,"
				+ " contact_last_updated_timestamp INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
				+ " mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0" + data + ")");
		// The name is data1 of a structured-name row of that raw contact; LIMIT 1 keeps the
		// subquery to one value when there are several such rows.
		String name = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id AND n.mimetype = '"
				+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' LIMIT 1)";
		// Gives 1 when the raw contact has at least one phone row, otherwise 0.
		String hasPhone = "(SELECT COUNT(*) > 0 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '"
				+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "')";
		// COALESCE makes a contact with no structured name read as an empty string rather than
		// null; photo, presence and status columns are constant nulls so projections naming them
		// still resolve.
		String contactColumns = "COALESCE(" + name + ", '') AS display_name, COALESCE(" + name + ", '') AS display_name_primary,"
				+ " COALESCE(" + name + ", '') AS display_name_alt, COALESCE(" + name + ", '') AS sort_key,"
				+ " NULL AS photo_uri, NULL AS photo_thumb_uri, NULL AS photo_id, NULL AS photo_file_id,"
				+ " 1 AS in_visible_group, 0 AS in_default_directory, r._id AS lookup, r.custom_ringtone AS custom_ringtone,"
				+ " r.starred AS starred, r.times_contacted AS times_contacted, " + hasPhone + " AS has_phone_number,"
				+ " r.contact_last_updated_timestamp AS contact_last_updated_timestamp, 'normal' AS display_name_source,"
				+ " 0 AS send_to_voicemail, NULL AS contact_presence, NULL AS contact_status";
		db.execSQL("CREATE VIEW view_contacts AS SELECT r.contact_id AS _id, r.contact_id AS name_raw_contact_id, "
				+ contactColumns + " FROM raw_contacts r WHERE r.deleted = 0");
		StringBuilder dataSelect = new StringBuilder();
		for (String c : DATA_COLUMNS)
			dataSelect.append(", d.").append(c).append(" AS ").append(c);
		// Joins each data row to its raw contact and repeats the contact columns, so phone and
		// email queries can select on display_name or has_phone_number.
		db.execSQL("CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
				+ " r.contact_id AS contact_id, d.mimetype AS mimetype, d.is_primary AS is_primary,"
				+ " d.is_super_primary AS is_super_primary, r.account_type AS account_type, r.account_name AS account_name,"
				+ " NULL AS data_version, NULL AS normalized_number" + dataSelect + ", " + contactColumns
				+ " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id WHERE r.deleted = 0");
		return true;
	}

	/** The table or view a URI names, and for a URI with an id the row it names. */
	private static final class Target {
		String view;
		String table;
		String idColumn;
		String id;
		String mimetype;
	}

	/**
	 * Maps the first path segment to a view to read and a table to write; any other segment gives
	 * null, which makes query and insert return null and delete and update return 0. For example,
	 * data/phones gives view_data, table data, no id and the phone MIME type.
	 */
	private static Target target(Uri uri) {
		List<String> path = uri.getPathSegments();
		Target t = new Target();
		String first = path.isEmpty() ? "" : path.get(0);
		switch (first) {
			case "contacts":
				t.view = "view_contacts";
				t.table = "raw_contacts";
				t.idColumn = "_id";
				// A non-numeric second segment is ignored, so the URI names the whole view.
				if (path.size() > 1 && path.get(1).matches("\\d+"))
					t.id = path.get(1);
				break;
			case "raw_contacts":
				t.view = "raw_contacts";
				t.table = "raw_contacts";
				t.idColumn = "_id";
				// Unlike the other cases any second segment is taken as the id, which where() then
				// parses as a long.
				if (path.size() > 1)
					t.id = path.get(1);
				break;
			case "data":
				t.view = "view_data";
				t.table = "data";
				t.idColumn = "_id";
				if (path.size() > 1 && path.get(1).matches("\\d+"))
					t.id = path.get(1);
				else if (path.size() > 1 && path.get(1).equals("phones"))
					t.mimetype = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
				else if (path.size() > 1 && path.get(1).equals("emails"))
					t.mimetype = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
				break;
			default:
				return null;
		}
		return t;
	}

	/** The selection with the URI's own conditions; the provider's loose number match is done on digits. */
	private static String where(Target t, String selection, String alias) {
		List<String> parts = new ArrayList<>();
		// Rewrites PHONE_NUMBERS_EQUAL(column, ?) into a plain comparison with dashes, spaces and
		// parentheses removed from the stored value only: a stored "(555) 123-4567" becomes
		// "5551234567" and equals the argument "5551234567". Exactly one ? remains, so
		// selectionArgs keep their positions.
		if (selection != null && !selection.trim().isEmpty())
			parts.add("(" + selection.replaceAll("PHONE_NUMBERS_EQUAL\\(([^,]+),\\s*\\?\\)",
					"REPLACE(REPLACE(REPLACE(REPLACE($1,'-',''),' ',''),'(',''),')','') = ?") + ")");
		// The id is parsed and written inline, so it adds no placeholder to selectionArgs; every
		// caller shown passes a null alias.
		if (t.id != null)
			parts.add((alias == null ? "" : alias + ".") + t.idColumn + " = " + Long.parseLong(t.id));
		if (t.mimetype != null)
			parts.add("mimetype = '" + t.mimetype + "'");
		// Null when there is no condition at all, and callers then leave out the WHERE clause.
		return parts.isEmpty() ? null : String.join(" AND ", parts);
	}

	/**
	 * Reads the column names from an empty result (LIMIT 0), so query can tell which projected
	 * names the view really has.
	 */
	private Set<String> columnsOf(String view) {
		Set<String> names = new HashSet<>();
		try (Cursor c = db.rawQuery("SELECT * FROM " + view + " LIMIT 0", null)) {
			names.addAll(Arrays.asList(c.getColumnNames()));
		}
		return names;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Target t = target(uri);
		if (t == null)
			return null;
		Set<String> known = columnsOf(t.view);
		StringBuilder columns = new StringBuilder();
		if (projection == null) {
			columns.append("*");
		} else {
			for (String p : projection) {
				if (columns.length() > 0)
					columns.append(", ");
				// A column this provider does not keep reads as null, as an unset one does.
				columns.append(known.contains(p) ? p : "NULL AS " + p);
			}
		}
		String where = where(t, selection, null);
		String sql = "SELECT " + columns + " FROM " + t.view + (where == null ? "" : " WHERE " + where)
				+ (sortOrder == null ? "" : " ORDER BY " + sortOrder);
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		// getCount makes the SQLite cursor run the query and fill its first window now rather than
		// on the caller's first read.
		cursor.getCount();
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Target t = target(uri);
		// An insert into a URI that names a single row returns null without writing.
		if (t == null || t.id != null)
			return null;
		long now = System.currentTimeMillis();
		if ("raw_contacts".equals(t.table)) {
			// Works on a copy so the caller's values are not changed by the added timestamp.
			ContentValues row = new ContentValues(values);
			row.put("contact_last_updated_timestamp", now);
			long id = db.insert("raw_contacts", null, row);
			ContentValues contact = new ContentValues();
			contact.put("contact_id", id);
			// contact_id can only be set once the new _id is known; giving it that same value
			// makes each raw contact its own contact.
			db.update("raw_contacts", contact, "_id = " + id, null);
			changed();
			return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
		}
		ContentValues row = new ContentValues();
		// Only raw_contact_id, mimetype and keys starting with data or is_ are kept; any other key
		// in the caller's values is dropped.
		for (String key : values.keySet()) {
			if (key.equals("raw_contact_id") || key.equals("mimetype") || key.startsWith("data") || key.startsWith("is_"))
				row.putObject(key, values.get(key));
		}
		// A phones or emails URI supplies the MIME type when the values give none.
		if (t.mimetype != null && !row.containsKey("mimetype"))
			row.put("mimetype", t.mimetype);
		long id = db.insert("data", null, row);
		// Updates the owning raw contact's timestamp; touch does nothing when the values carry no
		// raw_contact_id.
		touch(values.getAsLong("raw_contact_id"), now);
		changed();
		return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri);
		if (t == null)
			return 0;
		String where = where(t, selection, null);
		// The ids come from the view, so the caller's selection may use the view's column names.
		String ids = "SELECT _id FROM " + t.view + (where == null ? "" : " WHERE " + where);
		int count;
		if ("raw_contacts".equals(t.table)) {
			// Data rows go first because the id subquery reads the raw contacts; the same subquery
			// runs in both statements, so selectionArgs are bound in both, and execSQL needs an
			// empty array rather than null.
			db.execSQL("DELETE FROM data WHERE raw_contact_id IN (" + ids + ")", selectionArgs == null ? new Object[0] : selectionArgs);
			count = db.delete("raw_contacts", "_id IN (" + ids + ")", selectionArgs);
		} else {
			count = db.delete(t.table, "_id IN (" + ids + ")", selectionArgs);
		}
		changed();
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri);
		if (t == null)
			return 0;
		String where = where(t, selection, null);
		String ids = "SELECT _id FROM " + t.view + (where == null ? "" : " WHERE " + where);
		// The values go unchanged to the base table, so each key must be one of its columns.
		int count = db.update(t.table, values, "_id IN (" + ids + ")", selectionArgs);
		changed();
		return count;
	}

	private void touch(Long rawContactId, long now) {
		if (rawContactId == null)
			return;
		ContentValues stamp = new ContentValues();
		stamp.put("contact_last_updated_timestamp", now);
		db.update("raw_contacts", stamp, "_id = " + rawContactId, null);
	}

	/**
	 * Notifies the contacts URI, or only marks the batch changed while a batch is running.
	 */
	private void changed() {
		if (inBatch == 0)
			getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		else
			batchChanged = true;
	}

	/** A batch is one transaction: its change is announced once, when it is done. */
	@Override
	public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Raised before the transaction, so each operation's changed() call only sets
		// batchChanged.
		inBatch++;
		try {
			db.beginTransaction();
			try {
				// The base class applies each operation, which calls this provider's insert,
				// update or delete inside the open transaction.
				ContentProviderResult[] results = super.applyBatch(operations);
				// Reached only when no operation threw; otherwise endTransaction rolls back the
				// whole batch.
				db.setTransactionSuccessful();
				return results;
			} finally {
				db.endTransaction();
			}
		} finally {
			// Lowered in finally, so a batch that threw does not leave later writes silenced.
			inBatch--;
			if (inBatch == 0 && batchChanged) {
				// Cleared before changed() runs with the depth back at zero, so that call notifies
				// and the flag starts false for the next batch.
				batchChanged = false;
				changed();
			}
		}
	}
}
