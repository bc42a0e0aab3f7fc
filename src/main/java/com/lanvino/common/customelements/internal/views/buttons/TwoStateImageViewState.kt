package com.lanvino.common.customelements.internal.views.buttons

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Custom view-state construct for saving internal state of the [TwoStateImageView].
 */
class TwoStateImageViewState : View.BaseSavedState {

	var isActive: Boolean = false

	constructor(superState: Parcelable) : super(superState)

	private constructor(input: Parcel) : super(input) {
		// Reads must mirror writeToParcel: the super state first, then one byte where 1 means
		// active.
		isActive = input.readByte() == 1.toByte()
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		super.writeToParcel(out, flags)
		// Stored as a single byte: 1 for active, 0 for idle.
		out.writeByte((if (isActive) 1 else 0).toByte())
	}

	companion object {
		// A public static field, as Parcel looks CREATOR up by reflection when it reads the state.
		@JvmField
		val CREATOR: Parcelable.Creator<TwoStateImageViewState> = object : Parcelable.Creator<TwoStateImageViewState> {
			override fun createFromParcel(input: Parcel): TwoStateImageViewState {
				return TwoStateImageViewState(input)
			}

			override fun newArray(size: Int): Array<TwoStateImageViewState?> {
				return arrayOfNulls(size)
			}
		}
	}
}
