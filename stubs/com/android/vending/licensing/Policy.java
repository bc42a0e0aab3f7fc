// Stand-in for the Play licensing library (com.android.vending.licensing), which no registry here
// serves: only the members this project calls. There is no Play store to ask here, so every check is
// refused: LicenseChecker always answers dontAllow(), and the policy never allows access. This interface: the rule that turns
// server answers into allowed or not.
package com.android.vending.licensing;

public interface Policy {

    /** The server says the application is licensed. */
    int LICENSED = 0x0100;
    /** The server says the application is not licensed. */
    int NOT_LICENSED = 0x0231;
    /** No usable answer; ask again later. */
    int RETRY = 0x0123;

    /** Records an answer of the server (one of the constants above). */
    void processServerResponse(int response, ResponseData rawData);

    /** Whether the answers recorded so far allow the user to run the application. */
    boolean allowAccess();
}
