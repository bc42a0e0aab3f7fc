/*
 * Helpers for a migration exchange: random session ids and keys, the installed version code of a
 * package, and three Parcelable response holders. Each holder writes its fields in a fixed order
 * and reads them back in that same order in its Parcel constructor, which its CREATOR calls.
 * Changing the order on one side without the other misaligns every later field. The two settings
 * holders differ only in whether the value is a string array or a single string.
 */
package com.lanvino.common.controller.migrate;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.lanvino.common.util.CrashInDebug;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;

public class MigrateUtil
{

	static String generateSessionId()
	{
		// A random UUID's 36-character text form minus its four hyphens leaves 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	
	static String generateSessionKey(String sessionId)
	{
		SecureRandom sr = new SecureRandom();
		// 130 random bits give a value in [0, 2^130); each base-32 digit carries 5 bits, so the
		// key has at most 26 characters, and fewer when leading digits are zero.
		return new BigInteger(130, sr).toString(32);
	}

	/**
	 * NewApi is suppressed for getLongVersionCode, which the SDK_INT check guards at runtime.
	 */
	@SuppressLint("NewApi")
    public static int getVersionNumber(@NonNull PackageManager packageManager, @NonNull String packageName) {
        final PackageInfo packageInfo;
        try {
            // Flags 0 asks only for the basic PackageInfo; a package that is not installed throws
            // NameNotFoundException, which is passed to CrashInDebug and turned into a return of
            // 0, so callers see 0 for a missing app.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            CrashInDebug.with("MigrateActions", "No app with this package found!");
            return 0;
        }
        // From API 28 on, the long version code is read and narrowed to int; older releases only
        // have the int versionCode field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return (int) packageInfo.getLongVersionCode();
        return packageInfo.versionCode;
    }


	public static class DiscoverResponse implements Parcelable {
	    public String sessionKey;
	    public String appRevision;
	    public int settingsVersion;
	    public int accountsVersion;
	
	    public DiscoverResponse() {
	    }
	
	    /**
	     * Reads the two strings first and then settingsVersion before accountsVersion, the exact
	     * order writeToParcel uses.
	     */
	    protected DiscoverResponse(Parcel in) {
	        sessionKey = in.readString();
	        appRevision = in.readString();
	        settingsVersion = in.readInt();
	        accountsVersion = in.readInt();
	    }

	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(sessionKey);
	        dest.writeString(appRevision);
	        dest.writeInt(settingsVersion);
	        dest.writeInt(accountsVersion);
	    }
	
	    /**
	     * Parcel finds this public static field by the name CREATOR to rebuild instances and
	     * arrays.
	     */
	    public static final Creator<DiscoverResponse> CREATOR = new Creator<DiscoverResponse>() {
	        @Override
	        public DiscoverResponse createFromParcel(Parcel in) {
	            return new DiscoverResponse(in);
	        }
	
	        @Override
	        public DiscoverResponse[] newArray(int size) {
	            return new DiscoverResponse[size];
	        }
	    };
	}
	
	public static class GetSettingsResponse implements Parcelable {
	    public String setting;
	    public String type;
	    public String[] value;
	
	    public GetSettingsResponse() {
	    }
	
	    protected GetSettingsResponse(Parcel in) {
	        setting = in.readString();
	        type = in.readString();
	        // createStringArray pairs with writeStringArray and restores either null or an array
	        // of the same length.
	        value = in.createStringArray();
	    }

	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(setting);
	        dest.writeString(type);
	        dest.writeStringArray(value);
	    }
	
	    public static final Creator<GetSettingsResponse> CREATOR = new Creator<GetSettingsResponse>() {
	        @Override
	        public GetSettingsResponse createFromParcel(Parcel in) {
	            return new GetSettingsResponse(in);
	        }
	
	        @Override
	        public GetSettingsResponse[] newArray(int size) {
	            return new GetSettingsResponse[size];
	        }
	    };
	}
	
	/**
	 * Same layout as GetSettingsResponse except the value is one string, so a parcel written by
	 * one class cannot be read as the other.
	 */
	public static class GetSettingsResponse_new implements Parcelable {
	    public String setting;
	    public String type;
	    public String value;
	
	    public GetSettingsResponse_new() {
	    }
	
	    protected GetSettingsResponse_new(Parcel in) {
	        setting = in.readString();
	        type = in.readString();
	        value = in.readString();
	    }

	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(setting);
	        dest.writeString(type);
	        dest.writeString(value);
	    }
	
	    public static final Creator<GetSettingsResponse_new> CREATOR = new Creator<GetSettingsResponse_new>() {
	        @Override
	        public GetSettingsResponse_new createFromParcel(Parcel in) {
	            return new GetSettingsResponse_new(in);
	        }
	
	        @Override
	        public GetSettingsResponse_new[] newArray(int size) {
	            return new GetSettingsResponse_new[size];
	        }
	    };
	}

}
