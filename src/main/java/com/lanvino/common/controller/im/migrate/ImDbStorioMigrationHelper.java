package com.lanvino.common.controller.im.migrate;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The IM store as plain data, for moving it between owners or installs: every conversation with
 * its messages. ImLocalStorage reads a parcel (migrationRead) and writes one back (migrationWrite).
 */
public final class ImDbStorioMigrationHelper {

    private ImDbStorioMigrationHelper() {
    }

    public static class ImDbStorioParcel implements Serializable {
        public ArrayList<ImConversationStorioParcel> conversationsParcels = new ArrayList<>();
    }

    public static class ImConversationStorioParcel implements Serializable {
        public String remoteKey;
        public String participants;
        public String accountId;
        public int contactId;
        public boolean deleted;
        public String displayName;
        public long modTime;
        public int type;
        public ArrayList<ImStorioParcel> messages = new ArrayList<>();
    }

    public static class ImStorioParcel implements Serializable {
        public String xmppThreadId;
        public long time;
        public long syncRev;
        public long serverId;
        public long modTime;
        public String message;
        public Long conversationId;
        public int status;
        public String externalId;
        public boolean deleted;
        public int error;
        public String remoteAddress;
        public int fileTransferState;
        public String filePath;
        public long fileSize;
    }
}
