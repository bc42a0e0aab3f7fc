/*
 * Holds one row of the Messages table as a StorIO SQLite entity: each annotated field maps to the
 * column of the same name, with _id as the key, and the put resolver in the same package reads
 * these package-private fields directly. Static helpers return fixed sets of status codes as
 * decimal strings. The predicate methods classify a row by comparing its status with ImStatusData
 * constants. The nested builder gathers values and passes them to the constructor, which leaves id
 * null and the sync flag true.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import com.lanvino.common.controller.im.roomdb.entities.ExternalIdIdentifiable;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType;

import org.jetbrains.annotations.NotNull;

/**
 * generateTableClass = false means no table constants class is generated, and the put resolver
 * repeats "Messages" as a literal, so both names must change together.
 */
@StorIOSQLiteType(table = "Messages", generateTableClass = false)
public class InstantMessageData implements ExternalIdIdentifiable {

    @StorIOSQLiteColumn(name = "conversationId")
    Long conversationId;
    @StorIOSQLiteColumn(name = "status")
    int status;
    @StorIOSQLiteColumn(name = "time")
    long time;
    @StorIOSQLiteColumn(name = "modTime")
    long modTime;
    @StorIOSQLiteColumn(name = "message")
    String message;
    @StorIOSQLiteColumn(name = "externalId")
    String externalId;
    @StorIOSQLiteColumn(name = "deleted")
    boolean deleted;
    @StorIOSQLiteColumn(name = "error")
    int error;
    @StorIOSQLiteColumn(name = "serverId")
    Long serverId;
    @StorIOSQLiteColumn(name = "xmppThreadId")
    String xmppThreadId;
    @StorIOSQLiteColumn(name = "syncRev")
    Long syncRev;
    @StorIOSQLiteColumn(name = "remoteAddress")
    String remoteAddress;
    @StorIOSQLiteColumn(name = "fileTransferState")
    int fileTransferState;
    @StorIOSQLiteColumn(name = "filePath")
    String filePath;
    @StorIOSQLiteColumn(name = "fileSize")
    long fileSize;
    /**
     * _id is the key column. It stays null for objects made by the constructor or the builder and
     * is filled only through setId. The put resolver's update query matches rows on it.
     */
    @StorIOSQLiteColumn(key = true, name = "_id")
    Long id;
    @StorIOSQLiteColumn(name = "swiped")
    boolean swiped;

    /**
     * This field has no column annotation, so the put resolver never writes it and it is not
     * stored with the row. Each instance starts with true from this initializer.
     */
    private boolean mSyncMe = true;

    // Status values of all file transfer messages
    public static String[] getFT() {
        // A new array is built on each call, so every caller gets its own copy. The values are
        // decimal strings, not ints.
        return new String[]{
                String.valueOf(256),
                String.valueOf(257),
                String.valueOf(258),
                String.valueOf(259),
                String.valueOf(262),
                String.valueOf(263),
                String.valueOf(264),
                String.valueOf(265),
                String.valueOf(266),
                String.valueOf(267),
                String.valueOf(512),
                String.valueOf(513),
                String.valueOf(514),
                String.valueOf(515),
                String.valueOf(518),
                String.valueOf(519),
                String.valueOf(520),
                String.valueOf(521),
                String.valueOf(522),
                String.valueOf(523),
                String.valueOf(768),
                String.valueOf(769),
                String.valueOf(786),
                String.valueOf(787),
                String.valueOf(770),
                String.valueOf(771),
                String.valueOf(772),
                String.valueOf(773),
                String.valueOf(774),
                String.valueOf(775),
                String.valueOf(776),
                String.valueOf(777),
                String.valueOf(778),
                String.valueOf(779),
                String.valueOf(780),
                String.valueOf(781),
                String.valueOf(782),
                String.valueOf(783),
                String.valueOf(784),
                String.valueOf(785),
                String.valueOf(1040),
                String.valueOf(1041)
        };
    }

    // Status values of file transfers that are still in progress
    public static String[] getUnfinishedFT() {
        // Every value here also appears in getFT, so these codes are a subset of the file transfer
        // statuses.
        return new String[]{
                String.valueOf(256),
                String.valueOf(257),
                String.valueOf(512),
                String.valueOf(513),
                String.valueOf(786),
                String.valueOf(787),
                String.valueOf(768),
                String.valueOf(769),
                String.valueOf(770),
                String.valueOf(771)
        };
    }

