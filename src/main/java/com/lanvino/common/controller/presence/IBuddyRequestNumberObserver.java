package com.lanvino.common.controller.presence;

/**
 * Told when the number of pending buddy requests changes (BuddyRequests).
 */
public interface IBuddyRequestNumberObserver {
    /**
     * @param newRequestCount requests not yet seen by the user
     * @param allRequestsCount all pending requests, seen or not
     */
    void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount);
}
