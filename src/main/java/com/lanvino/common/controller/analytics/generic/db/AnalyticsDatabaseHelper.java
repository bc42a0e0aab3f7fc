/*
 * Stores call analytics, per-account counters and named misc values in a local SQLite database,
 * through one shared helper that getInstance creates lazily and destroyInstance tears down.
 * Accounts are keyed by the pair of a numeric account id and a user name; callers pass either a
 * bare number or an "acc_N" nickname, and getAccountId turns both into the number. Rows come back
 * as AnalyticsDO objects that map each column name to its string value. Counter updates read the
 * current value, add one in Java and write it back, creating the account or misc row first when it
 * is absent.
 */
package com.lanvino.common.controller.analytics.generic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanvino.common.mdm.MdmSQLiteOpenHelper;
import com.lanvino.common.util.Log;

import java.util.ArrayList;

public class AnalyticsDatabaseHelper extends MdmSQLiteOpenHelper
{
	/**
	 * Run by onCreate only after the tables exist; the index is on miscData.name, the column that
	 * getMiscDataValue and setMiscDataValue look rows up by.
	 */
	private static final String[] DB_INDEXES = new String[] {
		"create index if not exists idx_Misc_Name on miscData(name)"
	};
	
	private static final String CREATE_USER_TABLE = 
			"create table if not exists user(userName text primary key not null)";
	
	/**
	 * The key is the pair (accountId, userName), so the same account number can appear once under
	 * each user. The three counters are declared text and are read back with getString, so callers
	 * parse them as digit strings.
	 */
	private static final String CREATE_ACCOUNT_TABLE = 
			"create table if not exists account(" +
					"accountId integer not null, " +
					"userName not null references user(userName), " +
					"failedRegistrations text, " +
					"outgoingIms text, " +
					"incomingIms text, " +
					"primary key(accountId, userName)" +
					")";
	
	/**
	 * The autoincrement id is the key that getCallDO looks up. The other columns are plain text
	 * and are filled from whatever fields insertCall receives.
	 */
	private static final String CREATE_CALL_TABLE = 
			"create table if not exists call(" +
					"id integer primary key autoincrement, " +
					"accountId integer references account(accountId), " +
					"userName text references account(username), " +
					"callId text, " +
					"callStart text, " +
					"callDuration text, " +
					"incoming text, " +
					"callSuccessful text, " +
					"failedDialedCallReason text, " +
					"numDigitsDialed text, " +
					"callTransfer text, " +
					"localConference text, " +
					"maxConferenceParticipants text, " +
					"videoConference text, " +
					"audioInCodec text, " +
					"audioOutCodec text, " +
					"recordedCall text, " +
					"usbDevice text, " +
					"bluetoothDevice text, " +
					"videoOutDevice text, " +
					"videoOutCodec text, " +
					"videoOutLayout text, " +
					"videoOutWidth text, " +
					"videoOutHeight text, " +
					"videoInCodec text, " +
					"videoInLayout text, " +
					"videoInWidth text, " +
					"videoInHeight text, " +
					"oneWayAudio text, " +
					"poorNetworkQualityIndicated text, " +
					"dataNetworkType text, " +
					"networkIpChange text, " +
					"vqmReport text, " +
					"mediaEncryption text" +
					")";
	
	/**
	 * Nothing in the schema makes name unique, so several rows with the same name can exist.
	 */
	private static final String CREATE_MISCDATA_TABLE = 
			"create table if not exists miscData(" +
					"id integer primary key autoincrement, " +
					"name text not null, " +
					"value text not null" +
					")";
	
	
	private static final String LOG_TAG = "AnalyticsDatabaseHelper";
	private static final String DATABASE_NAME = "analytics_new.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Shared by getInstance and destroyInstance; it is null before the first getInstance call and
	 * again after destroyInstance.
	 */
	private static AnalyticsDatabaseHelper instance;
	