    // Status values of messages and file transfers that count as unread
    public static String[] getUnread() {
        // Besides 10 and 12, every value from 768 upward also appears in getFT.
        return new String[]{
                String.valueOf(10),
                String.valueOf(12),

                String.valueOf(768),
                String.valueOf(786),
                String.valueOf(770),
                String.valueOf(772),
                String.valueOf(774),
                String.valueOf(776),
                String.valueOf(778),
                String.valueOf(780),
                String.valueOf(782),
                String.valueOf(784),
                String.valueOf(1040)
        };
    }

    /**
     * Leaves every column field at its Java default, while mSyncMe is still true from its
     * initializer.
     */
    InstantMessageData() {
    }

    /**
     * serverId and syncRev arrive as primitives and are boxed, so objects made here never hold
     * null in those fields. A value of 0 still makes isAlreadySynced false. id is set to null, so
     * the row has no key until setId is called.
     */
    InstantMessageData(Long conversationId, int status, long time, long modTime, String message, String externalId, boolean deleted, int error, long serverId, String xmppThreadId, long syncRev, String remoteAddress, int fileTransferState, String filePath, long fileSize, boolean swiped) {
        this.conversationId = conversationId;
        this.status = status;
        this.time = time;
        this.modTime = modTime;
        this.message = message;
        this.externalId = externalId;
        this.deleted = deleted;
        this.error = error;
        this.serverId = serverId;
        this.xmppThreadId = xmppThreadId;
        this.syncRev = syncRev;
        this.remoteAddress = remoteAddress;
        this.fileTransferState = fileTransferState;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.id = null;
        this.swiped = swiped;
        this.mSyncMe = true;
    }

