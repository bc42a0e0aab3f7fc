/*
 * Room entity holding one vCard email address per row in the "emails" table, tied to a buddy
 * through the indexed xmpp_buddy_id column. Each email type is its own boolean column, so one
 * address can carry several types at once.
 */
package com.lanvino.common.controller.contacts.buddy.repository

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "emails")
data class VCardEmailEntity(

        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id", typeAffinity = ColumnInfo.INTEGER)
        var id: Long = 0,

        @ColumnInfo(index = true, name = "xmpp_buddy_id", typeAffinity = ColumnInfo.INTEGER)
        val xmppBuddyId: Long,

        @ColumnInfo(name = "email_address", typeAffinity = ColumnInfo.TEXT)
        val emailAddress: String,

        @ColumnInfo(name = "is_preferred", typeAffinity = ColumnInfo.INTEGER)
        val isPreferred: Boolean,

        @ColumnInfo(name = "type_home", typeAffinity = ColumnInfo.INTEGER)
        val typeHome: Boolean,

        @ColumnInfo(name = "type_work", typeAffinity = ColumnInfo.INTEGER)
        val typeWork: Boolean,

        @ColumnInfo(name = "type_internet", typeAffinity = ColumnInfo.INTEGER)
        val typeInternet: Boolean,

        @ColumnInfo(name = "type_x400", typeAffinity = ColumnInfo.INTEGER)
        val typeX400: Boolean
)
