/*
 * Runs one HTTP request on a background thread and reports the result to an observer through a
 * Handler bound to the Looper of the thread that built the operation. The caller sets an observer,
 * an optional body as a file or a string, and optional credentials, then calls sendRequest.
 * sendRequest maps the operation type to an HTTP method and starts a thread that runs run(). run
 * chooses credentials and calls manageConnection, which first sends a bodiless request to get an
 * authorization challenge, then opens a second connection with the authorization header and the
 * body. The outcome goes back as a Handler message, and the handler cancels the operation before
 * calling the observer.
 */
package com.lanvino.common.util.http.sendlog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.BriaHttpError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.EHttpOperationType;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpOperation implements Runnable {
    private static final String TAG = "HttpOperation";
    
    private static final String THREAD_NAME = "LOG_THREAD";

    private static final String HEADER_ACCEPT = "Accept";
    private static final int HTTP_CONNECTION_TIMEOUT = 10 * 1000;
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";
    private static final String NO_CACHE = "no-cache";
    private static final int MSG_HTTP_FINISHED = 1;
    private static final int MSG_HTTP_ERROR = 2;

    /**
     * Counter shared by all instances; each constructor increments it first, so the first
     * operation gets id 1, the next id 2, and so on.
     */
    private static int smTransactionId = 0;

    private Thread mThread;
    private CpcHttpConnection mConnection;
    private int mTransactionId;
    private boolean mTransactionCanceled;
    private EHttpOperationType mType;
    private String mUrl;
    private String mHttpMethod = ""; 
    private IHttpOperationObserver mObserver;
    private File mRequestBodyFile;
    private String mRequestBodyData;
    private String mUserDataString;
    private String mHttpUserAgent;
    private String mPostUser4Simplified;
    private String mPostPass4Simplified;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so HttpOperation must be
     * created on a thread that has one, and observer callbacks run there rather than on the worker
     * thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // If cancel() ran before the message arrived, the callback is suppressed;
            // mTransactionCanceled is never reset, so later messages for this instance are dropped
            // here too.
            if (mTransactionCanceled) {
                Log.i(TAG, "handleMessage - transaction canceled");
            } else {
                // Marking the operation canceled before notifying means any second message for
                // this instance is logged and dropped.
                cancel();

                if (mObserver == null) {
                    Log.i(TAG, "handleMessage - observer is null");
                    return;
                }

                switch (msg.what) {
                case MSG_HTTP_FINISHED:
                    mObserver.onHttpOperationSucceeded(HttpOperation.this);
                    break;
                case MSG_HTTP_ERROR:
                    // On the missing-credentials path in run, the message carries no obj, so the
                    // observer receives a null error.
                    mObserver.onHttpOperationFailed(HttpOperation.this, (BriaHttpError) msg.obj);
                    break;
                }
            }
        }
    };

    public HttpOperation(EHttpOperationType type, String url, String httpUserAgent) {
        smTransactionId++;
        mTransactionId = smTransactionId;
        mType = type;

        // Spaces in the URL are replaced with %20
        url = url.replaceAll(" ", "%20");
        mUrl = url;
        
        mHttpUserAgent = httpUserAgent;
    }

    /**
     * The loop always makes two connections. Pass one sends headers only and connects, then builds
     * the authorization value from that response. Pass two disconnects the first, opens a new
     * connection with that header and the body, and breaks. mConnection is left holding the second
     * connection for run to read and disconnect.
     */
    private void manageConnection(String userName, String userPassword)
            throws IOException {
        URL url = new URL(mUrl);
        String authorizationRequest = "";
        boolean isFirstRequest = true;
        do {
            if (mConnection != null) {
                mConnection.disconnect();
            }

            mConnection = Factories.getHttpClientFactory().newHttpConnection(url);
            // Passing false means that for an https URL a custom socket factory is installed
            // without allowing self-signed certificates, and the hostname verifier is left
            // unchanged; http URLs are untouched.
            mConnection.setCustomCpcCertValidation(false);

            // configure connection
            mConnection.setRequestMethod(this.mHttpMethod);
            mConnection.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
            mConnection.setReadTimeout(HTTP_CONNECTION_TIMEOUT);
            mConnection.setDoInput(true);
            mConnection.setRequestProperty("user-agent", mHttpUserAgent);
            mConnection.setRequestProperty(HEADER_ACCEPT, "text/plain");
            mConnection.setRequestProperty(HEADER_CACHE_CONTROL, NO_CACHE);
            mConnection.setRequestProperty("content-type", "text/plain");
            // Empty on the first pass; if the challenge step yields an empty value, the second
            // request is also sent without this header.
            if (!TextUtils.isEmpty(authorizationRequest)) {
                mConnection.setRequestProperty("authorization", authorizationRequest);
            }

            // the first request only obtains the authorization challenge, the second one sends the body
            if (!isFirstRequest) manageEntity();

            mConnection.connect();

            if (!isFirstRequest) break;
            isFirstRequest = false;

            // Computed from the first connection's response and the given credentials; it is
            // applied on the next pass.
            authorizationRequest = HttpBasicUtility.getAuthorizationRequest(mConnection, userName,
                    userPassword);
        } while (true);
    }

    /**
     * Writes a body only for POST, PUT and simplified POST, and only when a file or string is set;
     * when both are set, the file wins.
     */
    private void manageEntity() throws IOException {
        if ((mType != EHttpOperationType.EHttpPost) && (mType != EHttpOperationType.EHttpPut)
                && (mType != EHttpOperationType.EHttpPost4Simplified)) {
            return;
        }

        if ((mRequestBodyFile == null) && (mRequestBodyData == null)) {
            return;
        }

        mConnection.setDoOutput(true);

        if (mRequestBodyFile != null) {
            String fileName = mRequestBodyFile.getName();
            String mimeType = HttpURLConnection.guessContentTypeFromName(fileName);
            mConnection.setRequestProperty("Connection", "Keep-Alive");
            // This adds a content-type value beside the text/plain set earlier;
            // guessContentTypeFromName returns null for unrecognized extensions.
            mConnection.addRequestProperty("content-type", mimeType);

            DataOutputStream dataOutputStream = new DataOutputStream(mConnection.getOutputStream());
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(mRequestBodyFile);

                // Buffer size is clamped to 1..4096: a 100-byte file gets 100, a 10 KB file 4096,
                // and available() of 0 still gives 1 so read can make progress.
                int bufferSize = Math.max(1, Math.min(fileInputStream.available(), 4096));
                int bytesRead;
                byte[] buffer = new byte[bufferSize];

                // copy the file into the request body
                while ((bytesRead = fileInputStream.read(buffer, 0, bufferSize)) != -1) {
                    dataOutputStream.write(buffer, 0, bytesRead);
                }

                dataOutputStream.flush();
            } finally {
                // Nested finally blocks close the file stream even if closing the request stream
                // throws.
                try {
                    dataOutputStream.close();
                } finally {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                }
            }
        } else {
            mConnection.addRequestProperty("content-type", "text/plain");
            HttpBasicUtility.writeToOutputStream(mConnection.getOutputStream(), mRequestBodyData);
        }
    }

    /**
     * Logs the exception and reports its localized message as the error description.
     */
    private void sendErrorMessage(int responseCode, Exception exception) {
        Log.e(TAG, "Http client exception", exception);
        this.sendErrorMessage(responseCode, exception.getLocalizedMessage());
    }

    /**
     * Wraps the code and description in an error object and posts it to the handler for delivery
     * on the observer's thread.
     */
    private void sendErrorMessage(int responseCode, String responseMessage) {
        BriaHttpError httpError = new BriaHttpError(responseCode);
        httpError.setDescription(responseMessage);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_ERROR, 0, 0, httpError));
    }

    /**
     * Clearing mThread stops run's loop if it has not yet entered the loop; the flag makes the
     * handler drop any pending result.
     */
    public void cancel() {
        mThread = null;
        mTransactionCanceled = true;
    }

    public int getTransactionId() {
        return mTransactionId;
    }

    public String getUserDataString() {
        return mUserDataString;
    }

    @Override
    public void run() {
        // Compared with mThread so that a cancel() that lands before the loop skips the request
        // entirely.
        Thread myThread = Thread.currentThread();
        boolean firstRun;
        String authorizationUser;
        // Default password for every type except simplified POST, which must supply its own.
        String authorizationPassword = "<LOG_UPLOAD_PASSWORD>";

        if (mType == EHttpOperationType.EHttpPost4Simplified) {
            if (TextUtils.isEmpty(mPostUser4Simplified) || TextUtils.isEmpty(mPostPass4Simplified)) {
                Log.e(TAG, "POST username and password for simplified client logs are empty");
                mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_ERROR, 0, 0));
                return;
            } else {
                authorizationUser = mPostUser4Simplified;
                authorizationPassword = mPostPass4Simplified;
            }
        } else {
            authorizationUser = "bria";
        }

        firstRun = true;
        // firstRun makes the body execute at most once; the thread check skips it if the operation
        // was canceled or restarted.
        while ((mThread == myThread) && firstRun) {
            firstRun = false;
            try {
                Log.d(TAG, "Executing http request, type " + mType);
                manageConnection(authorizationUser, authorizationPassword);

                int responseCode = mConnection.getResponseCode();
                Log.d(TAG, "Http response code: " + responseCode);

                // Any code below 300 counts as success; for example, 401 is posted as an error
                // with code 401 and an empty description.
                if (responseCode < 300) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_FINISHED));
                } else {
                    sendErrorMessage(responseCode, "");
                }
            } catch (IOException e) {
                // I/O failures are reported with code 1002, and any other exception with code 0.
                sendErrorMessage(1002, e);
            } catch (Exception e) {
                sendErrorMessage(0, e);
            } finally {
                if (mConnection != null) {
                    mConnection.disconnect();
                }
            }
        }
    }

    /**
     * Returns false without starting anything when there is no observer, the URL is empty, a
     * thread is already running, or the type has no method; otherwise it starts a thread named,
     * e.g., "LOG_THREAD 3".
     */
    public boolean sendRequest() {
        Log.d(TAG, "sendRequest - " + mType);
        if ((this.mObserver == null) || TextUtils.isEmpty(mUrl)) {
            return false;
        }

        if (mThread != null) { // we are already in progress...
            return false;
        }

        switch (mType) // choose the HTTP method
        {
        case EHttpUnknown:
            return false;
        case EHttpGet:
            mHttpMethod = "GET";
            break;
        case EHttpPost4Simplified: // uses same logic as simple post, both have POST method
        case EHttpPost:
            mHttpMethod = "POST";
            break;
        case EHttpPut:
            mHttpMethod = "PUT";
            break;
        case EHttpHead:
            mHttpMethod = "HEAD";
            break;
        case EHttpMakeDir:
            mHttpMethod = "MKCOL";
            break;
        default:
            return false;
        }

        mThread = new Thread(this);
        mThread.setName(THREAD_NAME + " " + mTransactionId);
        mThread.start();
        return true;
    }

    public void setObserver(IHttpOperationObserver observer) {
        mObserver = observer;
    }

    public void setPostUsernameAndPass(String username, String password) {
        mPostUser4Simplified = username;
        mPostPass4Simplified = password;
    }

    public void setRequestBodyData(String requestBodyData) {
        mRequestBodyData = requestBodyData;
    }

    public void setRequestBodyFile(File requestBodyFile) {
        mRequestBodyFile = requestBodyFile;
    }

    public void setUserDataString(String userDataString) {
        mUserDataString = userDataString;
    }
}
