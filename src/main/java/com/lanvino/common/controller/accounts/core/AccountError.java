/*
 * Pairs an EAccountError with the EAccountErrorSource it came from, and takes the code and the
 * localized message for an account from the EAccountError.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.support.annotation.NonNull;

public class AccountError implements IAccountError {

    private EAccountError mError;
    private EAccountErrorSource mSource;

    public AccountError(@NonNull EAccountError error, @NonNull EAccountErrorSource source) {
        mError = error;
        mSource = source;
    }

    @Override
    public int getCode() {
        return mError.getCode();
    }

    public EAccountError getError() {
        return mError;
    }

    @Override
    public String getMessage(Context context, AccountData account) {        
        return mError.getMessage(context, account);
    }

    @Override
    public EAccountErrorSource getSource() {
        return mSource;
    }



}
