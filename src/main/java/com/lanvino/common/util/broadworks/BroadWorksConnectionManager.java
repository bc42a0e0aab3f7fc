package com.lanvino.common.util.broadworks;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;
import com.lanvino.common.util.broadworks.object.Enterprise;
import com.lanvino.common.util.broadworks.object.ErrorInfo;
import com.lanvino.common.util.broadworks.object.Personal;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.Service;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;
import com.lanvino.common.util.broadworks.xml.XsiParser;
import com.lanvino.common.util.broadworks.xml.XsiSerializer;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class BroadWorksConnectionManager {
	private static final String TAG = "BroadWorksConnectionManager";
	public static void callEnterpriseNumber(final String addr,
											final String userName,
											final String userEmail,
											final String pass,
											String serverName) throws BroadWorksException {

		String xsiURL = createCallXsiUrl(addr, userName, userEmail,
				serverName);
		// The call is placed with POST; the connection is opened, authenticated and disconnected
		// within xsiPOSTConnection.
		String content = createXsiCallNumber();

		xsiPOSTConnection(xsiURL, content, userName, userEmail, pass);
	}

	private static String callStatusToString(final int status) throws
			BroadWorksException {

		String sstatus;
		// Accepts -1 in addition to the 0, 1 and 2 listed in the callers' docs; -1 maps to an
		// empty segment. Any other value throws before a URL is built, so no request is sent.
		switch (status) {
			case  0:
				sstatus = "received";
				break;
			case  1:
				sstatus = "placed";
				break;
			case  2:
				sstatus = "missed";
				break;
			case -1:
				sstatus = "";
				break;
			default:
				throw new BroadWorksException("Unknown call status!");
		}

		return sstatus;
	}

	/**
	 * Convert the passed in BroadWorksAnywhereLocation object to an XML request and send
	 * it to the corresponding XSI URL to add a new BroadWorksAnywhereLocation.
	 * @param bwal
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 */
	public static void createBroadWorksAnywhereLocation(
			BroadWorksAnywhereLocation bwal,
			String userName,
			String userEmail,
			String pass,
			String serverName) throws
			BroadWorksException {

		// Adding a location POSTs to the collection path without a name. Changing an existing one
		// uses setBroadWorksAnywhereLocation, which PUTs to
		// "BroadWorksAnywhere/Location/<locationName>".
		String xsiURL = createXsiUrl("BroadWorksAnywhere/Location", userName, userEmail, serverName);
		String content;
		
		try {
			// Serialization runs before any connection is opened, so a serialization failure sends
			// nothing to the server. Only the message is carried into the BroadWorksException.
			content = XsiSerializer.serialize(bwal);
		} catch (Exception e) {
			throw new BroadWorksException( e.getMessage() );
		}
		
		xsiPOSTConnection(xsiURL, content, userName, userEmail, pass);
	}

	private static String createCallXsiUrl(String callNum, String userName,
			String userEmail, String serverName) {

		// addr is URL-encoded and placed as the value of the address query parameter on the
		// calls/new action.
		return getXsiServerName(serverName) + "/com."
				+ "broadsoft.xsi-actions/v2.0/" + "user/" + userName
				+ "/calls/new?address=" + Uri.encode(callNum);
	}

	private static String createDirectoriesXsiUrl(String serverString,
			String userName, String userEmail, String serverName) {

		// Same prefix as createXsiUrl but under "/directories/". serverString must already contain
		// its own separators and any query string.
		return getXsiServerName(serverName) + "/com."
				+ "broadsoft.xsi-actions/v2.0/" + "user/" + userName
				+ "/directories/" + serverString;
	}

	private static String createDirectoriesXsiUrl(String serverString,
			String userName, String userEmail, String serverName,
			final @IntRange(from=1) int start, final @IntRange(from=1, to=1000) int results) {

		// Produces
		// ".../user/<userName>/directories/<serverString>?start=<start>&results=<results>". For
		// example, start 1 and results 100 give "Enterprise?start=1&results=100". The bounds come
		// only from the @IntRange annotations and are not checked at runtime.
		return getXsiServerName(serverName) + "/com."
				+ "broadsoft.xsi-actions/v2.0/" + "user/" + userName
				+ "/directories/" + serverString + "?start=" + start + "&results=" + results;
	}

	private static String createXsiCallNumber() {
		// Fixed body for every call; only the target number in the URL varies between calls.
		String content = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<CallStartInfo xmlns='http://schema.broadsoft.com/xsi'>";
		content += "<externalTrackingId>70:1</externalTrackingId>";
		content += "</CallStartInfo>";
		return content;
	}

	private static String createXsiUrl(String serverString, String userName,
			String userEmail, String serverName) {

		// Service URLs follow the pattern
		// ".../com.broadsoft.xsi-actions/v2.0/user/<userName>/services/<serverString>". userEmail
		// takes no part in any of the URL builders.
		return getXsiServerName(serverName) + "/com."
				+ "broadsoft.xsi-actions/v2.0/" + "user/" + userName
				+ "/services/" + serverString;
	}

	/**
	 * Requests a delete operation for the XML related to the CallLogs directory matching the call
	 * status and log ID.
	 * @param callStatus {0,1,2} matching the call status {RECEIVED, PLACED, MISSED}
	 * @param callLogId
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 * @throws BroadWorksException
	 */
	public static void deleteBasicCallLog(final int callStatus,
										  final String callLogId,
										  final String userName,
										  final String userEmail,
										  final String pass,
										  final String serverName) throws
			BroadWorksException {
		deleteCallLog("CallLogs", callStatus, callLogId, userName, userEmail,
				pass, serverName);
	}

	/**
	 * Requests a delete operation for the XML related to the specified server string (CallLogs or
	 * EnhancedCallLogs) matching the call status and log ID. The log ID is only used together
	 * with a call status.
	 * @param serverString
	 * @param callStatus {0,1,2} matching the call status {RECEIVED, PLACED, MISSED}
	 * @param callLogId
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 * @throws BroadWorksException
	 */
	private static void deleteCallLog(String serverString,
									  final int    callStatus,
									  final String callLogId,
									  final String userName,
									  final String userEmail,
									  final String pass,
									  final String serverName) throws
			BroadWorksException {

		String sstatus = callStatusToString(callStatus);

		// An empty status (callStatus -1) deletes the whole directory, and callLogId is ignored.
		// With a status, the ID is appended only when non-empty. For example, "EnhancedCallLogs"
		// with status 2 and ID "abc" gives "EnhancedCallLogs/missed/abc". Status 0 with an empty
		// ID gives "CallLogs/received". Status -1 gives "CallLogs" or "EnhancedCallLogs" alone.
		if (!TextUtils.isEmpty(sstatus)) {
			serverString += "/" + sstatus;
			if (!TextUtils.isEmpty(callLogId))
				serverString += "/" + callLogId;
		}

		deleteFromDirectoryServer(serverString, userName, userEmail, pass, serverName);
	}

	public static void deleteBroadWorksAnywhereLocation(String userName, String userEmail,
			String pass, String serverName, String locationName) throws BroadWorksException {

		xsiDELETEConnection(createXsiUrl("BroadWorksAnywhere/Location/" + locationName, userName,
				userEmail, serverName), userName, userEmail, pass);
	}

	/**
	 * Requests a delete operation for the XML related to the EnhancedCallLogs directory matching
	 * the call status and log ID.
	 * @param callStatus {0,1,2} matching the call status {RECEIVED, PLACED, MISSED}
	 * @param callLogId
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 * @throws BroadWorksException
	 */
	public static void deleteEnhancedCallLog(final int callStatus,
											 final String callLogId,
											 final String userName,
											 final String userEmail,
											 final String pass,
											 final String serverName) throws
			BroadWorksException {
		deleteCallLog("EnhancedCallLogs", callStatus, callLogId, userName, userEmail,
				pass, serverName);
	}

	/**
	 * Delete the XML configuration for the specified directory server: CallLogs, EnhancedCallLogs
	 * @param serverString It is a requirement that serverString includes all necessary separators
	 *                     between sub-strings. E.g. "serverName/subString1/subString2"
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @throws BroadWorksException
	 */
	private static void deleteFromDirectoryServer(String serverString,
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xsiURL = createDirectoriesXsiUrl(serverString, userName,
				userEmail, serverName);

		xsiDELETEConnection(xsiURL, userName, userEmail, pass);
	}

	/**
	 * Retrieve the XML configuration for the specified directory server: CallLogs, EnhancedCallLogs
	 * @param serverString It is a requirement that serverString includes all necessary separators
	 *                     between sub-strings. E.g. "serverName/subString1/subString2"
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @return the retrieved XML in String format.
	 * @throws BroadWorksException
	 */
	private static String getFromDirectoryServer(String serverString,
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xsiURL = createDirectoriesXsiUrl(serverString, userName,
				userEmail, serverName);

		String xmlResponse = xsiGETConnection(xsiURL, userName, userEmail, pass);

		return xmlResponse;
	}

	/**
	 * Retrieve the XML configuration for the specified directory server: CallLogs, EnhancedCallLogs
	 * @param serverString It is a requirement that serverString includes all necessary separators
	 *                     between sub-strings. E.g. "serverName/subString1/subString2"
	 * @param start
	 * @param results
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @return the retrieved XML in String format.
	 * @throws BroadWorksException
	 */
	private static String getFromDirectoryServer(String serverString,
			String userName, String userEmail, String pass, String serverName,
			final @IntRange(from=1) int start, final @IntRange(from=1, to=1000) int results)
			throws BroadWorksException {

		String xsiURL = createDirectoriesXsiUrl(serverString, userName,
				userEmail, serverName, start, results);

		String xmlResponse = xsiGETConnection(xsiURL, userName, userEmail, pass);

		return xmlResponse;
	}

	/**
	 * Retrieve the XML configuration for the specified server string
	 * @param serverString It is a requirement that serverString includes all necessary separators
	 *                     between sub-strings. E.g. "serverName/subString1/subString2"
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @return the retrieved XML in String format.
	 * @throws BroadWorksException
	 */
	private static String getFromServer(String serverString,
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xsiURL = createXsiUrl(serverString, userName,
				userEmail, serverName);

		String xmlResponse = xsiGETConnection(xsiURL, userName, userEmail, pass);

		return xmlResponse;
	}

	private static String getXsiServerName(String serverName) {
		if (!URLUtil.isNetworkUrl(serverName)) {
			return "https://" + serverName;
		} else {
			return serverName;
		}
	}

	/**
	 * Check the response code from the supplied CpcHttpConnection.
	 * @param urlConnection
	 * @return the streamed xml String if the response is OK (200 or 201).
	 * @throws Exception if the server returns an error body or the response is neither 200 nor 201
	 */
	private static String handleHttpResponse(CpcHttpConnection urlConnection)
			throws Exception {
		int response = 0;

		try {
			response = urlConnection.getResponseCode();

			Log.d(TAG, "Http response code: " + response + "; message: "
					+ urlConnection.getResponseMessage());

			String streamedXML = "";

			// A non-null error stream takes precedence over the status code. Its body is parsed as
			// ErrorInfo and its summary becomes the exception message, so the status check below
			// is never reached. An IOException while reading or parsing that body is swallowed by
			// the catch below, and the status code then decides the outcome.
			try {
				InputStream is = null;
				is = urlConnection.getErrorStream();
				if (is != null) {

					ErrorInfo info = XsiParser.parseErrorInfo(HttpBasicUtility
							.readFromInputStream(is));
					Log.e(TAG, "Http response error: [" + info + "]");
					throw new Exception(info.getSummary());
				} else {
					streamedXML = HttpBasicUtility
							.readFromInputStream(urlConnection.getInputStream());
					Log.d(TAG, "Http response body: [" + streamedXML + "]");
				}
			} catch (IOException e) {
				// some of the xsi actions does not have response body
			}

			// Only 200 and 201 count as success; any other code throws, including other 2xx codes.
			// When the body could not be read, streamedXML stays "" and a 200 or 201 still returns
			// it, which is how body-less XSI actions succeed.
			if (response == 200 || response == 201) {
				return streamedXML;
			} else {
				throw new Exception(
						"Http response status is not OK. The status is: "
								+ response);
			}

		} catch (IOException e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * @throws BroadWorksException
	 */
	public static List<Service> loadAvailableServices(String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		// An empty serverString leaves the URL ending in "/services/", which requests the list of
		// the user's services rather than a single one.
		String xml = getFromServer("", userName, userEmail, pass, serverName);

		try {
			return XsiParser.parseAvailableServices(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	/**
	 * The basic call log is always fetched without a range.
	 */
	public static CallLogs loadBasicCallLogs(String userName, String userEmail,
			String pass, String serverName) throws BroadWorksException {

		String xml = getFromDirectoryServer("CallLogs", userName, userEmail,
				pass, serverName);

		try {
			return XsiParser.parseBasicCallLogs(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static BroadWorksAnywhere loadBroadWorksAnywhere(String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml = getFromServer("BroadWorksAnywhere", userName, userEmail,
				pass, serverName);

		try {
			return XsiParser.parseBroadWorksAnywhere(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static BroadWorksAnywhereLocation loadBroadWorksAnywhereLocation(
			String userName, String userEmail, String pass,
			String serverName, String locationName) throws BroadWorksException {

		// locationName is appended as the last path segment as given.
		String xml = getFromServer("BroadWorksAnywhere/Location/"
				+ locationName, userName, userEmail, pass, serverName);

		try {
			return XsiParser.parseBroadWorksAnywhereLocation(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static CallForwardingAlways loadCallForwardingAlways(
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml;
		xml = getFromServer("CallForwardingAlways", userName, userEmail, pass, serverName);

		try {
			return XsiParser.parseCallForwardingAlways(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static CallForwardingBusy loadCallForwardingBusy(String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml = getFromServer("CallForwardingBusy", userName, userEmail,
				pass, serverName);

		try {
			return XsiParser.parseCallForwardingBusy(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static CallForwardingNoAnswer loadCallForwardingNoAnswer(
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml = getFromServer("CallForwardingNoAnswer", userName,
				userEmail, pass, serverName);

		try {
			return XsiParser.parseCallForwardingNoAnswer(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static DoNotDisturb loadDoNotDisturb(String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml = getFromServer("DoNotDisturb", userName, userEmail, pass, serverName);

		try {
			return XsiParser.parseDoNotDisturb(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	/**
	 * Retrieve the EnhancedCallLogs for the specified range; a negative start or results
	 * retrieves them without a range.
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @return the parsed EnhancedCallLogs.
	 * @throws BroadWorksException
	 */
	private static EnhancedCallLogs loadEnhancedCallLogs(final int start, final int results,
												 String userName, String userEmail,
												 String pass, String serverName)
			throws BroadWorksException {

		String serverString = "EnhancedCallLogs";
		// A range is added only when both values are non-negative, so 0 passes through here even
		// though the Enterprise overload is annotated from 1. The query is carried inside
		// serverString and lands after "/directories/". For example, start 0 and results 50 give
		// ".../directories/EnhancedCallLogs?start=0&results=50".
		if (start > -1 && results > -1)
			serverString += "?start=" + start + "&results=" + results;

		String xml = getFromDirectoryServer(serverString, userName, userEmail, pass, serverName);

		try {
			return XsiParser.parseEnhancedCallLogs(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	/**
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 * @return
	 * @throws BroadWorksException
	 */
	public static EnhancedCallLogs loadEnhancedCallLogs(String userName,
														String userEmail,
														String pass,
														String serverName) throws BroadWorksException {

		// -1 for both start and results means no query string, so the server decides how many
		// entries to return.
		return loadEnhancedCallLogs(-1,-1, userName, userEmail, pass, serverName);
	}

	public static Enterprise loadEnterprise(String userName, String userEmail,
			String pass, String serverName,
			final @IntRange(from=1) int start, final @IntRange(from=1, to=1000) int results) throws BroadWorksException {

		// The range is appended to the URL by the directory overload that takes start and results.
		String xml = getFromDirectoryServer("Enterprise", userName, userEmail,
				pass, serverName, start, results);

		try {
			return XsiParser.parseEnterprise(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	/**
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 * @return
	 * @throws BroadWorksException
	 */
	public static Personal loadPersonal(String userName, String userEmail,
			String pass, String serverName) throws BroadWorksException {

		// The empty name and number parameters are always sent with the Personal directory
		// request.
		String url = createDirectoriesXsiUrl("Personal", userName, userEmail,
				serverName) + "?name=&number=";

		String xml = xsiGETConnection(url, userName, userEmail, pass);

		try {
			return XsiParser.parsePersonal(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static RemoteOffice loadRemoteOffice(String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml = getFromServer("RemoteOffice", userName, userEmail, pass, serverName);

		try {
			return XsiParser.parseRemoteOffice(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static SimultaneousRingPersonal loadSimultaneousRingPersonal(
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String xml = getFromServer("SimultaneousRingPersonal", userName,
				userEmail, pass, serverName);

		try {
			return XsiParser.parseSimultaneousRingPersonal(xml);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}
	}

	public static void setBroadWorksAnywhere(BroadWorksAnywhere bwa,
											 String userName, String userEmail, String pass,
											 String serverName) throws BroadWorksException {
		String content = "";

		try {
			content = XsiSerializer.serialize(bwa);
		} catch (Exception e) {
			// Serialization failures are rethrown as BroadWorksException before any request is
			// made, the same as in every other set* method.
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("BroadWorksAnywhere", content, userName, userEmail, pass,
				serverName);
	}

	public static void setBroadWorksAnywhereLocation(
			BroadWorksAnywhereLocation bwal, String userName, String userEmail,
			String pass, String serverName, String locationName)
			throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(bwal);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("BroadWorksAnywhere/Location/" + locationName, content,
				userName, userEmail, pass, serverName);
	}

	public static void setCallForwardingAlways(CallForwardingAlways cfa,
											   String userName, String userEmail, String pass,
											   String serverName) throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(cfa);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("CallForwardingAlways", content, userName, userEmail,
				pass, serverName);
	}

	public static void setCallForwardingBusy(CallForwardingBusy cfb,
											 String userName, String userEmail, String pass,
											 String serverName) throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(cfb);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("CallForwardingBusy", content, userName, userEmail, pass,
				serverName);
	}

	public static void setCallForwardingNoAnswer(CallForwardingNoAnswer cfna,
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(cfna);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("CallForwardingNoAnswer", content, userName, userEmail,
				pass, serverName);
	}

	public static void setDoNotDisturb(DoNotDisturb dnd, String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(dnd);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("DoNotDisturb", content, userName, userEmail, pass, serverName);
	}

	public static void setRemoteOffice(RemoteOffice ro, String userName,
			String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(ro);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("RemoteOffice", content, userName, userEmail, pass, serverName);
	}

	public static void setSimultaneousRingPersonal(SimultaneousRingPersonal srp,
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		String content = "";

		try {
			content = XsiSerializer.serialize(srp);
		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		}

		setToServer("SimultaneousRingPersonal", content, userName, userEmail,
				pass, serverName);
	}

	/**
	 *
	 * @param serverString
	 * @param content
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @param serverName
	 * @throws BroadWorksException
	 */
	private static void setToServer(String serverString, String content,
			String userName, String userEmail, String pass, String serverName)
			throws BroadWorksException {

		// Every set* operation PUTs the full serialized object to "/services/<serverString>".
		String xsiURL = createXsiUrl(serverString, userName, userEmail,
				serverName);

		xsiPUTConnection(xsiURL, content, userName, userEmail, pass);
	}

	/**
	 * Create a CpcHttpConnection with the supplied url and perform an HTTP DELETE operation
	 * without content.
	 * @param urlStr
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @throws BroadWorksException
	 */
	private static void xsiDELETEConnection(String urlStr, String userName, String userEmail,
			String pass) throws BroadWorksException {

		CpcHttpConnection urlConnection = null;
		try {

			URL url = new URL(urlStr);
			urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);

			Log.d(TAG, "Sent to Broadsoft server: ");
			Log.d(TAG, "xsiURL = " + urlStr);

			// The returned connection is the one that carries the request and response. It is
			// reassigned so that handleHttpResponse reads it and the finally block disconnects it.
			urlConnection = HttpBasicUtility.handleHttpAuthentication(
					urlConnection, userName, pass, "DELETE", 0, null, false,
					false, null);

			// Any response body is discarded; only a failure, raised as an exception, matters to
			// DELETE callers.
			handleHttpResponse(urlConnection);

		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * Create a CpcHttpConnection with the supplied url and perform an HTTP GET operation
	 * without content.
	 * @param urlStr
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @return the xml String retrieved from the connection.
	 * @throws BroadWorksException
	 */
	private static String xsiGETConnection(String urlStr, String userName, String userEmail,
			String pass) throws BroadWorksException {

		CpcHttpConnection urlConnection = null;
		try {

			URL url = new URL(urlStr);
			urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);

			Log.d(TAG, "Sent to Broadsoft server: ");
			Log.d(TAG, "xsiURL = " + urlStr);

			// The boolean flags differ between the four verbs; each call site passes its own
			// combination.
			urlConnection = HttpBasicUtility.handleHttpAuthentication(
					urlConnection, userName, pass, "GET", 0, null, true, false,
					null);

			return handleHttpResponse(urlConnection);

		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * Create a CpcHttpConnection with the supplied url and POST content. Perform an HTTP POST
	 * operation on the supplied xml data to the specified url.
	 * @param urlStr
	 * @param content
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @throws BroadWorksException
	 */
	private static void xsiPOSTConnection(String urlStr, String content, String userName, String userEmail,
			String pass) throws BroadWorksException {

		CpcHttpConnection urlConnection = null;
		try {
			URL url = new URL(urlStr);

			urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);

			// POST and PUT log the full request body at debug level; GET and DELETE log only the
			// URL.
			Log.d(TAG, ">>>>>>>>>>>> Sent to Broadsoft server:");
			Log.d(TAG, "xsiURL = " + urlStr);
			Log.d(TAG, "Content = " + content);

			// The content is passed here as the request body; 0 and null are the same for all four
			// verbs.
			urlConnection = HttpBasicUtility.handleHttpAuthentication(
					urlConnection, userName, pass, "POST", 0, null, true, true,
					content);
			
			handleHttpResponse(urlConnection);

		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * Create a CpcHttpConnection with the supplied url and content. Perform an HTTP PUT
	 * operation on the supplied xml data to the specified url.
	 * @param urlStr
	 * @param xmlData
	 * @param userName
	 * @param userEmail
	 * @param pass
	 * @throws BroadWorksException
	 */
	private static void xsiPUTConnection(String urlStr, String xmlData, String userName, String userEmail,
								 String pass) throws BroadWorksException {

		CpcHttpConnection urlConnection = null;
		try {
			URL url = new URL(urlStr);

			urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);

			Log.d(TAG, ">>>>>>>>>>>> Sent to Broadsoft server:");
			Log.d(TAG, "xsiURL = " + urlStr);
			Log.d(TAG, "Content = " + xmlData);

			urlConnection = HttpBasicUtility.handleHttpAuthentication(
					urlConnection, userName, pass, "PUT", 0, null, false, true,
					xmlData);

			handleHttpResponse(urlConnection);

		} catch (Exception e) {
			throw new BroadWorksException(e.getMessage());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
