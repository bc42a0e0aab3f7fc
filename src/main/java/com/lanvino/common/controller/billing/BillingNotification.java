/*
 * Immutable billing event passed to listeners: a notification type, which fixes its severity, plus
 * a numeric code and a message.
 */
package com.lanvino.common.controller.billing;

public class BillingNotification
{
	private EBillingNotificationType mNotificationType;
	/**
	 * The Google billing code sends -1 and an empty message when no specific code applies.
	 */
	private int mCode;
	private String mMessage;

	public BillingNotification(EBillingNotificationType mNotificationType, int mCode, String mMessage)
	{
		this.mNotificationType = mNotificationType;
		this.mCode = mCode;
		this.mMessage = mMessage;
	}

	//-------------------------------------------------------------------------------------------------
	// G e t t e r s  &  S e t t e r s
	//-------------------------------------------------------------------------------------------------

	public int getCode()
	{
		return mCode;
	}

	public String getMessage()
	{
		return mMessage;
	}

	public EBillingNotificationType getNotificationType()
	{
		return mNotificationType;
	}

	//-------------------------------------------------------------------------------------------------
	// S t a t i c   e n u m s
	//-------------------------------------------------------------------------------------------------

	//@formatter:off
	public enum EBillingNotificationType
	{
		/**
		 * Each constant binds a fixed severity at declaration, read through getSeverity, so adding
		 * a type means choosing one.
		 */
		GenericInfo(EBillingNotificationSeverity.Info),
		GenericWarning(EBillingNotificationSeverity.Warning),
		GenericError(EBillingNotificationSeverity.Error),
			
		/**
		 * Store-specific problems are reported as warnings, not errors.
		 */
		GoogleBillingNotSupported(EBillingNotificationSeverity.Warning),
		GoogleCouldNotRestoreTransactions(EBillingNotificationSeverity.Warning),

		AmazonBillingNotSupported(EBillingNotificationSeverity.Warning);
		
		private EBillingNotificationSeverity mSeverity;

		private EBillingNotificationType(EBillingNotificationSeverity severity)
		{
			mSeverity = severity;
		}		

		public EBillingNotificationSeverity getSeverity()
		{
			return mSeverity;
		}
	};
	//@formatter:on

	public enum EBillingNotificationSeverity
	{
		Info,
		Warning,
		Error
	}
}
