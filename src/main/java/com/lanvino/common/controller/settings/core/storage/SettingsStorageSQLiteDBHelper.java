/*
 * Stores setting records as rows of one SQLite table, each row holding a setting name, owner,
 * owner type, data, data type and origin under an autoincrement id. A single shared helper is
 * built on first request. Every public operation opens the writable database through a counter and
 * releases it through closeDatabase, so the connection closes only when the last user is done.
 * Reads build records with the injected factory, and writes route by id: id 0 is inserted, any
 * other id is updated in place.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.mdm.MdmSQLiteOpenHelper;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SettingsStorageSQLiteDBHelper extends MdmSQLiteOpenHelper {
	private static final String TAG = "SettingsStorageSQLiteDBHelper";

	private static final String DATABASE_NAME    = "settings.db";
	private static final int DATABASE_VERSION    = 1;
	private static final String TABLE_SETTINGS   = "settings";
	private static final String COLUMN_ID        = "id";        // Primary Key
	private static final String COLUMN_SETTING   = "setting";
	private static final String COLUMN_OWNER	 = "owner";
	private static final String COLUMN_OWNER_TYPE= "owner_type";
	private static final String COLUMN_DATA      = "data";
	private static final String COLUMN_DATA_TYPE = "data_type";
	private static final String COLUMN_ORIGIN    = "origin";
	private static final String INDEX_SETTING    = "idx_setting";
	private static final String INDEX_OWNER      = "idx_owner";

	/**
	 * Shared single instance; it is volatile so the double-checked lock in get hands other threads
	 * a fully built helper.
	 */
	private static volatile SettingsStorageSQLiteDBHelper Instance = null;
	private static final Object InitializerLock = new Object();

	/**
	 * Creates the empty record objects that every read fills from a cursor row.
	 */
	private ISettingDataFactory mSettingDataFactory;
	/**
	 * Number of operations currently holding the database, guarded by this object's monitor
	 * through the synchronized open and close methods.
	 */
	private int mOpenCounter;

	private SettingsStorageSQLiteDBHelper(final Context context, final ISettingDataFactory dataFactory) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mSettingDataFactory = dataFactory;
	}

	/**
	 * Only the first call's context and factory are used; later calls return the existing helper
	 * and ignore their arguments.
	 */
	public static SettingsStorageSQLiteDBHelper get(final Context context, final ISettingDataFactory dataFactory) {
		if (Instance == null) {
			synchronized (InitializerLock) {
				if (Instance == null) {
					Instance = new SettingsStorageSQLiteDBHelper(context, dataFactory);
				}
			}
		}
		return Instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The read methods select with * and pass indexes 0 to 6 to setValues, so this column
		// order fixes those indexes. Reordering or inserting a column would shift every value
		// read.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TABLE_SETTINGS + "( " +
				COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				COLUMN_SETTING + " TEXT, " +
				COLUMN_OWNER + " TEXT, " +
				COLUMN_OWNER_TYPE + " TEXT, " +
				COLUMN_DATA + " TEXT, " +
				COLUMN_DATA_TYPE + " TEXT, " +
				COLUMN_ORIGIN + " TEXT )");
		// The indexes on setting and owner serve the WHERE clauses of the lookups and owner
		// queries.
		createIndex(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createIndex(SQLiteDatabase db) {
		db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_SETTING + " ON " + TABLE_SETTINGS + "(" + COLUMN_SETTING + ")");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_OWNER + " ON " + TABLE_SETTINGS + "(" + COLUMN_OWNER + ")");
	}

	private void dropIndex(SQLiteDatabase db) {
		db.execSQL("DROP INDEX " + INDEX_SETTING);
		db.execSQL("DROP INDEX " + INDEX_OWNER);
	}

	/**
	 * Each call must be matched by one closeDatabase; while the count is above zero,
	 * getWritableDatabase reuses the already open connection.
	 */
	private synchronized SQLiteDatabase openDatabase() {
		++mOpenCounter;
		return getWritableDatabase();
	}

	/**
	 * With two overlapping operations the count goes 0, 1, 2, then 1 after the first finishes,
	 * which leaves the connection open, then 0 after the second, which closes it.
	 */
	public synchronized void closeDatabase() {
		--mOpenCounter;
		if (mOpenCounter == 0) {
			close();
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends SettingDataRecord> T read(@NonNull ESetting setting, @NonNull String owner) {
		SQLiteDatabase db = openDatabase();
		SettingDataRecord settingData;
		// Both values are bound as arguments, so a setting name or owner containing quotes needs
		// no escaping. Only the first matching row is returned, and null when none match.
		try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SETTINGS + " WHERE " + COLUMN_SETTING + " = ? AND " + COLUMN_OWNER + " = ?", new String[] {setting.getName(), owner})) {
			if (cursor != null && cursor.moveToFirst()) {
				settingData = mSettingDataFactory.createInstance();
				// Positions follow the table's column order: id, setting, owner, owner type, data,
				// data type, origin.
				settingData.setValues(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
			} else {
				settingData = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "error " + e.getMessage());
			throw e;
		}
		closeDatabase();
		return (T) settingData;
	}

	@SuppressWarnings("unchecked")
	public <T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean readApplication) {
		List<T> list = new ArrayList<>();
		String sql;
		if (readApplication) {
			// With readApplication, rows that have an empty owner and the Application owner type
			// are returned together with the owner's own rows. The owner type text is the enum
			// constant's name, so renaming that constant changes what matches.
			sql = "SELECT * FROM " + TABLE_SETTINGS + " WHERE " + COLUMN_OWNER + " = ? OR ( " + COLUMN_OWNER + " = '' AND " + COLUMN_OWNER_TYPE + " = '" + ESettingOwner.Application.name() + "' )";
		} else {
			sql = "SELECT * FROM " + TABLE_SETTINGS + " WHERE " + COLUMN_OWNER + " = ?";
		}
		SQLiteDatabase db = openDatabase();
		try(Cursor cursor = db.rawQuery(sql, new String[] {owner})) {
			// An empty table or no match leaves the list empty rather than null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SettingDataRecord settingData = mSettingDataFactory.createInstance();
					settingData.setValues(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
					list.add((T) settingData);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "error " + e.getMessage());
			throw e;
		}
		closeDatabase();
		return list;
	}

	@SuppressWarnings("unchecked")
	public <T extends SettingDataRecord> List<T> readAll() {
		List<T> list = new ArrayList<>();
		SQLiteDatabase db = openDatabase();
		try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SETTINGS, null)){
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SettingDataRecord settingData = mSettingDataFactory.createInstance();
					settingData.setValues(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
					list.add((T) settingData);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "error " + e.getMessage());
			throw e;
		}
		closeDatabase();
		return list;
	}

	public Set<String> getOwners() {
		Set<String> owners = new HashSet<>();
		SQLiteDatabase db = openDatabase();
		// DISTINCT gives one entry per owner value, and the set keeps them unique as well.
		try(Cursor cursor = db.rawQuery("SELECT DISTINCT " + COLUMN_OWNER + " FROM " + TABLE_SETTINGS, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					owners.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "error " + e.getMessage());
			throw e;
		}
		closeDatabase();
		return owners;
	}

	public <T extends SettingDataRecord> void write(@NonNull T record) {
		// AUTOINCREMENT ids start at 1, so id 0 marks a record that was never stored.
		if (record.getId() == 0) {
			insert(record);
		} else {
			update(record);
		}
	}

	/**
	 * Splits the records by the same id rule as the single write. It then runs all inserts and
	 * then all updates on one open connection, each group in its own transaction.
	 */
	public <T extends SettingDataRecord> void write(@NonNull List<T> list) {
		List<SettingDataRecord> updateList = new ArrayList<>();
		List<SettingDataRecord> insertList = new ArrayList<>();
		SQLiteDatabase db = openDatabase();
		for(SettingDataRecord record : list) {
			if (record.getId() == 0) {
				insertList.add(record);
			} else {
				updateList.add(record);
			}
		}
		try {
			if (!insertList.isEmpty()) {
				insert(insertList, db);
			}
			if (!updateList.isEmpty()) {
				update(updateList, db);
			}
		} finally {
			// Releasing in finally keeps the open counter balanced even when a batch throws.
			closeDatabase();
		}
	}

	public void insert(@NonNull SettingDataRecord record) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_SETTING, record.getSettingStr());
		values.put(COLUMN_OWNER,     record.getOwner());
		values.put(COLUMN_OWNER_TYPE,record.getOwnerTypeStr());
		values.put(COLUMN_DATA,      record.getData());
		values.put(COLUMN_DATA_TYPE, record.getDataTypeId());
		values.put(COLUMN_ORIGIN,    record.getOriginStr());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure. That value becomes the
		// record's id, so a later write updates this row instead of inserting it again.
		long id = db.insert(TABLE_SETTINGS, null, values);
		record.setId(id);
		closeDatabase();
	}

	private void insert(@NonNull List<SettingDataRecord> records, SQLiteDatabase db) {
		SQLiteStatement statement = db.compileStatement("INSERT INTO " + TABLE_SETTINGS + "(" + COLUMN_SETTING + "," + COLUMN_OWNER + "," + COLUMN_OWNER_TYPE + "," + COLUMN_DATA + "," + COLUMN_DATA_TYPE + "," + COLUMN_ORIGIN + ") VALUES (?,?,?,?,?,?)");
		// One transaction covers the whole batch, so the rows are committed together. If any
		// insert throws, endTransaction runs without setTransactionSuccessful and rolls them all
		// back.
		db.beginTransaction();
		try {
			for(SettingDataRecord record : records) {
				// The compiled statement is reused for each record, so all six parameters are
				// bound again on every pass.
				bindStringOrNull(statement, 1, record.getSettingStr());
				bindStringOrNull(statement, 2, record.getOwner());
				bindStringOrNull(statement, 3, record.getOwnerTypeStr());
				bindStringOrNull(statement, 4, record.getData());
				bindStringOrNull(statement, 5, record.getDataTypeId());
				bindStringOrNull(statement, 6, record.getOriginStr());
				long id = statement.executeInsert();
				record.setId(id);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			statement.close();
		}
	}

	public void update(@NonNull SettingDataRecord record) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_SETTING, record.getSettingStr());
		values.put(COLUMN_OWNER,     record.getOwner());
		values.put(COLUMN_OWNER_TYPE,record.getOwnerTypeStr());
		values.put(COLUMN_DATA,      record.getData());
		values.put(COLUMN_DATA_TYPE, record.getDataTypeId());
		values.put(COLUMN_ORIGIN,    record.getOriginStr());
		// The match is on id only, so every column, including setting and owner, is overwritten
		// from the record.
		db.update(TABLE_SETTINGS, values, COLUMN_ID + " = ?", new String[] {String.valueOf(record.getId())});
		closeDatabase();
	}

	private void update(@NonNull List<SettingDataRecord> records, SQLiteDatabase db) {
		SQLiteStatement statement = db.compileStatement("UPDATE " + TABLE_SETTINGS + " SET " +
				COLUMN_SETTING + " = ?," +
				COLUMN_OWNER + " = ?," +
				COLUMN_OWNER_TYPE + " = ?," +
				COLUMN_DATA + " = ?," +
				COLUMN_DATA_TYPE + " = ?," +
				COLUMN_ORIGIN + " = ? " +
				"WHERE " + COLUMN_ID + " = ?");
		db.beginTransaction();
		try {
			for(SettingDataRecord record : records) {
				bindStringOrNull(statement, 1, record.getSettingStr());
				bindStringOrNull(statement, 2, record.getOwner());
				bindStringOrNull(statement, 3, record.getOwnerTypeStr());
				bindStringOrNull(statement, 4, record.getData());
				bindStringOrNull(statement, 5, record.getDataTypeId());
				bindStringOrNull(statement, 6, record.getOriginStr());
				// The seventh parameter is the WHERE id; binding it on each pass keeps a row from
				// reusing the previous record's id.
				statement.bindLong(7, record.getId());
				statement.execute();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			statement.close();
		}
	}

	/**
	 * SQLiteStatement.bindString rejects null, so null fields are bound as SQL NULL instead.
	 */
	private static void bindStringOrNull(SQLiteStatement statement, int index, String value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}

	public <T extends SettingDataRecord> void delete(@NonNull T record) {
		SQLiteDatabase db = openDatabase();
		// Removes the row whose id matches the record; the record object itself keeps its id.
		db.delete(TABLE_SETTINGS, COLUMN_ID + " = ?", new String[] {String.valueOf(record.getId())});
		closeDatabase();
	}

	public <T extends SettingDataRecord> void delete(@NonNull List<T> list) {
		// Joins the ids into a comma list: ids 3 and 7 give "3, 7" and the clause id IN (3, 7).
		// The ids are numbers, so they are placed in the SQL text directly.
		StringBuilder ids = new StringBuilder();
		for (T record : list) {
			if (ids.length() > 0) {
				ids.append(", ");
			}
			ids.append(record.getId());
		}
		SQLiteDatabase db = openDatabase();
		db.delete(TABLE_SETTINGS, COLUMN_ID + " IN (" + ids.toString() + ")", null);
		closeDatabase();
	}

	public void deleteAll() {
		SQLiteDatabase db = openDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TABLE_SETTINGS, null, null);
		closeDatabase();
	}
}
