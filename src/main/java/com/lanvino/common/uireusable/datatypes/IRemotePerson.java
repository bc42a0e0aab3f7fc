package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.NonNull;

/**
 * A contact list searched on a server (a directory): the search runs remotely on demand.
 */
public interface IRemotePerson {

	/**
	 * Searches the server for the query.
	 */
	void startRemoteProcess(@NonNull CharSequence query);

	/**
	 * Stops a search going on.
	 */
	void stopRemoteProcess();

	/**
	 * Forgets the results of earlier searches.
	 */
	void clearAllSearchData();
}
