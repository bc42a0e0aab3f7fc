/*
 * Defines numeric status codes for messages and for file or image transfers, and maps one code and
 * its type to a row of im_status, keyed by the code. Transfer codes are built as a range prefix
 * plus a state flag, and incoming ones also add a read flag of 0 or 1. The plain message codes all
 * stay below 256, so they never collide with the prefixed ranges. isInOutIm() returns a set of the
 * plain codes as strings.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType;

@SuppressWarnings("unused")
@StorIOSQLiteType(table = "im_status", generateTableClass = false)
public class ImStatusData
{

    /**
     * Incoming state flags are all even and the read flag is 0 or 1, so state plus read flag stays
     * unique; for example, RECEIVED (6) plus READ (1) gives 7.
     */
    public static final int INCOMING_FLAG_UNREAD = 0;
    public static final int INCOMING_FLAG_READ = 1;
    public static final int INCOMING_FLAG_RECEIVING = 2;
    public static final int INCOMING_FLAG_FAILED_TO_RECEIVE = 4;
    public static final int INCOMING_FLAG_RECEIVED = 6;
    public static final int INCOMING_FLAG_REJECTED = 8;
    public static final int INCOMING_FLAG_LOCAL_CANCEL = 10;
    public static final int INCOMING_FLAG_REMOTE_CANCEL = 12;
    public static final int INCOMING_FLAG_RECEIVED_CHECKED = 16;
    public static final int INCOMING_FLAG_UNKNOWN_ERROR = 14;
    /**
     * Zero, the same value as INCOMING_FLAG_UNREAD, so codes built on it equal the prefix plus the
     * read flag: 768 for unread and 769 for read.
     */
    public static final int INCOMING_FLAG_WAITING_FOR_USER_PROMPT = 0;
    public static final int INCOMING_FLAG_WAITING_FOR_USER_PROMPT_SHOW_INFO = 18;

    /**
     * Incoming file-transfer codes span 768 to 787 (prefix, plus a state up to 18, plus the read
     * flag); for example, RECEIVED_READ = 768 + 6 + 1 = 775.
     */
    public static final int INCOMING_FT_PREFIX = 0x300; //768
    public static final int INCOMING_FT_WAITING_FOR_USER_PROMPT_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_WAITING_FOR_USER_PROMPT + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_WAITING_FOR_USER_PROMPT_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_WAITING_FOR_USER_PROMPT + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_RECEIVING_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_RECEIVING + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_RECEIVING_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_RECEIVING + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_FAILED_TO_RECEIVE_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_FAILED_TO_RECEIVE + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_FAILED_TO_RECEIVE_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_FAILED_TO_RECEIVE + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_RECEIVED_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_RECEIVED + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_RECEIVED_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_RECEIVED + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_REJECTED_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_REJECTED + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_REJECTED_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_REJECTED + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_LOCAL_CANCEL_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_LOCAL_CANCEL + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_LOCAL_CANCEL_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_LOCAL_CANCEL + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_REMOTE_CANCEL_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_REMOTE_CANCEL + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_REMOTE_CANCEL_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_REMOTE_CANCEL + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_UNKNOWN_ERROR_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_UNKNOWN_ERROR + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_UNKNOWN_ERROR_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_UNKNOWN_ERROR + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_RECEIVED_CHECKED_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_RECEIVED_CHECKED + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_RECEIVED_CHECKED_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_RECEIVED_CHECKED + INCOMING_FLAG_READ;
    public static final int INCOMING_FT_WAITING_FOR_USER_PROMPT_SHOW_INFO_UNREAD = INCOMING_FT_PREFIX + INCOMING_FLAG_WAITING_FOR_USER_PROMPT_SHOW_INFO + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_FT_WAITING_FOR_USER_PROMPT_SHOW_INFO_READ = INCOMING_FT_PREFIX + INCOMING_FLAG_WAITING_FOR_USER_PROMPT_SHOW_INFO + INCOMING_FLAG_READ;

    /**
     * The literal 16 equals INCOMING_FLAG_RECEIVED_CHECKED, which gives 1040 for unread and 1041
     * for read.
     */
    public static final int INCOMING_IMAGE_TRANSFER_PREFIX = 0x400; //1024
    public static final int INCOMING_IMAGE_TRANSFER_RECEIVED_UNREAD = INCOMING_IMAGE_TRANSFER_PREFIX + 16 + INCOMING_FLAG_UNREAD;
    public static final int INCOMING_IMAGE_TRANSFER_RECEIVED_READ = INCOMING_IMAGE_TRANSFER_PREFIX + 16 + INCOMING_FLAG_READ;

    /**
     * Outgoing flags carry no read flag, so each one is added to a prefix on its own; no flag
     * takes the values 4 or 5.
     */
    public static final int OUTGOING_FLAG_PENDING = 0;
    public static final int OUTGOING_FLAG_SENDING = 1;
    public static final int OUTGOING_FLAG_FAIL_TO_SEND_RETRIED = 2;
    public static final int OUTGOING_FLAG_FAIL_TO_SEND_TWICE = 3;
    public static final int OUTGOING_FLAG_FAIL_TO_SEND = 6;
    public static final int OUTGOING_FLAG_SENT = 7;
    public static final int OUTGOING_FLAG_LOCAL_CANCEL = 8;
    public static final int OUTGOING_FLAG_REMOTE_CANCEL = 9;
    public static final int OUTGOING_FLAG_NOT_EXISTS = 10;
    public static final int OUTGOING_FLAG_UNKNOWN_ERROR = 11;

    /**
     * Outgoing file-transfer codes span 256 to 267; for example, SENT = 256 + 7 = 263.
     */
    public static final int OUTGOING_FT_PREFIX = 0x100; //256
    public static final int OUTGOING_FT_PENDING = OUTGOING_FT_PREFIX + OUTGOING_FLAG_PENDING;
    public static final int OUTGOING_FT_SENDING = OUTGOING_FT_PREFIX + OUTGOING_FLAG_SENDING;
    /**
     * Built from OUTGOING_FLAG_FAIL_TO_SEND_RETRIED, which gives 258.
     */
    public static final int OUTGOING_FT_FAIL_TO_SEND_ONCE = OUTGOING_FT_PREFIX + OUTGOING_FLAG_FAIL_TO_SEND_RETRIED;
    public static final int OUTGOING_FT_FAIL_TO_SEND_TWICE = OUTGOING_FT_PREFIX + OUTGOING_FLAG_FAIL_TO_SEND_TWICE;
    public static final int OUTGOING_FT_FAIL_TO_SEND = OUTGOING_FT_PREFIX + OUTGOING_FLAG_FAIL_TO_SEND;
    public static final int OUTGOING_FT_SENT = OUTGOING_FT_PREFIX + OUTGOING_FLAG_SENT;
    public static final int OUTGOING_FT_LOCAL_CANCEL = OUTGOING_FT_PREFIX + OUTGOING_FLAG_LOCAL_CANCEL;
    public static final int OUTGOING_FT_REMOTE_CANCEL = OUTGOING_FT_PREFIX + OUTGOING_FLAG_REMOTE_CANCEL;
    public static final int OUTGOING_FT_NOT_EXISTS = OUTGOING_FT_PREFIX + OUTGOING_FLAG_NOT_EXISTS;
    public static final int OUTGOING_FT_UNKNOWN_ERROR = OUTGOING_FT_PREFIX + OUTGOING_FLAG_UNKNOWN_ERROR;

    /**
     * Outgoing image transfers reuse the same flags on prefix 512, which gives the range 512 to
     * 523, with SENT at 519.
     */
    public static final int OUTGOING_IMAGE_TRANSFER_PREFIX = 0x200; //512
    public static final int OUTGOING_IMAGE_TRANSFER_PENDING = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_PENDING;
    public static final int OUTGOING_IMAGE_TRANSFER_SENDING = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_SENDING;
    public static final int OUTGOING_IMAGE_TRANSFER_FAIL_TO_SENT_ONCE = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_FAIL_TO_SEND_RETRIED;
    public static final int OUTGOING_IMAGE_TRANSFER_FAIL_TO_SENT_TWICE = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_FAIL_TO_SEND_TWICE;
    public static final int OUTGOING_IMAGE_TRANSFER_FAIL_TO_SEND = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_FAIL_TO_SEND;
    public static final int OUTGOING_IMAGE_TRANSFER_SENT = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_SENT;
    public static final int OUTGOING_IMAGE_TRANSFER_LOCAL_CANCEL = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_LOCAL_CANCEL;
    public static final int OUTGOING_IMAGE_TRANSFER_REMOTE_CANCEL = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_REMOTE_CANCEL;
    public static final int OUTGOING_IMAGE_TRANSFER_NOT_EXISTS = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_NOT_EXISTS;
    public static final int OUTGOING_IMAGE_TRANSFER_UNKNOWN_ERROR = OUTGOING_IMAGE_TRANSFER_PREFIX + OUTGOING_FLAG_UNKNOWN_ERROR;

    /**
     * Plain outgoing message codes run from 1 to 6; the sums give 2, 3 and 4, and
     * OUTGOING_NOT_DELIVERED fills 5.
     */
    public static final int OUTGOING_PENDING = 1;
    public static final int OUTGOING_SENT = 1 + 1;
    public static final int OUTGOING_SENDING_FAILED = 1 + 1 + 1;
    public static final int OUTGOING_DELIVERED = 1 + 1 + 1 + 1;
    public static final int OUTGOING_SEEN = 6;

    /**
     * LOCAL works out to 20, INCOMING_UNREAD to 10 and INCOMING_READ to 11, all below the lowest
     * transfer prefix of 256.
     */
    public static final int OUTGOING_NOT_DELIVERED = 4 + 1;
    public static final int LOCAL = 8 + 8 + 4;
    public static final int INCOMING_UNREAD = 10;
    public static final int INCOMING_READ = INCOMING_UNREAD + 1;
    /**
     * Reuses 12, the value of INCOMING_FLAG_REMOTE_CANCEL, as a plain code; no other plain code is
     * 12.
     */
    public static final int INCOMING_COLLAB_UNREAD = INCOMING_FLAG_REMOTE_CANCEL;


    /**
     * Returns nine codes as strings: 1 to 6, then 10 and 11 from the outgoing flags, then 12.
     * Because 10 and 11 equal INCOMING_UNREAD and INCOMING_READ, the set also covers those
     * incoming codes, while LOCAL (20) is left out.
     */
    public static String[] isInOutIm()
    {
        return new String[]{
        String.valueOf(OUTGOING_DELIVERED),
        String.valueOf(OUTGOING_SENDING_FAILED),
        String.valueOf(OUTGOING_PENDING),
        String.valueOf(OUTGOING_SEEN),
        String.valueOf(OUTGOING_SENT),
        String.valueOf(OUTGOING_NOT_DELIVERED),
        String.valueOf(OUTGOING_FLAG_NOT_EXISTS),
        String.valueOf(OUTGOING_FLAG_UNKNOWN_ERROR),

        // Collaboration chat rooms; same value as INCOMING_FLAG_REMOTE_CANCEL
        String.valueOf(INCOMING_COLLAB_UNREAD), };
    }

    /**
     * The code itself is the row key, and the put resolver matches rows by it.
     */
    @StorIOSQLiteColumn(name = "status", key = true)
    int status;
    @StorIOSQLiteColumn(name = "type")
    int type;

    public int getStatus()
    {
        return status;
    }

    public int getType()
    {
        return type;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
