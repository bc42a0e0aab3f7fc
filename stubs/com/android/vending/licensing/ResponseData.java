// Stand-in for the Play licensing library (com.android.vending.licensing), which no registry here
// serves: only the members this project calls. There is no Play store to ask here, so every check is
// refused: LicenseChecker always answers dontAllow(), and the policy never allows access. This class: what an answer carries.
package com.android.vending.licensing;

public class ResponseData {

    public int responseCode;
    public String packageName;
    public long timestamp;

    @Override
    public String toString() {
        return "ResponseData{responseCode=" + responseCode + ", packageName=" + packageName + ", timestamp=" + timestamp + "}";
    }
}
