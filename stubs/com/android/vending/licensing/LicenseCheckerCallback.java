// Stand-in for the Play licensing library (com.android.vending.licensing), which no registry here
// serves: only the members this project calls. There is no Play store to ask here, so every check is
// refused: LicenseChecker always answers dontAllow(), and the policy never allows access. This interface: the answers of a check.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

    /** The application is licensed to the user. */
    void allow();

    /** The application is not licensed to the user. */
    void dontAllow();

    /** The check could not be made. */
    void applicationError(ApplicationErrorCode errorCode);

    /** Why a check could not be made. */
    enum ApplicationErrorCode {
        INVALID_PACKAGE_NAME,
        NON_MATCHING_UID,
        NOT_MARKET_MANAGED,
        CHECK_IN_PROGRESS,
        INVALID_PUBLIC_KEY,
        MISSING_PERMISSION
    }
}
