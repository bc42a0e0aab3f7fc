/*
 * Holds one conversation row of the Conversations table for StorIO, which reads and writes the
 * package-private annotated fields directly; the put resolver in this package copies all nine of
 * them into ContentValues. New objects come from ImConversationDataBuilder, which leaves id null
 * and syncMe true. The static is* methods give groups of chat-type ids as string arrays, while the
 * instance is*Type methods test this row's own type against the same ChatType ids. The syncMe flag
 * is not a column, so it lives only in memory.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType;

@SuppressWarnings("unused")
@StorIOSQLiteType(table = "Conversations", generateTableClass = false)
public class ImConversationData
{

    /**
     * Sentinel of -1 for a conversation id; nothing here assigns it to the id field, which stays
     * null on new objects instead.
     */
    public static final long      INVALID_CONVERSATION_ID = -1;
    /**
     * Boxed so it can be null: neither constructor sets it, and since the update query matches
     * with _id = ?, a null id cannot match any row.
     */
    @StorIOSQLiteColumn(key = true, name = "_id")
    Long                          id;
    /**
     * Holds a ChatType type id; the is*Type methods below compare it against those ids.
     */
    @StorIOSQLiteColumn(name = "type")
    int                           type;
    @StorIOSQLiteColumn(name = "participants")
    String                        participants;
    @StorIOSQLiteColumn(name = "displayName")
    String                        displayName;
    @StorIOSQLiteColumn(name = "contactId")
    int                           contactId;
    @StorIOSQLiteColumn(name = "accountId")
    String                        accountId;
    @StorIOSQLiteColumn(name = "modTime")
    long                          modTime;
    @StorIOSQLiteColumn(name = "remoteKey")
    String                        remoteKey;
    @StorIOSQLiteColumn(name = "deleted")
    boolean                       deleted;

    /**
     * Has no column annotation, so it is neither stored nor loaded; every object starts as true,
     * including one made through the no-arg constructor, because the field initializer runs there
     * too.
     */
    private boolean mSyncMe = true;

    ImConversationData()
    {
        // no-arg constructor required by @StorIOSQLiteType
    }

    /**
     * Reached only from the builder; it gives the object no row id and sets syncMe to true, which
     * the field initializer has already done.
     */
    ImConversationData(int type, String participants, String displayName, int contactId, String accountId, long modTime,
        String remoteKey, boolean deleted)
    {
        this.type = type;
        this.participants = participants;
        this.displayName = displayName;
        this.contactId = contactId;
        this.accountId = accountId;
        this.modTime = modTime;
        this.remoteKey = remoteKey;
        this.deleted = deleted;
        this.id = null;
        mSyncMe = true;
    }

    /**
     * Returns the collaboration group-chat type id as a one-element string array, the form SQL
     * selection arguments take.
     */
    public static String[] isCollab()
    {
        return new String[]{String.valueOf(ChatType.GROUPCHAT_COLLAB.getTypeId())};
    }

    /**
     * Lists the XMPP and SIP ids and their group-chat ids; unlike isImType(), it leaves out
     * GROUPCHAT_COLLAB, which isCollab() returns instead.
     */
    public static String[] isIM()
    {
        return new String[]{
            String.valueOf(ChatType.XMPP.getTypeId()),
            String.valueOf(ChatType.SIP.getTypeId()),
            String.valueOf(ChatType.GROUPCHAT_SIP.getTypeId()),
            String.valueOf(ChatType.GROUPCHAT_XMPP.getTypeId())
        };
    }

    /**
     * The same three ids that isSMSType() accepts: SMS, group SMS and SMS_API.
     */
    public static String[] isSMS()
    {
        return new String[]{
            String.valueOf(ChatType.SMS.getTypeId()),
            String.valueOf(ChatType.GROUPCHAT_SMS.getTypeId()),
            String.valueOf(ChatType.SMS_API.getTypeId())
        };
    }

    public String getAccountId()
    {
        return accountId;
    }

    public int getContactId()
    {
        return contactId;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public Long getId()
    {
        return id;
    }

    public long getModTime()
    {
        return modTime;
    }

    public String getParticipants()
    {
        return participants;
    }

    public String getRemoteKey()
    {
        return remoteKey;
    }

    public int getType()
    {
        return type;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    /**
     * True for any of the four group types, including GROUPCHAT_SMS and GROUPCHAT_COLLAB.
     */
    public boolean isGroupChat()
    {
        return type == ChatType.GROUPCHAT_XMPP.getTypeId() ||
            type == ChatType.GROUPCHAT_SIP.getTypeId() ||
            type == ChatType.GROUPCHAT_SMS.getTypeId() ||
            type == ChatType.GROUPCHAT_COLLAB.getTypeId();
    }

    /**
     * Counts collaboration rooms as XMPP group chats alongside GROUPCHAT_XMPP.
     */
    public boolean isGroupXMPPChat(){
        return type == ChatType.GROUPCHAT_XMPP.getTypeId() ||
                type == ChatType.GROUPCHAT_COLLAB.getTypeId();
    }

    /**
     * Accepts five types: the four returned by isIM() plus GROUPCHAT_COLLAB.
     */
    public boolean isImType()
    {
        return type == ChatType.XMPP.getTypeId() ||
            type == ChatType.SIP.getTypeId() ||
            type == ChatType.GROUPCHAT_SIP.getTypeId() ||
            type == ChatType.GROUPCHAT_XMPP.getTypeId() ||
            type == ChatType.GROUPCHAT_COLLAB.getTypeId();
    }

    /**
     * Narrower than isSMSType(): only SMS_API matches, so an SMS_API row is true for both checks.
     */
    public boolean isSMSApiType()
    {
        return type == ChatType.SMS_API.getTypeId();
    }

    public boolean isSMSType()
    {
        return type == ChatType.SMS.getTypeId() ||
            type == ChatType.GROUPCHAT_SMS.getTypeId() ||
            type == ChatType.SMS_API.getTypeId();
    }

    public void setAccountId(String aAccountId)
    {
        accountId = aAccountId;
    }

    public void setContactId(int aContactId)
    {
        contactId = aContactId;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Lets a caller attach a row id, since neither constructor sets one.
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    public void setModTime(long aModTime)
    {
        modTime = aModTime;
    }

    public void setParticipants(String aParticipants)
    {
        participants = aParticipants;
    }

    public void setRemoteKey(String aRemoteKey)
    {
        remoteKey = aRemoteKey;
    }

    /**
     * Changes only the in-memory flag; an object loaded from the database starts at true again.
     */
    public void setSyncMe(boolean aSyncMe)
    {
        mSyncMe = aSyncMe;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean syncMe()
    {
        return mSyncMe;
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and any field left unset keeps its
     * Java default (0, false or null). One builder can be reused, because createImConversationData
     * makes a new object on each call.
     */
    public static class ImConversationDataBuilder
    {
        private String mAccountId;
        private int mContactId;
        private boolean mDeleted;
        private String mDisplayName;
        private long mModTime;
        private String mParticipants;
        private String mRemoteKey;
        private int mType;

        /**
         * Goes through the package-private constructor, so the result always has a null id and
         * syncMe true.
         */
        public ImConversationData createImConversationData()
        {
            return new ImConversationData(mType, mParticipants, mDisplayName, mContactId, mAccountId, mModTime, mRemoteKey, mDeleted);
        }

        public ImConversationDataBuilder setAccountId(String mAccountId)
        {
            this.mAccountId = mAccountId;
            return this;
        }

        public ImConversationDataBuilder setContactId(int mContactId)
        {
            this.mContactId = mContactId;
            return this;
        }

        public ImConversationDataBuilder setDeleted(boolean mDeleted)
        {
            this.mDeleted = mDeleted;
            return this;
        }

        public ImConversationDataBuilder setDisplayName(String mDisplayName)
        {
            this.mDisplayName = mDisplayName;
            return this;
        }

        public ImConversationDataBuilder setModTime(long mModTime)
        {
            this.mModTime = mModTime;
            return this;
        }

        public ImConversationDataBuilder setParticipants(String mParticipants)
        {
            this.mParticipants = mParticipants;
            return this;
        }

        public ImConversationDataBuilder setRemoteKey(String mRemoteKey)
        {
            this.mRemoteKey = mRemoteKey;
            return this;
        }

        public ImConversationDataBuilder setType(int mType)
        {
            this.mType = mType;
            return this;
        }

    }

}
