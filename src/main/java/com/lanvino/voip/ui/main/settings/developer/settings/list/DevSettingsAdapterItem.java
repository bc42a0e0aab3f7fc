/*
 * Holds one developer setting as shown in a list row: its display name, a mutable current value
 * string, an optional default value and the setting key it maps to. Only the current value can
 * change after construction, through setCurrentValue, and isTurnedOn reads it as a boolean for
 * toggle rows. equals and hashCode cover all four fields, but getUniqueIdentifier uses only the
 * name. An item therefore keeps its identity when its value changes, yet it no longer equals its
 * earlier state.
 */
package com.lanvino.voip.ui.main.settings.developer.settings.list;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

/**
 * A {@link ESetting} item representation for {@link DevSettingsAdapter}.
 */
public final class DevSettingsAdapterItem implements IdentifiableDataItem {
   // ===========================================================
   // Private members
   // ===========================================================

   @NonNull
   private final String mSettingName;
   /**
    * Not final, so the item can be updated in place after a toggle or edit; it takes part in
    * equals and hashCode.
    */
   @NonNull
   private String mCurrentValue;
   @Nullable
   private final String mDefaultValue;
   @NonNull
   private final ESetting mSettingType;

   // ===========================================================
   // Constructors
   // ===========================================================

   /**
    * @param name the human-readable name of the setting.
    * @param currentValue the setting's current value (for a boolean setting should be one of: {@code "true", "false"}).
    * @param defaultValue the setting's default value, or {@code null} if value does not make sense (for a boolean setting).
    * @param settingType the setting's place in a storage.
    */
   @MainThread
   public DevSettingsAdapterItem(@NonNull String name, @NonNull String currentValue, @Nullable String defaultValue, @NonNull ESetting settingType) {
      mSettingName = name;
      mCurrentValue = currentValue;
      mDefaultValue = defaultValue;
      mSettingType = settingType;
   }

   // ===========================================================
   // Overridden methods
   // ===========================================================

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }

      // The instanceof test also rejects null.
      if (!(obj instanceof DevSettingsAdapterItem)) {
         return false;
      }

      DevSettingsAdapterItem that = (DevSettingsAdapterItem) obj;

      // Name and current value are non-null by contract and are compared directly; the default
      // value uses a null-safe comparison, and the setting key is compared by reference.
      return this.mSettingName.equals(that.mSettingName)
            && this.mCurrentValue.equals(that.mCurrentValue)
            && (this.mDefaultValue != null? this.mDefaultValue.equals(that.mDefaultValue)
            :
            that.mDefaultValue == null) && this.mSettingType == that.mSettingType;
   }

   @NonNull
   public String getCurrentValue() {
      return mCurrentValue;
   }

   @Nullable
   public String getDefaultValue() {
      return mDefaultValue;
   }

   @NonNull
   public String getSettingName() {
      return mSettingName;
   }

   @NonNull
   public ESetting getSettingType() {
      return mSettingType;
   }

   @NonNull
   @Override
   public String getUniqueIdentifier() {
      // The name alone is the identifier, so two items with the same name but different values get
      // the same identifier.
      return mSettingName;
   }

   @Override
   public int hashCode() {
      // Combines the same four fields as equals using the usual 31 multiplier, with a null default
      // adding 0. Because the current value is included, setCurrentValue changes the hash, so an
      // item should not be changed while it is stored in a hash-based collection.
      int result = mSettingName.hashCode();
      result = 31 * result + mCurrentValue.hashCode();
      result = 31 * result + (mDefaultValue != null? mDefaultValue.hashCode() : 0);
      result = 31 * result + mSettingType.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "DevSettingsAdapterItem{" +
            "mSettingName='" + mSettingName + '\'' +
            ", mCurrentValue='" + mCurrentValue + '\'' +
            ", mDefaultValue='" + mDefaultValue + '\'' +
            ", mSettingType=" + mSettingType +
            '}';
   }

   // ===========================================================
   // Public methods
   // ===========================================================

   public boolean isTurnedOn() {
      // Boolean.parseBoolean returns true only for true, ignoring case; values such as 1, yes or
      // an empty string give false.
      return Boolean.parseBoolean(mCurrentValue);
   }

   @MainThread
   public void setCurrentValue(@NonNull String currentValue) {
      // The value is not checked against the setting's type; for a boolean setting, pass true or
      // false so that isTurnedOn stays meaningful.
      mCurrentValue = currentValue;
   }
}
