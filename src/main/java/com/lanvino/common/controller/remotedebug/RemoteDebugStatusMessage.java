/*
 * Holds a status notification for the remote debug feature: a title, message text, a severity
 * type, a category and a notification-bar flag. The Context-based constructors fill the title with
 * the application name, while the four-argument constructor without a Context takes the title as
 * given. It implements Serializable, so an instance can go through Java serialization with all its
 * fields.
 */
package com.lanvino.common.controller.remotedebug;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Utils;

import java.io.Serializable;

public class RemoteDebugStatusMessage implements Serializable
{
	private static final long serialVersionUID = -5503598387985901249L;
	private String message;
	private String title;
	/**
	 * Set to true only through the boolean constructor or setNotifBar; every other constructor
	 * leaves it false.
	 */
	private boolean notifBar;
	private EType type;	
	private ECategory category;
	
	public enum EType { INFO, ERROR, WARNING }
		
	public enum ECategory { REMOTE_DEBUG, PHONE, OTHER }
	
	public RemoteDebugStatusMessage() { }
	
	public RemoteDebugStatusMessage(@NonNull Context context, BriaError err, ECategory category) {
		setTitle(Utils.Build.getApplicationName(context));
		// A null error still yields a usable message, because the generic unknown-error string
		// replaces the description; the type is ERROR either way.
		if (err != null) {
			setMessage(err.getDescription());
		} else {
			setMessage(context.getString(R.string.tUnknownError));
		}
		setType(EType.ERROR);
		setCategory(category);
	}
	
	public RemoteDebugStatusMessage(@NonNull Context context, String message, ECategory category, EType type) {
		setTitle(Utils.Build.getApplicationName(context));
		setMessage(message);
		setType(type);
		setCategory(category);
	}
	
	/**
	 * Fixed to INFO severity in the REMOTE_DEBUG category; only the message and the
	 * notification-bar flag vary.
	 */
	public RemoteDebugStatusMessage(@NonNull Context context, String message, boolean notifBar) {
		setTitle(Utils.Build.getApplicationName(context));
		setMessage(message);
		setType(EType.INFO);
		setCategory(ECategory.REMOTE_DEBUG);
		setNotifBar(notifBar);
	}

	public RemoteDebugStatusMessage(String message, String title, ECategory category, EType type) {
		super();
		this.message = message;
		this.title = title;
		this.category = category;
		this.type = type;
	}

	public ECategory getCategory() {
		return category;
	}

	public String getMessage() {
		return message;
	}
	
	public boolean getNotifBar() {
		return notifBar;
	}	

	public String getTitle() {
		return title;
	}

	public EType getType() {
		return type;
	}

	public void setCategory(ECategory category) {
		this.category = category;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setNotifBar(boolean notifBar) {
		this.notifBar = notifBar;
	}	

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(EType type) {
		this.type = type;
	}
}
