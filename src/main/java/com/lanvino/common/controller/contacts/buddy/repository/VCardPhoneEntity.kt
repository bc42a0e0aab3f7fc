/*
 * Room entity holding one vCard phone number per row in the "phones" table, tied to a buddy
 * through the indexed xmpp_buddy_id column. Each phone type is a separate boolean column that Room
 * stores as INTEGER 0 or 1, so any combination of types can be set for one number.
 */
package com.lanvino.common.controller.contacts.buddy.repository

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "phones")
data class VCardPhoneEntity(

        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id", typeAffinity = ColumnInfo.INTEGER)
        var id: Long = 0,

        @ColumnInfo(index = true, name = "xmpp_buddy_id", typeAffinity = ColumnInfo.INTEGER)
        val xmppBuddyId: Long,

        @ColumnInfo(name = "phoneNumber", typeAffinity = ColumnInfo.TEXT)
        val phoneNumber: String,

        @ColumnInfo(name = "is_preferred", typeAffinity = ColumnInfo.INTEGER)
        val isPreferred: Boolean,

        @ColumnInfo(name = "type_cell", typeAffinity = ColumnInfo.INTEGER)
        val typeCell: Boolean,

        @ColumnInfo(name = "type_home", typeAffinity = ColumnInfo.INTEGER)
        val typeHome: Boolean,

        @ColumnInfo(name = "type_work", typeAffinity = ColumnInfo.INTEGER)
        val typeWork: Boolean,

        @ColumnInfo(name = "type_voice", typeAffinity = ColumnInfo.INTEGER)
        val typeVoice: Boolean,

        @ColumnInfo(name = "type_fax", typeAffinity = ColumnInfo.INTEGER)
        val typeFax: Boolean,

        @ColumnInfo(name = "type_pager", typeAffinity = ColumnInfo.INTEGER)
        val typePager: Boolean,

        @ColumnInfo(name = "type_video", typeAffinity = ColumnInfo.INTEGER)
        val typeVideo: Boolean,

        @ColumnInfo(name = "type_bbs", typeAffinity = ColumnInfo.INTEGER)
        val typeBbs: Boolean,

        @ColumnInfo(name = "type_modem", typeAffinity = ColumnInfo.INTEGER)
        val typeModem: Boolean,

        @ColumnInfo(name = "type_isdn", typeAffinity = ColumnInfo.INTEGER)
        val typeIsdn: Boolean,

        @ColumnInfo(name = "type_pcs", typeAffinity = ColumnInfo.INTEGER)
        val typePcs: Boolean
)
