package com.lanvino.common.uiframework.lists.recycler;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter of a cursor-backed adapter, like the framework's CursorAdapter filter: the query runs
 * on the filter's background thread through the client, and the resulting cursor is handed back
 * to the client on the main thread (the old cursor is closed).
 */
class CursorFilter extends Filter {

	/**
	 * The adapter side of the filter.
	 */
	interface CursorFilterClient {
		CharSequence convertToString(Cursor cursor);

		Cursor runQueryOnBackgroundThread(CharSequence constraint);

		Cursor getCursor();

		void setCursor(Cursor cursor, boolean closeOld);
	}

	private final CursorFilterClient mClient;

	CursorFilter(CursorFilterClient client) {
		mClient = client;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue) {
		return mClient.convertToString((Cursor) resultValue);
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		Cursor cursor = mClient.runQueryOnBackgroundThread(constraint);

		FilterResults results = new FilterResults();
		if (cursor != null) {
			results.count = cursor.getCount();
			results.values = cursor;
		} else {
			results.count = 0;
			results.values = null;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		Cursor oldCursor = mClient.getCursor();

		if (results.values != null && results.values != oldCursor) {
			mClient.setCursor((Cursor) results.values, true);
		}
	}
}
