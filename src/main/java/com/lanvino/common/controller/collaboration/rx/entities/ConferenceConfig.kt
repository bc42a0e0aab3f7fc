/*
 * Holds editable conference settings as a mutable Parcelable data class. It can be built from an
 * SDK ConferenceConfigEvent or from a Parcel, and written back to a Parcel. It can also be turned
 * into a values-plus-flags pair for a configuration request.
 */
package com.lanvino.common.controller.collaboration.rx.entities

import android.os.Parcel
import android.os.Parcelable

import com.rendator.sdk.pb.VccsConference

data class ConferenceConfig(
        var isModerated : Boolean = false,
        var overrunMinutes: Int = 0,
        var participantPin: String = "",
        var moderatorPin: String = "",
        var dropboxToken: String = "") : Parcelable {

    /**
     * Maps the event's noModeratorOverrunMinutes to overrunMinutes and dropBoxToken to
     * dropboxToken; the other fields map by name.
     */
    constructor(configEvent : VccsConference.ConferenceConfigEvent) : this(
            configEvent.isModerated,
            configEvent.noModeratorOverrunMinutes,
            configEvent.participantPin,
            configEvent.moderatorPin,
            configEvent.dropBoxToken
    )

    /**
     * Reads fields in the same order writeToParcel writes them, so changing only one of the two
     * corrupts restored values; a null string reads back as empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    /**
     * In the returned flags, only participantPin, moderatorPin, isModerated and overrunMinutes are
     * true. dropBoxToken gets a value but its flag is false, as are videoLayout, frameRate,
     * recordAudioOnly, sendSummaryEmail and autoRecord.
     */
    fun convertToRequest() : Pair<ConferenceConfigValues, ConferenceConfigFlags> {
        return ConferenceConfigValues(
                participantPin = participantPin,
                moderatorPin = moderatorPin,
                isModerated = isModerated,
                overrunMinutes = overrunMinutes,
                dropBoxToken = dropboxToken) to ConferenceConfigFlags(
                participantPin = true,
                moderatorPin = true,
                videoLayout = false,
                frameRate = false,
                isModerated = true,
                overrunMinutes = true,
                dropBoxToken = false,
                recordAudioOnly = false,
                sendSummaryEmail = false,
                autoRecord = false)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as byte 1 or 0; the Parcel constructor reads any nonzero byte as true.
        parcel.writeByte(if (isModerated) 1 else 0)
        parcel.writeInt(overrunMinutes)
        parcel.writeString(participantPin)
        parcel.writeString(moderatorPin)
        parcel.writeString(dropboxToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConferenceConfig> {
        override fun createFromParcel(parcel: Parcel): ConferenceConfig {
            return ConferenceConfig(parcel)
        }

        override fun newArray(size: Int): Array<ConferenceConfig?> {
            return arrayOfNulls(size)
        }
    }
}
