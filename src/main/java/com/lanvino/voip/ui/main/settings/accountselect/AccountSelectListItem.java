package com.lanvino.voip.ui.main.settings.accountselect;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;

/**
 * One row of the account select list: the account, whether it is the selected one, its
 * registration and push status icons, its name, its address (user@domain) and the badge of its new
 * messages (null for none).
 */
public class AccountSelectListItem {
    public final int id;
    public final boolean selected;
    @DrawableRes
    public final int mainIconDrawable;
    @DrawableRes
    public final int pushIconDrawable;
    public final String name;
    public final String address;
    @Nullable
    public final BadgeInfo badgeInfo;

    public AccountSelectListItem(int id, boolean selected, @DrawableRes int mainIconDrawable,
                                 @DrawableRes int pushIconDrawable, String name, String address,
                                 @Nullable BadgeInfo badgeInfo) {
        this.id = id;
        this.selected = selected;
        this.mainIconDrawable = mainIconDrawable;
        this.pushIconDrawable = pushIconDrawable;
        this.name = name;
        this.address = address;
        this.badgeInfo = badgeInfo;
    }

    @Override
    public String toString() {
        return "AccountSelectListItem{id=" + id + ", selected=" + selected + ", name=" + name + "}";
    }
}
