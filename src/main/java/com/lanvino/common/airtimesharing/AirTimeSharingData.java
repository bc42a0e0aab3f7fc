package com.lanvino.common.airtimesharing;

/**
 * The account balance read from the airtime-sharing server: the currency, the amount and the
 * minutes left, each as the text the server sent (AirTimeSharingDataHandler fills it).
 */
public class AirTimeSharingData {
    private String mCurrency = "";
    private String mAmount = "";
    private String mTime = "";

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    /** Minutes left, as sent in the minutes element. */
    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public String toString() {
        return "AirTimeSharingData{amount=" + mAmount + ", currency=" + mCurrency + ", minutes=" + mTime + "}";
    }
}
