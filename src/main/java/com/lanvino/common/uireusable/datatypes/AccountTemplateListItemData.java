/*
 * Describes one list entry with a display name, an icon URI, a numeric kind, an optional template
 * name and a progress flag. compareTo orders entries first by kind, using either the raw constants
 * or a remapped order, and then by name ignoring case. equals and hashCode make entries with the
 * same kind and name match in collections.
 */
package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountTemplateListItemData {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_GENERIC_HEADER = 1;
    public static final int TYPE_GENERIC_NORMAL = 2;
    public static final int TYPE_BRANDED_HEADER = 3;
    public static final int TYPE_BRANDED_NORMAL = 4;
    public static final int TYPE_DYNAMIC_HEADER = 5;
    public static final int TYPE_DYNAMIC_NORMAL = 6;

    @IntDef({ TYPE_GENERIC_HEADER,
                TYPE_GENERIC_NORMAL,
                TYPE_BRANDED_HEADER,
                TYPE_BRANDED_NORMAL,
                TYPE_DYNAMIC_HEADER,
                TYPE_DYNAMIC_NORMAL})

    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateItemType {}

    @NonNull public String name;
    @NonNull public String iconUri;
                 public boolean showProgressIndicator;
    @Nullable    public String templateName;
                 public int type;

    public AccountTemplateListItemData(@NonNull String name,
                                       @NonNull String iconUri,
                                       int type,
                                       boolean showProgressIndicator)
    {
        this(name, iconUri, type, null, showProgressIndicator);
    }

    public AccountTemplateListItemData(@NonNull String name,
                                       @NonNull String iconUri,
                                       @TemplateItemType int type,
                                       final @Nullable String templateName,
                                       boolean showProgressIndicator)
    {
        this.name = name;
        this.iconUri = iconUri;
        this.type = type;
        this.showProgressIndicator = showProgressIndicator;
        // Falls back to the display name when no template name is given, so both constructors
        // leave templateName non-null, and the four-argument one always takes this fallback.
        this.templateName = templateName != null ? templateName : name;
    }



    /**
     * Remaps kinds so branded entries (3,4 become 1,2) sort first, dynamic (5,6 become 3,4) second
     * and generic (1,2 become 5,6) last, with each header before its normal rows; any other value,
     * TYPE_UNKNOWN included, passes through unchanged.
     */
    private int reorderType(int type) {
        switch (type) {
            case TYPE_GENERIC_HEADER:
                return TYPE_DYNAMIC_HEADER;
            case TYPE_GENERIC_NORMAL:
                return TYPE_DYNAMIC_NORMAL;
            case TYPE_BRANDED_HEADER:
                return TYPE_GENERIC_HEADER;
            case TYPE_BRANDED_NORMAL:
                return TYPE_GENERIC_NORMAL;
            case TYPE_DYNAMIC_HEADER:
                return TYPE_BRANDED_HEADER;
            case TYPE_DYNAMIC_NORMAL:
                return TYPE_BRANDED_NORMAL;
        }
        return type;
    }

    /**
     * Returns negative, zero or positive in the manner of Comparable. For different kinds it
     * returns the difference of the codes; for example a branded header against a generic normal
     * gives 1 - 6 = -5 with reorder, so the branded entry comes first, but 3 - 2 = 1 without
     * reorder.
     */
    public int compareTo(@NonNull AccountTemplateListItemData another, final boolean reorder) {
        if (type != another.type)
        {
            if (reorder)
                return reorderType(type) - reorderType(another.type);
            return type - another.type;
        }
        else
        {
            // Generic normal entries compare as equal to each other, so a stable sort leaves them
            // in their incoming order instead of ordering them by name.
            if (type == TYPE_GENERIC_NORMAL)
                return 0;
            return name.compareToIgnoreCase(another.name);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountTemplateListItemData that = (AccountTemplateListItemData) o;
        // Beyond type and name, a distinct object matches only if its templateName is non-null and
        // equal; an object still equals itself through the identity check above.
        return type == that.type &&
                name.equals(that.name) &&
                templateName != null &&
                templateName.equals(that.templateName);
    }

    @Override
    public int hashCode() {
        // Hashes only name and type, which equals also compares, so equal entries hash alike; for
        // example name "A" (hash 65) with type 2 gives 31 * 65 + 2 = 2017.
        int result = name.hashCode();
        result = 31 * result + type;
        return result;
    }
}
