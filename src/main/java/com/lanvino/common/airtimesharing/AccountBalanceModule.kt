/*
 * Fetches and stores account balance information over HTTP, along two independent paths. The
 * airtime-sharing path builds a per-account HTTPS URL, performs a GET inside an RxJava Single on
 * the io scheduler, and maps the buffered response to a string and then through a SAX handler into
 * AirTimeSharingData. The Phytter path posts the account's credentials as a form to a global URL
 * and turns the first response line into an integer string, returning an empty string on any
 * failure. Results are kept in the account's Points setting through the store and clear methods.
 */
package com.lanvino.common.airtimesharing

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.utils.AccountsLog
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.mdm.Factories
import com.lanvino.common.util.LocalString
import com.lanvino.common.util.http.HttpBasicUtility
import com.lanvino.common.util.http.v2.CpcHttpConnection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.helpers.DefaultHandler

class AccountBalanceModule(val context: Context,
                           val setting: Settings) {

    private val TAG = "AccountBalanceModule"

    /**
     * True only when the global feature flag, the per-account flag and the presentation flag are
     * all set; any one false disables the feature.
     */
    fun isFullEnabledAirtimesharing(account: Account) =
            setting.getBool(ESetting.FeatureAccountBalance)
                    && account.getBool(EAccountSetting.FeatureAccountBalanceAcc)
                    && setting.getBool(ESetting.AccountBalancePresentation)

    @SuppressLint("RxSubscribeOnError", "RxLeakedSubscription")
    fun updateAccountPoints(account: Account) {
        // The request runs on the io scheduler set inside the observable, and the callbacks run on
        // the Android main thread; failures are only logged.
        getAirTimeSharingObservable(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    storeAccountPoints(account, "test","1")
                }, { error ->
                    Log.e(TAG, "Unable to update account balance", error)
                })
    }

    /**
     * Joins the two values with one space, so points "120" and currency "EUR" are stored as "120
     * EUR".
     */
    fun storeAccountPoints(account: Account, points: String, currency: String) {
        account.data.set(EAccountSetting.Points, points + " " + currency)
    }


    fun clearAccountPoints(account: Account) {
        // Resets to a bare "0" with no currency part, unlike the format written by
        // storeAccountPoints.
        account.data.set(EAccountSetting.Points, "0")
    }

    fun getFormattedPoints(amount: String, currency: String): String {
        // Amount "5" with currency "USD" gives "  -  5 USD", with two spaces on each side of the
        // dash.
        return "  -  " + amount + " " + currency
    }

    private fun generateUrlForRequest(account: Account): String {
        val serverUrl = account.getStr(EAccountSetting.AccountBalanceUrl)
        val userName = account.getStr(EAccountSetting.UserName)
        // Replaces every literal ${username} placeholder in the configured template with the
        // account's user name; a template without the placeholder passes through unchanged.
        val urlReplacedUserName = serverUrl.replace("\${username}", userName)
        return LocalString.getBrandedString(context, urlReplacedUserName)
    }

    private fun triggerRequest(account: Account): HttpsURLConnection {
        val url = URL(generateUrlForRequest(account))
        // A URL that does not open an HTTPS connection makes this cast throw ClassCastException,
        // which reaches subscribers as an error.
        val connection = url.openConnection() as HttpsURLConnection
        connection.allowUserInteraction = false
        connection.instanceFollowRedirects = true
        connection.requestMethod = "GET"
        // Only opens the connection; the caller reads the response code and body.
        connection.connect()

        return connection
    }

    fun getAirTimeSharingObservable(account: Account): Single<AirTimeSharingData?> {
        return Single
                .fromCallable {
                    // Because of subscribeOn below, the blocking connect and read run on an io
                    // thread at subscription time.
                    val connection = triggerRequest(account)
                    try {
                        val responseCode = connection.responseCode
                        // Any status other than 200 becomes an exception, so the Single ends in
                        // onError and the parsing steps are skipped.
                        if (responseCode != HttpsURLConnection.HTTP_OK) {
                            connection.errorStream?.close()
                            throw Exception("Error performing HTTP post request for get account balance data$connection")
                        }
                        // The body is copied fully into memory before the finally block
                        // disconnects, so the later map steps can still read it.
                        val body: InputStream = ByteArrayInputStream(connection.inputStream.use { it.readBytes() })
                        return@fromCallable body
                    } finally {
                        // Runs on both the success and error paths, so the connection is released
                        // even when an exception is thrown.
                        connection.disconnect()
                    }
                }
                .subscribeOn(Schedulers.io())
                .map(this::parsedInputStream) // Convert the input stream to an XML string
                .map(this::parseResultToAirtimeSharingData) // Convert the XML string to AirtimeSharingData object
    }

    /**
     * Reads the input stream and returns its content as a string.
     * Closes the input stream after reading.
     *
     * @param result Input stream to read.
     * @return Content of the input stream as a string.
     */
    private fun parsedInputStream(result: InputStream) =
            result.bufferedReader(Charsets.UTF_8).use { it.readText() }

    /**
     * Parses the provided XML result into an AirTimeSharingData object using a SAX parser.
     * The AirTimeSharingData object is populated with data from the XML within a try-catch block.
     * If a parsing error occurs, it is logged and null is returned.
     *
     * @param xml The XML string to be parsed.
     * @return An AirTimeSharingData object containing the parsed data, or null if an exception occurs during parsing.
     */
    private fun parseResultToAirtimeSharingData(xml: String): AirTimeSharingData? {
        try {
            val airtimeSharingData = AirTimeSharingData()
            val parser = SAXParserFactory.newInstance().newSAXParser()
            val xmlReader = parser.xmlReader
            val handler: DefaultHandler = AirTimeSharingDataHandler(airtimeSharingData)
            xmlReader.contentHandler = handler
            // The string is encoded back to UTF-8 bytes because the SAX parser reads from a
            // stream; the handler fills airtimeSharingData as parsing proceeds.
            parser.parse(ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8)), handler)
            return airtimeSharingData
        } catch (e: Exception) {
            // Any parser setup or parse failure is logged here and results in null instead of an
            // exception.
            Log.i(TAG, "Airtimesharing data is null ")
            e.printStackTrace()
            return null
        }
    }

    /*======================================
    Phytter
    ======================================*/
    fun isPhytterFeature() = setting.getBool(ESetting.FeatureAccountPoints)

    /**
     * The credentials are read when the Single is subscribed, on the io thread, not when the
     * Single is built.
     */
    fun getPhytterObservable(account: Account): Single<String> =
            Single
                    .fromCallable {
                        val userName = account.getStr(EAccountSetting.UserName)
                        val password = account.getStr(EAccountSetting.Password)
                        getPhytterPoints(userName, password)
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * Returns the points as a string, or "" when the server answers with a non-200 status, when
     * any exception occurs, or when the body cannot be read as an integer.
     */
    fun getPhytterPoints(username: String, password: String): String {
        var result: String = ""
        // The URL comes from the global settings singleton for the context, not from the injected
        // setting or from the account.
        val phytterServerUrl: String? = Settings.get(context).getStr(ESetting.PhytterBalanceUrl)
        AccountsLog.d(TAG, "getPhytterPoints() called, Phytter server URL = $phytterServerUrl")
        var connection: CpcHttpConnection? = null
        try {
            // Start HTTP POST connection
            val handle = URL(phytterServerUrl)
            // Construct the URL base on the input parameters
            var paramsString: String? = null
            // With an empty user name no form body is built, so the POST is sent without output or
            // a content type.
            if (!TextUtils.isEmpty(username)) {
                // Create a hash map of URL name value pairs and then convert to required HTTP callback request format
                val nameValuePairs: MutableMap<String?, String?> = HashMap<String?, String?>(2)
                nameValuePairs.put("username", username)
                nameValuePairs.put("password", password)
                paramsString = HttpBasicUtility.getQuery(nameValuePairs)
            }
            // The non-null assertion throws if the factory returns null; the catch below turns
            // that into an empty result.
            connection = Factories.getHttpClientFactory().newHttpConnection(handle)!!
            connection.setRequestMethod("POST")
            // Both timeouts are 10 * 1000 ms, which is 10 seconds each.
            connection.setConnectTimeout(10 * 1000)
            connection.setReadTimeout(10 * 1000)
            connection.setDoInput(true)
            if (null != paramsString) { // If the URL parameters are valid, set up and use the output stream to send the
                // name value pairs to the server
                connection.setDoOutput(true)
                connection.setRequestProperty("content-type", "application/x-www-form-urlencoded")
                val output = connection.getOutputStream()
                HttpBasicUtility.writeToOutputStream(output, paramsString)
            }
            // The form body is written before connect is called and the response code is read.
            connection.connect()
            // Determine the returned response code
            val response = connection.getResponseCode()
            if (response != HttpURLConnection.HTTP_OK) {
                AccountsLog.e(TAG, "getPhytterPoints() - Unable to connect to server, status code = $response")
                return result
            }
            val inputStream: InputStream = connection.getInputStream()
            result = readPhytterPoints(inputStream)
            // Close the streams and the connection
            connection.disconnect()
            // Setting the reference to null keeps the finally block from disconnecting a second
            // time.
            connection = null
        } catch (exception: Exception) {
            AccountsLog.e(TAG, "getPhytterPoints() - Error performing HTTP POST request", exception)
        } finally {
            if (null != connection) {
                connection.disconnect()
                connection = null
            }
        }
        return result
    }

    private fun readPhytterPoints(inputStream: InputStream): String {
        var result: String = ""
        try {
            // Reads only the first line, using the platform default charset; the stream is not
            // closed here, and the caller disconnects the connection afterwards.
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val pointsStr: String? = bufferedReader.readLine()
            // Parsing and printing again normalizes the value, so "0042" becomes "42". An empty
            // body yields a null line, which parseInt rejects with NumberFormatException, so the
            // result stays "".
            val pointsInt = Integer.parseInt(pointsStr)
            result = Integer.toString(pointsInt)
        } catch (exception: IOException) {
            AccountsLog.e(TAG, "readPhytterPoints - Error reading phytter points balance form server", exception)
        } catch (exception: NumberFormatException) {
            AccountsLog.e(TAG, "readPhytterPoints - Error parsing phytter points to integer", exception)
        }
        AccountsLog.d(TAG, "readPhytterPoints() result = $result")
        return result
    }
}
