package com.lanvino.common.controller.contacts.buddy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.rendator.sdk.pb.Xmppvcard

/**
 * A buddy's vCard (XEP-0054) as the app shows it: names, organization, phones, e-mails, the URL,
 * and the softphone and collaboration addresses. Every text field is "" when the vCard has none,
 * and the lists are empty, never null.
 */
data class VCard(
        val formattedName: String = "",
        val nickname: String = "",
        val givenName: String = "",
        val middleName: String = "",
        val familyName: String = "",
        val organization: String = "",
        val url: String = "",
        val softphone: String = "",
        val collab: String = "",
        val phoneList: List<VCardPhoneNumber> = emptyList(),
        val emails: List<VCardEmail> = emptyList(),
        val photo: ByteArray? = null
) {
    val isEmpty: Boolean
        get() = this == empty

    /**
     * The vCard photo decoded, or null when it has none or it can't be decoded.
     */
    fun decodePhoto(): Bitmap? = photo?.takeIf { it.isNotEmpty() }?.let {
        try {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        } catch (e: Exception) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VCard) return false
        return formattedName == other.formattedName && nickname == other.nickname &&
                givenName == other.givenName && middleName == other.middleName &&
                familyName == other.familyName && organization == other.organization &&
                url == other.url && softphone == other.softphone && collab == other.collab &&
                phoneList == other.phoneList && emails == other.emails &&
                (photo ?: EMPTY_BYTES).contentEquals(other.photo ?: EMPTY_BYTES)
    }

    override fun hashCode(): Int {
        var result = formattedName.hashCode()
        result = 31 * result + givenName.hashCode()
        result = 31 * result + familyName.hashCode()
        result = 31 * result + phoneList.hashCode()
        result = 31 * result + emails.hashCode()
        return result
    }

    companion object {
        private val EMPTY_BYTES = ByteArray(0)

        /**
         * The vCard of a buddy whose vCard hasn't been fetched.
         */
        @JvmStatic
        val empty = VCard()

        /**
         * The vCard the SDK fetched for a buddy: its single phone becomes a Cell number and its
         * single e-mail an internet address.
         */
        @JvmStatic
        fun fromSdk(detail: Xmppvcard.XmppVCardDetail?): VCard {
            if (detail == null) return empty
            val phone = detail.phone.orEmpty().trim()
            val email = detail.email.orEmpty().trim()
            return VCard(
                    formattedName = detail.formattedName.orEmpty().trim(),
                    nickname = detail.nickname.orEmpty().trim(),
                    givenName = detail.firstName.orEmpty().trim(),
                    familyName = detail.lastName.orEmpty().trim(),
                    phoneList = if (phone.isEmpty()) emptyList() else listOf(VCardPhoneNumber(phone, listOf(VCardPhoneNumber.Type.Cell), true)),
                    emails = if (email.isEmpty()) emptyList() else listOf(VCardEmail(email, isPreferred = true)),
                    photo = detail.photoBinval?.takeIf { it.isNotEmpty() }
            )
        }
    }
}
