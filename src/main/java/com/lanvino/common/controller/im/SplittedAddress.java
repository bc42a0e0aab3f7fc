package com.lanvino.common.controller.im;

import android.text.TextUtils;

/**
 * An address split at its last '@' into the user part (Address) and the domain (Domain); a
 * "sip:" or "sips:" scheme and surrounding angle brackets are dropped first. Without '@' the whole
 * text is the Address and the Domain is empty.
 */
public class SplittedAddress {

    public final String Address;
    public final String Domain;

    public SplittedAddress(String fullAddress) {
        String address = fullAddress == null ? "" : fullAddress.trim();
        if (address.startsWith("<") && address.endsWith(">")) {
            address = address.substring(1, address.length() - 1);
        }
        String lower = address.toLowerCase();
        if (lower.startsWith("sips:")) {
            address = address.substring(5);
        } else if (lower.startsWith("sip:")) {
            address = address.substring(4);
        }
        int at = address.lastIndexOf('@');
        if (at >= 0) {
            Address = address.substring(0, at);
            Domain = address.substring(at + 1);
        } else {
            Address = address;
            Domain = "";
        }
    }

    public boolean hasDomain() {
        return !TextUtils.isEmpty(Domain);
    }

    @Override
    public String toString() {
        return hasDomain() ? Address + "@" + Domain : Address;
    }
}
