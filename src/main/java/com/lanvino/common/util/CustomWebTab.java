package com.lanvino.common.util;

/**
 * A provisioned web page shown as an item of the settings list (gui_custom_view). Stored as JSON in
 * ESetting.CustomWebTabs, so fields stay plain and public.
 */
public class CustomWebTab {
    public String title;
    /** Name of a drawable resource, may be null. */
    public String icon;
    public String url;
    /** Order of the tab among the others. */
    public int index;

    public CustomWebTab() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomWebTab)) return false;
        CustomWebTab other = (CustomWebTab) o;
        return index == other.index && eq(title, other.title) && eq(icon, other.icon) && eq(url, other.url);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int h = index;
        h = 31 * h + (title != null ? title.hashCode() : 0);
        h = 31 * h + (icon != null ? icon.hashCode() : 0);
        h = 31 * h + (url != null ? url.hashCode() : 0);
        return h;
    }

    @Override
    public String toString() {
        return "CustomWebTab{title=" + title + ", icon=" + icon + ", url=" + url + ", index=" + index + "}";
    }
}
