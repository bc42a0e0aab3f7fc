package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One row of the account list: the account's id and name, a second line of info (user@domain),
 * the registration error text, its primary flag, the enable switch state and its three icons
 * (account type, push, sync). Rows are the same row when they are for the same account id, so a
 * refreshed row replaces the old one.
 */
public class AccountListItemData {
    public int id;
    @NonNull public String name;
    @Nullable public String info;
    @Nullable public String error;
    public boolean isPrimary;
    public boolean isSwitchable;
    public boolean isSwitchedOn;
    @DrawableRes public int mainIcon;
    @DrawableRes public int gcmIcon;
    @DrawableRes public int syncIcon;

    public AccountListItemData(int id,
                               @Nullable String name,
                               @Nullable String info,
                               @Nullable String error,
                               boolean isPrimary,
                               boolean isSwitchable,
                               boolean isSwitchedOn,
                               @DrawableRes int mainIcon,
                               @DrawableRes int gcmIcon,
                               @DrawableRes int syncIcon) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.info = info;
        this.error = error;
        this.isPrimary = isPrimary;
        this.isSwitchable = isSwitchable;
        this.isSwitchedOn = isSwitchedOn;
        this.mainIcon = mainIcon;
        this.gcmIcon = gcmIcon;
        this.syncIcon = syncIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((AccountListItemData) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "AccountListItemData{" + id + ", " + name + (isPrimary ? ", primary" : "") + (isSwitchedOn ? ", on" : ", off") + "}";
    }
}