	public static AnalyticsDatabaseHelper getInstance(Context ctx){
		if(instance == null)
		{
			// The application context is used, so the helper does not keep the caller's context
			// alive for as long as the singleton lives.
			instance = new AnalyticsDatabaseHelper(ctx.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Closes the database and drops the reference; the next getInstance builds a new
	 * helper.
	 */
	public static void destroyInstance()
	{
		if(instance != null)
		{
			instance.closeDB();
			instance = null;
		}
	}
	
	private AnalyticsDatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
    private void closeDB() 
    {
        // getReadableDatabase returns the helper's open connection, or opens one, and that
        // connection is then closed.
        SQLiteDatabase db = getReadableDatabase();
        if (db != null && db.isOpen()) {
                db.close();
        }
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables are created in order of their references: user before account, and account
		// before call. The index loop runs last, because it needs miscData to exist.
		db.execSQL(CREATE_MISCDATA_TABLE);
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_ACCOUNT_TABLE);
		db.execSQL(CREATE_CALL_TABLE);
		for (String str : DB_INDEXES) 
		{
		    db.execSQL(str);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The version is still 1 and this hook only logs, so a version bump would leave the
		// existing tables unchanged.
		Log.w(LOG_TAG, "Upgrading database from version " + oldVersion
				+ " to " + newVersion);
	}
	
	private AnalyticsDO getDOFromCursor(Cursor c)
	{
		// Reads the row the cursor is already on. A fresh cursor sits at position -1, so
		// moveToFirst is tried and the first row is used. This lets getCallsBasicForUser pass a
		// cursor mid-iteration, while single-row lookups pass a fresh one. Returns null on a null
		// or empty cursor.
		if(c != null && (c.getPosition() != -1 || c.moveToFirst()))
		{
			AnalyticsDO result = new AnalyticsDO();
			for(int i = 0; i < c.getColumnCount(); i++)
			{
				// Every column is copied as a string under its column name, so SQL NULL columns
				// are stored as null values.
				result.setValue(c.getColumnName(i), c.getString(i));
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Returns one account data object for userName and accNick
	 * If needed account will be created
	 * Will return object contains "accountId", "userName", "failedRegistrations", "outgoingIms", "incomingIms"
	 * @param accNick
	 * @param userName
	 * @return
	 */
	public AnalyticsDO getAccountDO(String accNick, String userName)
	{
		// Makes sure the row exists before the query, so for valid inputs a null result means the
		// insert or the query failed.
		insertUserAccountIfNotExist(accNick, userName);
		SQLiteDatabase db = getReadableDatabase();
		AnalyticsDO result = null;
		int accId = getAccountId(accNick);
		try (Cursor c = db.query(
				/*table*/"account", 
				/*columns*/null, 
				/*selection*/"accountId = ? AND userName = ?", 
				/*selectionArgs*/new String[]{String.valueOf(accId), userName}, 
				/*group by*/null, 
				/*having*/null, 
				/*order by*/null))
		{
			result = getDOFromCursor(c);
		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "error " + e.getMessage());
		}

		return result;
	}
	
	/**
	 * Will return account id from both account format like acc_5 and pure digits 5
	 * @param nickName
	 * @return
	 */
	private int getAccountId(String nickName)
	{
		int result = -1;
		// Example: "5" gives 5, "acc_5" gives 5, and a nickname in any other form gives -1, which
		// is then used as the account id.
		if(TextUtils.isDigitsOnly(nickName))
		{
			result = Integer.parseInt(nickName);
		}
		else if(nickName.startsWith("acc_"))
		{
			result = Integer.parseInt(nickName.substring(4));
		}
		return result;
	}
	
	/**
	 * Will create and insert account for nickName and userName if not exist
	 * Returns true in case of successful insertion, or if account already exist
	 * @param nickName
	 * @param userName
	 * @return
	 */
	public boolean insertUserAccountIfNotExist(String nickName, String userName)
	{
		boolean result = false;
		// printAccountError returns true for a null or empty nickname or user name, and the method
		// then stops with false.
		if(printAccountError(nickName, userName, "insertUserAccountIfNotExist")){return false;}
		SQLiteDatabase db = getWritableDatabase();
		int accountId = getAccountId(nickName);
		try(Cursor cursor = db.query(
					/*table*/"account", 
					/*columns*/new String[]{"accountId", "userName"}, 
					/*selection*/"accountId = ? and userName = ?", 
					/*selectionArgs*/new String[]{String.valueOf(accountId), userName}, 
					/*groupBy*/null, 
					/*having*/null, 
					/*orderBy*/null); )
		{
			// A null cursor is counted as success, in the same way as an existing row.
			if(cursor != null)
			{
				if(cursor.getCount() <= 0)
				{
					ContentValues values = new ContentValues();
					values.put("accountId", accountId);
					values.put("userName", userName);
					// Counters start at 0. The columns have text type, so SQLite stores them as
					// the string "0", which incAccountSpecField later parses.
					values.put("failedRegistrations", 0);
					values.put("outgoingIms", 0);
					values.put("incomingIms", 0);
					// SQLiteDatabase.insert returns -1 on failure instead of throwing, so that
					// value alone decides the result.
					if(db.insert("account", null, values) > -1)
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
				else
				{
					result = true;
				}
			}
			else
			{
				result = true;
			}
		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "error " + e.getMessage());
		}
		return result;
	}
	
	private boolean printAccountError(String accNick, String userName, String methodName)
	{
		// The name states the side effect, which is logging. The boolean means "the inputs are
		// invalid", and every caller aborts when it is true.
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(accNick))
		{
			Log.e(LOG_TAG, methodName + " error, invalid userName or accNick");
			return true;
		}
		return false;
	}
	
	public boolean incAccountFailedRegs(String accNick, String userName){ 
		return incAccountSpecField(accNick, userName, "failedRegistrations"); }
	public boolean incAccountOutgoingIMs(String accNick, String userName){ 
		return incAccountSpecField(accNick, userName, "outgoingIms"); }
	public boolean incAccountIncomingIMs(String accNick, String userName){ 
		return incAccountSpecField(accNick, userName, "incomingIms"); }
	/**
	 * Increments account specific field by 1
	 * example: incAccountFailedRegs
	 * @param accNick
	 * @param userName
	 * @param fieldName
	 * @return
	 */
	private boolean incAccountSpecField(String accNick, String userName, String fieldName)
	{
		boolean result = false;
		// getAccountDO creates the account when it is missing, so the first increment on a new
		// account starts from the stored "0".
		AnalyticsDO accDO = getAccountDO(accNick, userName);
		if(accDO == null){ return false;}
		int currentState = 0;
		String value = accDO.getValue(fieldName);
		// A missing or non-numeric value counts as 0. Example: a stored "3" becomes "4", while an
		// empty string or "x" becomes "1".
		if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value))
		{
			currentState = Integer.parseInt(value);
		}
		currentState++;
		String newValueToSet = String.valueOf(currentState);
		// The new value goes into the one updateUserAccount argument that matches the field, and
		// the other two stay null so those columns are not touched. A field name other than these
		// three returns false without writing.
		if(TextUtils.equals(fieldName, "failedRegistrations"))
		{
			result = updateUserAccount(accNick, userName, newValueToSet, null, null);
		}
		else if(TextUtils.equals(fieldName, "outgoingIms"))
		{
			result = updateUserAccount(accNick, userName, null, newValueToSet, null);
		}
		else if(TextUtils.equals(fieldName, "incomingIms"))
		{
			result = updateUserAccount(accNick, userName, null, null, newValueToSet);
		}
		return result;
	}
	
	public boolean deleteUserAccount(String accNick, String userName)
	{
		if(printAccountError(accNick, userName, "deleteUserAccount")){return false;}
		SQLiteDatabase db = getWritableDatabase();
		int accId = getAccountId(accNick);
		// Calls for the account are removed before the account row that they reference.
		db.delete(/*table*/"call", 
				/*whereClause*/"accountId = ? and userName = ?", 
				/*whereArgs*/new String[]{String.valueOf(accId), userName});
		int deletedCount = db.delete(/*table*/"account", 
				/*whereClause*/"accountId = ? and userName = ?", 
				/*whereArgs*/new String[]{String.valueOf(accId), userName});
		// The result counts only the account delete, so a missing account gives false even when
		// call rows were removed.
		boolean result = (deletedCount > 0);
		return result;
	}
	
	public void deleteAllUserCalls(String userName)
	{
		if(TextUtils.isEmpty(userName)){Log.e(LOG_TAG, "deleteAllUserCalls error - invalid userName");return;}
		SQLiteDatabase db = getWritableDatabase();
		// Deletes calls across all of the user's accounts and leaves the account rows and their
		// counters in place.
		db.delete(/*table*/"call", /*whereClause*/"userName = ?", /*whereArgs*/new String[]{userName});
	}
	
	/**
	 * Insert if no account for such userName and accountId exist 
	 * or update account with new values
	 * @param userName cannot be null or empty
	 * @param failedRegistration
	 * @param outgoingIms
	 * @param incomingIms
	 * @return
	 */
	private boolean updateUserAccount(String accNick, String userName, String failedRegistration, String outgoingIms, String incomingIms)
	{
		if(printAccountError(accNick, userName, "updateUserAccount")){return false;}
		boolean result = true;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only non-null arguments are written, so one call can change a single counter and leave
		// the others as they are.
		if(failedRegistration != null){values.put("failedRegistrations", failedRegistration);}
		if(outgoingIms != null){values.put("outgoingIms", outgoingIms);}
		if(incomingIms != null){values.put("incomingIms", incomingIms);}
		int accId = getAccountId(accNick);
		int updateResult = db.update(/*table*/"account", 
				/*values*/values, 
				/*whereClause*/"accountId = ? and userName = ?", 
				/*whereArgs*/new String[]{String.valueOf(accId), userName});
		// No row matched, so the account is inserted with its key columns added. Counters not
		// passed are left empty, and incAccountSpecField treats empty as 0.
		if(updateResult == 0)
		{
			values.put("accountId", accId);
			values.put("userName", userName);
			long insertResult = db.insert(/*table*/"account", /*nullColumnHack*/null, values);
			result = (insertResult > -1);
		}
		return result;
	}
	
	/**
	 * Will return short list with value "id", "accountId", "userName" "videoOutCodec" "videoInCodec" "vqmReport"
	 * @param userName
	 * @param limit
	 * @return
	 */
	public ArrayList<AnalyticsDO> getCallsBasicForUser(String userName, Integer limit)
	{
		if(TextUtils.isEmpty(userName))
		{
			Log.e(LOG_TAG, "getCallsBasicForUser error, userName is null/empty");
			return new ArrayList<AnalyticsDO>();
		}
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<AnalyticsDO> result = new ArrayList<AnalyticsDO>();
		String limitStr = null;
		// A null limit becomes a null limit string, which lets the query return every matching
		// row.
		if(limit != null){limitStr = String.valueOf(limit);}
		try(Cursor c = db.query(
					/*table*/"call", 
					/*columns*/new String[]{"id", "accountId", "userName", "videoOutCodec", "videoInCodec", "vqmReport"},
					/*selection*/"username = ?", 
					/*selectionArgs*/new String[]{userName}, 
					/*groupBy*/null, 
					/*having*/null, 
					/*orderBy*/null, 
					/*limit*/limitStr); )
		{
			if(c != null)
			{
				if(c.moveToFirst())
				{
					do
					{
						// The cursor is already on a row here, so getDOFromCursor reads that row
						// and does not jump back to the first one.
						AnalyticsDO callDO = getDOFromCursor(c);
						result.add(callDO);
					}
					while(c.moveToNext());
				}
			}
		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "error " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Use cursor id number from call table
	 * @param callId
	 * @return
	 */
	public AnalyticsDO getCallDO(String callId)
	{
		AnalyticsDO result = null;
		SQLiteDatabase db = getReadableDatabase();
		// The argument is matched against the autoincrement id column, not the callId text column.
		try(Cursor c = db.query(/*table*/"call", /*columns*/null, 
				/*selection*/"id = ?", /*selectionArgs*/new String[]{callId}, 
				/*groupBy*/null, /*having*/null, /*orderBy*/null) )
		{
			result = getDOFromCursor(c);
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "error " + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * AccountId must exist
	 * @param callDO
	 * @return
	 */
	public boolean insertCall(AnalyticsDO callDO)
	{
		if(callDO == null || TextUtils.isEmpty(callDO.getValue("accountId")) 
		|| TextUtils.isEmpty(callDO.getValue("userName"))){Log.e(LOG_TAG, "insertCall error - callDO is null"
				+ " or no accountId or userName in callDO"); return false;}
		String accIdStr = callDO.getValue("accountId");
		// An "acc_5" nickname is turned into "5" and written back into callDO, so the inserted row
		// and the account lookup use the same numeric id.
		if(accIdStr.startsWith("acc_"))
		{
			accIdStr = String.valueOf(getAccountId(accIdStr));
			callDO.setValue("accountId", accIdStr);
		}
		String userName = callDO.getValue("userName");
		SQLiteDatabase db = getWritableDatabase();
		boolean result = true;
		// The account row is created when missing. Its result is not checked, so the call insert
		// is still attempted if this step fails.
		insertUserAccountIfNotExist(accIdStr, userName);
		ContentValues values = new ContentValues();
		// Each field in callDO becomes a column of the same name. A field that has no matching
		// column makes insert return -1, and the method then returns false.
		for(String fieldName : callDO.getFields())
		{
			values.put(fieldName, callDO.getValue(fieldName));
		}
		long insertResult = db.insert(/*table*/"call", /*nullColumnHack*/null, values);
		if(insertResult > -1){result = true;}else{result = false;}
		return result;
	}
	
	/**
	 * Check CREATE_MISCDATA_TABLE for available fields Name & Value
	 * @param name
	 * @return
	 */
	public String getMiscDataValue(String name)
	{
		String result = null;
		SQLiteDatabase db = getReadableDatabase();
		try(Cursor c = db.query(/*table*/"miscData", /*columns*/new String[]{"value"}, 
				/*selection*/"name = ?", /*selectionArgs*/new String[]{name}, 
				/*groupBy*/null, /*having*/null, /*orderBy*/null))
		{
			if(c != null)
			{
				if(c.moveToFirst())
				{
					// Only the first matching row is read when several rows share a name.
					result = c.getString(c.getColumnIndex("value"));
				}
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "error " + e.getMessage());
		}

		// A missing name and a failed query both give "", so callers cannot tell these cases apart
		// from a stored empty value.
		if(result == null){result = "";}
		return result;
	}
	
	/**
	 * Check CREATE_MISCDATA_TABLE for available fields Name & Value
	 * @param name
	 * @param value
	 * @return
	 */
	public boolean setMiscDataValue(String name, String value)
	{
		boolean result = true;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("value", value);
		// update changes every row with this name and returns how many it changed. Only when that
		// count is 0 is a new row inserted with the name added, so the result stays true after an
		// update.
		if(db.update(/*table*/"miscData", /*values*/values, /*whereClause*/"name = ?", 
				/*whereArgs*/new String[]{name}) == 0)
		{
			values.put("name", name);
			if(db.insert(/*table*/"miscData", /*nullColumnHack*/null, values) == -1)
			{
				result = false;
			}
		}
		
		return result;
	}
	
	public boolean incMiscDataValue(String name)
	{
		boolean result = false;
		int count = 0;
		String oldValue = getMiscDataValue(name);
		// Same counting rule as the account counters. Example: a stored "7" becomes "8", and a
		// missing or non-numeric value becomes "1".
		if(!TextUtils.isEmpty(oldValue) && TextUtils.isDigitsOnly(oldValue))
		{
			count = Integer.parseInt(oldValue);
		}
		count++;
		String countStr = String.valueOf(count);
		result = setMiscDataValue(name, countStr);
		return result;
	}
	
	/**
	 * Select one field from DB table
	 * @param tableName
	 * @param columnName
	 * @param selection
	 * @param selectionArgs
	 * @return db value as string
	 * Return "error - " + message if any error occurs and "" for empty string result 
	 */
	public String getValueFromDB(String tableName, String columnName, String selection, String[] selectionArgs)
	{
		String result = null;
		SQLiteDatabase db = getReadableDatabase();
		// The table, column and selection are passed through as given, and only the first row's
		// value is returned.
		try(Cursor c = db.query(/*table*/tableName, /*columns*/new String[]{columnName}, 
				/*selection*/selection, /*selectionArgs*/selectionArgs, 
				/*groupBy*/null, /*having*/null, /*orderBy*/null))
		{
			if(c != null)
			{
				if(c.moveToFirst())
				{
					result = c.getString(c.getColumnIndex(columnName));
				}
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "getValueFromDB error - table=" + tableName + 
					" columnName=" + columnName + " selection=" + selection + " " + e.getMessage());
			result = "error - " + e.getMessage();
		}
		if(result == null){result = "";}
		return result;
	}
	
	/**
	 * Returns empty non-null list if internal error occurs
	 * @param userName
	 * @return
	 */
	public ArrayList<String> getAllAccountNicknamesForUser(String userName)
	{
		if(TextUtils.isEmpty(userName))
		{
			Log.e(LOG_TAG, "getAllAccountNicknamesForUser error - userName is null or empty");
			return new ArrayList<String>();
		}
		SQLiteDatabase db = getReadableDatabase();
		String[] columnName = new String[]{"accountId"};
		String[] selectionParams = new String[]{userName};
		ArrayList<String> result = new ArrayList<String>();
		try(Cursor c = db.query(/*table*/"account", 
						/*columns*/columnName, 
						/*selection*/"userName = ?", 
						/*selectionArgs*/selectionParams, 
						/*groupBy*/null, 
						/*having*/null, 
						/*orderBy*/null))
		{
			if(c != null)
			{
				if(c.moveToFirst())
				{
					do
					{
						// Rebuilds the "acc_N" form from the numeric id, for example 5 gives
						// "acc_5", which getAccountId can parse back.
						String accNick = "acc_" + c.getString(c.getColumnIndex(columnName[0]));
						result.add(accNick);
					}
					while(c.moveToNext());
				}
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "error " + e.getMessage());
		}
		
		return result;
	}
	
	public void resetUserAccData(String userName)
	{
		if(TextUtils.isEmpty(userName)){Log.e(LOG_TAG, "resetAllUserData error - invalid userName");return;}
		SQLiteDatabase db = getReadableDatabase();
		ContentValues values = new ContentValues();
		// Zeroes all three counters on every account of the user. The call rows are left as they
		// are.
		values.put("failedRegistrations", "0");
		values.put("outgoingIms", "0");
		values.put("incomingIms", "0");
		db.update(/*table*/"account", /*values*/values, /*whereClause*/ "userName = ?", 
				/*whereArgs*/new String[]{userName});
	}

}
