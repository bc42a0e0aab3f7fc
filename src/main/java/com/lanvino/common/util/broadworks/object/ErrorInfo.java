/*
 * Carries an error code and two summary texts as plain mutable strings, each null until set;
 * unlike the other objects here it is neither Serializable nor cloneable.
 */
package com.lanvino.common.util.broadworks.object;

public class ErrorInfo {

    private String mErrorCode;
    private String mSummary;
    private String mSummaryEnglish;

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getSummaryEnglish() {
        return mSummaryEnglish;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public void setSummaryEnglish(String summaryEnglish) {
        mSummaryEnglish = summaryEnglish;
    }

}
