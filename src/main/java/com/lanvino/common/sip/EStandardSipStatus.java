/*
 * Lists SIP response codes, each constant holding its numeric code and reason phrase, and maps any
 * int back to a constant. lookup first tries an exact match, then picks a constant by the code's
 * hundreds digit, so every int yields a non-null status and callers need no null check.
 */
package com.lanvino.common.sip;

import android.support.annotation.NonNull;

/**
 * The standard SIP response codes (RFC 3261 and extensions) with their reason phrases.
 */
public enum EStandardSipStatus {
	SC_TRYING(100, "Trying"),
	SC_RINGING(180, "Ringing"),
	SC_CALL_BEING_FORWARDED(181, "Call Is Being Forwarded"),
	SC_QUEUED(182, "Queued"),
	SC_PROGRESS(183, "Session Progress"),
	SC_OK(200, "OK"),
	SC_ACCEPTED(202, "Accepted"),
	SC_MULTIPLE_CHOICES(300, "Multiple Choices"),
	SC_MOVED_PERMANENTLY(301, "Moved Permanently"),
	SC_MOVED_TEMPORARILY(302, "Moved Temporarily"),
	SC_USE_PROXY(305, "Use Proxy"),
	SC_ALTERNATIVE_SERVICE(380, "Alternative Service"),
	SC_BAD_REQUEST(400, "Bad Request"),
	SC_UNAUTHORIZED(401, "Unauthorized"),
	SC_PAYMENT_REQUIRED(402, "Payment Required"),
	SC_FORBIDDEN(403, "Forbidden"),
	SC_NOT_FOUND(404, "Not Found"),
	SC_METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
	SC_NOT_ACCEPTABLE(406, "Not Acceptable"),
	SC_PROXY_AUTHENTICATION_REQUIRED(407, "Proxy Authentication Required"),
	SC_REQUEST_TIMEOUT(408, "Request Timeout"),
	SC_GONE(410, "Gone"),
	SC_REQUEST_ENTITY_TOO_LARGE(413, "Request Entity Too Large"),
	SC_REQUEST_URI_TOO_LONG(414, "Request-URI Too Long"),
	SC_UNSUPPORTED_MEDIA_TYPE(415, "Unsupported Media Type"),
	SC_UNSUPPORTED_URI_SCHEME(416, "Unsupported URI Scheme"),
	SC_BAD_EXTENSION(420, "Bad Extension"),
	SC_EXTENSION_REQUIRED(421, "Extension Required"),
	SC_INTERVAL_TOO_BRIEF(423, "Interval Too Brief"),
	SC_TEMPORARILY_UNAVAILABLE(480, "Temporarily Unavailable"),
	SC_CALL_TSX_DOES_NOT_EXIST(481, "Call/Transaction Does Not Exist"),
	SC_LOOP_DETECTED(482, "Loop Detected"),
	SC_TOO_MANY_HOPS(483, "Too Many Hops"),
	SC_ADDRESS_INCOMPLETE(484, "Address Incomplete"),
	SC_AMBIGUOUS(485, "Ambiguous"),
	SC_BUSY_HERE(486, "Busy Here"),
	SC_REQUEST_TERMINATED(487, "Request Terminated"),
	SC_NOT_ACCEPTABLE_HERE(488, "Not Acceptable Here"),
	SC_BAD_EVENT(489, "Bad Event"),
	SC_REQUEST_UPDATED(490, "Request Updated"),
	SC_REQUEST_PENDING(491, "Request Pending"),
	SC_UNDECIPHERABLE(493, "Undecipherable"),
	SC_INTERNAL_SERVER_ERROR(500, "Server Internal Error"),
	SC_NOT_IMPLEMENTED(501, "Not Implemented"),
	SC_BAD_GATEWAY(502, "Bad Gateway"),
	SC_SERVICE_UNAVAILABLE(503, "Service Unavailable"),
	SC_SERVER_TIMEOUT(504, "Server Time-out"),
	SC_VERSION_NOT_SUPPORTED(505, "Version Not Supported"),
	SC_MESSAGE_TOO_LARGE(513, "Message Too Large"),
	SC_PRECONDITION_FAILURE(580, "Precondition Failure"),
	SC_BUSY_EVERYWHERE(600, "Busy Everywhere"),
	SC_DECLINE(603, "Decline"),
	SC_DOES_NOT_EXIST_ANYWHERE(604, "Does Not Exist Anywhere"),
	SC_NOT_ACCEPTABLE_ANYWHERE(606, "Not Acceptable");

	/**
	 * Distinct across all constants, so the exact-match scan in lookup finds at most one status.
	 */
	private final int mCode;
	private final String mStatusText;

	EStandardSipStatus(int code, String statusText) {
		mCode = code;
		mStatusText = statusText;
	}

	public int getCode() {
		return mCode;
	}

	@NonNull
	public String getStatusText() {
		return mStatusText;
	}

	/**
	 * The status with this code. An unknown code is treated like the x00 code of its class, as
	 * RFC 3261 (section 8.1.3.2) asks: 499 gives SC_BAD_REQUEST. Codes outside 100-699 give
	 * SC_INTERNAL_SERVER_ERROR.
	 */
	@NonNull
	public static EStandardSipStatus lookup(int code) {
		// Linear scan over the constants; values() returns a fresh array copy on each call.
		for (EStandardSipStatus status : values()) {
			if (status.mCode == code) {
				return status;
			}
		}
		// Integer division selects the class: 503 matches exactly above, while an unlisted 599
		// gives 5, which falls to default and returns SC_INTERNAL_SERVER_ERROR, the 500 code of
		// that class.
		switch (code / 100) {
			case 1: return SC_TRYING;
			case 2: return SC_OK;
			case 3: return SC_MULTIPLE_CHOICES;
			case 4: return SC_BAD_REQUEST;
			// An unlisted 699 gives 6 and returns SC_BUSY_EVERYWHERE, the 600 code.
			case 6: return SC_BUSY_EVERYWHERE;
			// Besides class 5, this takes 0 (codes 0 to 99, and -1 to -99 because division
			// truncates toward zero), classes 7 and up, and negative classes.
			default: return SC_INTERNAL_SERVER_ERROR;
		}
	}
}
