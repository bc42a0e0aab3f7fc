/*
 * Value object holding an id, a required primary text and an optional secondary text. equals and
 * hashCode use all three fields, so two items with the same values compare equal. It implements
 * Parcelable by writing and reading the fields in the same fixed order.
 */
package com.lanvino.common.uiframework.lists.array;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Item for use with an {@link ArrayListAdapter}.
 */
public class ArrayListItem implements Parcelable {

	public int id;
	@NonNull public String primaryText;
	@Nullable public String secondaryText;

	/** Constructor with no secondary text. */
	public ArrayListItem(int id, @NonNull String primaryText) {
		this(id, primaryText, null);
	}

	/** Constructor with all fields. */
	public ArrayListItem(int id, @NonNull String primaryText, @Nullable String secondaryText) {
		this.id = id;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
	}


  @Override
  public boolean equals(Object other) {
    if (this == other) { return true; }
    if (!(other instanceof ArrayListItem)) { return false; }
    ArrayListItem otherItem = (ArrayListItem) other;

	  // Both secondary texts null counts as equal; exactly one of them null does not.
	  if (this.id != otherItem.id) { return false; }
	  if (!this.primaryText.equals(otherItem.primaryText)) { return false; }
	  if (this.secondaryText != null) {
	  	if (!this.secondaryText.equals(otherItem.secondaryText)) { return false; }
	  } else if (otherItem.secondaryText != null) {
	  	return false;
	  }

	  return true;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier hash: for id 2, the result starts at 2, then becomes 62 plus the
    // primary hash, and a null secondary text adds 0.
    int result = id;
    result = 31 * result + primaryText.hashCode();
    result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
    return result;
  }

  @Override
	public String toString() {
		return "ArrayListItem{" +
				      "id=" + id +
				      ", primaryText='" + primaryText + '\'' +
				      ", secondaryText='" + secondaryText + '\'' +
				      '}';
	}

  //-------------------
  // Start parcelable stuff, mostly boilerplate. Don't read, move along.
  //-------------------

  /** Read from a {@link Parcel}. */
  protected ArrayListItem(@NonNull Parcel in) {
    // Reads must follow the exact order used in writeToParcel: int, then primary, then secondary.
    id = in.readInt();
    primaryText = in.readString();
    secondaryText = in.readString();
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special contents are reported.
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(primaryText);
    dest.writeString(secondaryText);
  }

  /**
   * Parcelable requires this static field named CREATOR to rebuild items from a Parcel.
   */
  public static final Creator<ArrayListItem> CREATOR = new Creator<ArrayListItem>() {
    @Override
    public ArrayListItem createFromParcel(@NonNull Parcel in) {
      return new ArrayListItem(in);
    }

    @Override
    public ArrayListItem[] newArray(int size) {
      return new ArrayListItem[size];
    }
  };

}