    public Long getConversationId() {
        // Maps a null conversation to -1. The int literal and the unboxed Long are promoted to
        // long and the result is boxed again, so null gives -1L and 5L gives 5L.
        return conversationId == null ? -1 : conversationId;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    public int getError() {
        return this.error;
    }

    @NotNull
    @Override
    public String getExternalID() {
        return this.externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public int getFileTransferState() {
        return this.fileTransferState;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return this.message;
    }

    public long getModTime() {
        return this.modTime;
    }

    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    public Long getServerId() {
        return this.serverId;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean getSwiped() {
        return this.swiped;
    }

    public Long getSyncRev() {
        return this.syncRev;
    }

    public long getTime() {
        return this.time;
    }

    public String getXmppThreadId() {
        return this.xmppThreadId;
    }

    public boolean isAlreadySynced() {
        // Both server fields must be non-null and nonzero. The null checks come first because each
        // != 0 comparison unboxes the Long and would throw on null. For example, serverId 42 with
        // syncRev 0 gives false.
        return getServerId() != null && getServerId() != 0 && getSyncRev() != null && getSyncRev() != 0;
    }

    public boolean isCollab() {
        // Only the collab unread status matches here. isIncoming also counts that status as
        // incoming.
        return this.status == ImStatusData.INCOMING_COLLAB_UNREAD;
    }

    public boolean isIncoming() {
        return this.status == ImStatusData.INCOMING_READ
                || this.status == ImStatusData.INCOMING_UNREAD
                || this.status == ImStatusData.INCOMING_COLLAB_UNREAD;
    }

    public boolean isLocal() {
        return this.status == ImStatusData.LOCAL;
    }

    public boolean isOutgoing() {
        // Lists six outgoing statuses. isSyncable accepts only three of them: sent, delivered and
        // seen.
        return this.status == ImStatusData.OUTGOING_SENT
                || this.status == ImStatusData.OUTGOING_SENDING_FAILED
                || this.status == ImStatusData.OUTGOING_SEEN
                || this.status == ImStatusData.OUTGOING_PENDING
                || this.status == ImStatusData.OUTGOING_DELIVERED
                || this.status == ImStatusData.OUTGOING_NOT_DELIVERED;
    }

    public boolean isRead() {
        // The checks short-circuit in order, so the file transfer check runs only when no status
        // check above matched. Among incoming statuses only 11 is read; 10 and the collab 12 are
        // unread, as getUnread lists them.
        return isLocal() ||
                isOutgoing() ||
                (isIncoming() && status == ImStatusData.INCOMING_READ) ||
                (FileTransferExtensionsKt.isTransfer(this) && !FileTransferExtensionsKt.isFileTransferUnread(this));
    }

    public boolean isSyncable() {
        // Accepts every status that isIncoming accepts, but only the delivered, sent and seen
        // outgoing statuses. Pending, failed, not delivered and local rows are therefore not
        // syncable.
        return isIncoming() || status == ImStatusData.OUTGOING_DELIVERED || status == ImStatusData.OUTGOING_SENT || status == ImStatusData.OUTGOING_SEEN;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Takes an int that widens into the long field, so a size above Integer.MAX_VALUE can be set
     * only through the constructor or the builder's long setter.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTransferState(int fileTransferState) {
        this.fileTransferState = fileTransferState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /**
     * The primitive argument is boxed, so after this call serverId is never null.
     */
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwiped(boolean swiped) {
        this.swiped = swiped;
    }

    public void setSyncMe(boolean syncMe) {
        // When FileTransferExtensionsKt.isTransfer reports this row as a transfer, the call is
        // ignored and the flag keeps its current value.
        if (!FileTransferExtensionsKt.isTransfer(this)) {
            mSyncMe = syncMe;
        }
    }

    /**
     * The primitive argument is boxed, so after this call syncRev is never null.
     */
    public void setSyncRev(long syncRev) {
        this.syncRev = syncRev;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setXmppThreadId(String xmppThreadId) {
        this.xmppThreadId = xmppThreadId;
    }

    public boolean syncMe() {
        // Reads the in-memory flag, which is not stored with the row.
        return mSyncMe;
    }

    /**
     * Collects values in fields that default to zero, false or null. mConversationId stays null
     * unless it is set, and getConversationId then reports -1. Each setter returns the builder, so
     * calls can be chained.
     */
    public static class InstantMessageDataBuilder {
        private Long mConversationId;
        private int mStatus;
        private long mTime;
        private long mModTime;
        private String mMessage;
        private String mExternalId;
        private boolean mDeleted;
        private int mError;
        /**
         * These are primitive longs, so an unset server id reaches the object as 0 rather than
         * null. The same holds for mSyncRev.
         */
        private long mServerId;
        private String mXmppThreadId;
        private long mSyncRev;
        private String mRemoteAddress;
        private int mFileTransferState;
        private String mFilePath;
        private long mFileSize;
        private boolean mSwiped;

        public InstantMessageData createInstantMessageData() {
            // Creates a new object on each call, so one builder can produce several objects. The
            // builder has no id or sync flag field, so those values always come from the
            // constructor.
            return new InstantMessageData(mConversationId, mStatus, mTime, mModTime, mMessage, mExternalId, mDeleted, mError, mServerId, mXmppThreadId, mSyncRev, mRemoteAddress, mFileTransferState, mFilePath, mFileSize, mSwiped);
        }

        public InstantMessageDataBuilder setConversationId(Long conversationId) {
            this.mConversationId = conversationId;
            return this;
        }

        public InstantMessageDataBuilder setDeleted(boolean deleted) {
            mDeleted = deleted;
            return this;
        }

        public InstantMessageDataBuilder setError(int error) {
            this.mError = error;
            return this;
        }

        public InstantMessageDataBuilder setExternalId(String externalId) {
            mExternalId = externalId;
            return this;
        }

        public InstantMessageDataBuilder setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public InstantMessageDataBuilder setFileSize(long fileSize) {
            this.mFileSize = fileSize;
            return this;
        }

        public InstantMessageDataBuilder setFileTransferState(int fileTransferState) {
            this.mFileTransferState = fileTransferState;
            return this;
        }

        public InstantMessageDataBuilder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public InstantMessageDataBuilder setModTime(long modTime) {
            mModTime = modTime;
            return this;
        }

        public InstantMessageDataBuilder setRemoteAddress(String remoteAddress) {
            this.mRemoteAddress = remoteAddress;
            return this;
        }

        public InstantMessageDataBuilder setServerId(long serverId) {
            mServerId = serverId;
            return this;
        }

        public InstantMessageDataBuilder setStatus(int status) {
            this.mStatus = status;
            return this;
        }

        public InstantMessageDataBuilder setSwiped(boolean swiped) {
            mSwiped = swiped;
            return this;
        }

        public InstantMessageDataBuilder setSyncRev(long syncRev) {
            this.mSyncRev = syncRev;
            return this;
        }

        public InstantMessageDataBuilder setTime(long time) {
            this.mTime = time;
            return this;
        }

        public InstantMessageDataBuilder setXmppThreadId(String xmppThreadId) {
            this.mXmppThreadId = xmppThreadId;
            return this;
        }

    }

}
