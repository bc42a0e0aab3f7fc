package com.lanvino.common.uiframework.lists.iconized;

import android.support.annotation.NonNull;

import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

/**
 * Mutable item; the adapter reads the public fields directly on every bind.
 */
public class IconizedListItem implements IdentifiableDataItem {

    /**
     * The adapter shows the icon only when iconId > 0 and the text only when non-empty; with
     * neither, an empty badge view is still made visible.
     */
    public static class BadgeInfo {
        public int iconId;
        public String text;

        public BadgeInfo(int iconId, String text) {
            this.iconId = iconId;
            this.text = text;
        }
    }

    /**
     * May be null, as in the name-only constructor; getUniqueIdentifier then returns "null", so
     * all such items share one identifier.
     */
    public Object id;
    public String name;
    public int iconId;
    public int iconRightId;
    public BadgeInfo badge;

    /**
     * Construct new item for iconized list.
     * @param name Item name in list
     * @param iconId Item iconID or 0 for empty icon space
     * @param badge Badge info - iconnId or text is mandatory. Pass null for no badge
     */
    public IconizedListItem(Object id, String name, int iconId, BadgeInfo badge) {
        this(id, name, iconId, badge, 0);
    }

    /**
     * Construct new item for iconized list.
     * @param name Item name in list
     * @param iconId Item iconID or 0 for empty icon space
     * @param badge Badge info - iconId or text is mandatory. Pass null for no badge
     * @param iconRightId Additional icon to show next to menu text - iconID or 0 for no icon
     */
    public IconizedListItem(Object id, String name, int iconId, BadgeInfo badge, int iconRightId) {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
        this.badge = badge;
        this.iconRightId = iconRightId;
    }

    public IconizedListItem(String name, int iconId) {
        // No id, no badge and no right icon.
        this(null, name, iconId, null);
    }

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return String.valueOf(id);
    }
}
