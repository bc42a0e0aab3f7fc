/*
 * Holds the values for building one notification and can be sent through a Parcel. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and CREATOR calls that
 * constructor. Only some fields travel: imConversationId, channelId, data, avatar and
 * notificationID are not written, so a rebuilt copy has them at their Java defaults.
 * CallNotification is a plain holder of call details and does not implement Parcelable.
 */
package com.lanvino.common.controller.notifications;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvino.common.R;

public class NotificationParams implements Parcelable
{
	public static class CallNotification
	{
		public String remoteUri;
		public String remoteDisplayName;
		public int callId;
		public int accountId;

		public CallNotification(String remoteUri, String remoteDisplayName, int callId, int accountId)
		{
			this.remoteUri = remoteUri;
			this.remoteDisplayName = remoteDisplayName;
			this.callId = callId;
			this.accountId = accountId;
		}
	}

	//TODO: add type specific parcelable for "data" or remove it?
    @SuppressLint("ParcelCreator")
    public enum ENotificationType implements Parcelable {
		Ongoing,
		Call,
		IncomingCall,
		IncomingCallSilent,
		IncomingCallWithoutHeadsUp,
		IncomingCallSilentWithoutHeadsUp,
		MissedCall, VoiceMail, UnreadIM, UnreadSMS, RemoteDebug, XmppSubscRequest, RemoteSync, CallReminder, DevPushAccStatus,
		FileTransfer, FileTransferMultiple, ChatRoom, Mention;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so the reader must share the same constant order;
            // reordering or inserting constants changes what a stored number means.
            dest.writeInt(this.ordinal());
        }

        public static final Creator CREATOR = new Creator() {
            public ENotificationType createFromParcel(Parcel in) {
                // The int indexes values() directly, so any number outside 0 to 18 throws
                // ArrayIndexOutOfBoundsException.
                return ENotificationType.values()[in.readInt()];
            }

            public ENotificationType[] newArray(int size) {
                return new ENotificationType[size];
            }
        };
	}

	public String intentAction = null;
	public int iconResId = R.drawable.ic_stat_notify_notregistered;
	public String tickerText = null;
	public String contentTitle = null;
    public String contentText = null;
    public String secondaryText = null;
	public long now = 0;
    public long imConversationId;
	public ENotificationType type = null;
    public String channelId;

	public int count = 0;
	public int flags = 0;
	public Object data;
	public boolean soundVibration;
	public int priority = 0;
	public PendingIntent intent = null;
	public int primaryColour = 0;
	public Uri sound = null;
	public int defaults = 0;
	public Bitmap avatar = null;
	public int notificationID = 0;

	public NotificationParams()
	{
	}
	
	public NotificationParams(Parcel in)
	{
        intentAction = in.readString();
        iconResId = in.readInt();

        tickerText = in.readString();
        contentTitle = in.readString();
        contentText = in.readString();
        secondaryText = in.readString();

        now = in.readLong();
        // Passing this class loader lets readParcelable find the enum's CREATOR; a null type
        // written by writeToParcel comes back as null.
        type = in.readParcelable(ENotificationType.class.getClassLoader());

        count = in.readInt();
        flags = in.readInt();
        // The boolean travels as a byte: 1 for true and 0 for false, matching writeToParcel.
        soundVibration = in.readByte() != 0;
        priority = in.readInt();
        intent = in.readParcelable(PendingIntent.class.getClassLoader());
        primaryColour = in.readInt();
        sound = in.readParcelable(Uri.class.getClassLoader());
        defaults = in.readInt();
    }

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
        dest.writeString(intentAction);
        dest.writeInt(iconResId);

        dest.writeString(tickerText);
        dest.writeString(contentTitle);
        dest.writeString(contentText);
        dest.writeString(secondaryText);

        dest.writeLong(now);
        dest.writeParcelable(type, flags);

        dest.writeInt(count);
        // this.flags is needed because the parameter named flags shadows the field; the bare flags
        // passed to writeParcelable elsewhere in this method is the parameter.
        dest.writeInt(this.flags);
        dest.writeByte((byte) (soundVibration ? 1 : 0));
        dest.writeInt(priority);
        dest.writeParcelable(intent, flags);
        dest.writeInt(primaryColour);
        dest.writeParcelable(sound, flags);
        dest.writeInt(defaults);
	}
	
	public static final Creator<NotificationParams> CREATOR = new Creator<NotificationParams>() {
        @Override
        public NotificationParams createFromParcel(Parcel in) {
            return new NotificationParams(in);
        }

        @Override
        public NotificationParams[] newArray(int size) {
            return new NotificationParams[size];
        }
    };
}
