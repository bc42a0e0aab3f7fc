package com.lanvino.common.controller.collaboration.utils.matcher;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import com.lanvino.common.util.Log;

/**
 * Controller that takes care of participant background photo loading
 */

public class ParticipantMatcher implements OnParticipantMatchedListener {
    private static final String TAG = "ParticipantMatcher";
    private LruCache<MatcherKey, ParticipantMatch> mCache;
    private Handler mUiHandler;
    private Handler mWorkerHandler;
    private HandlerThread mWorkerThread;
    private OnParticipantMatchedListener mListener;
    private Context mContext;

    /**
     * Construct participant matcher
     * @param size The maximum size of the {@code LruCache} or 0 to disable the cache
     * @param context Required application context, keep in mind that ideally, this shouldn't be an activity context
     */
    public ParticipantMatcher(@IntRange(from = 0) int size, @NonNull Context context) {
        // A size of 0 leaves mCache null. Every cache access below checks for that and then skips
        // storing or finding anything.
        if (size > 0) {
            mCache = new LruCache<>(size);
        }
        //keeping the application context might cause memory leak if the context is an Activity
        mContext = context;
        //match results are delivered on the UI thread
        mUiHandler = new Handler(Looper.getMainLooper());
        //create new worker thread for photo loading
        mWorkerThread = new HandlerThread("ParticipantMatcher_Thread");
        // The thread has to be started before getLooper(), which returns null for a thread that is
        // not running.
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
    }

    /**
     * Finish matcher, stop worker thread and clear cached photos
     * Do not use this matcher after this method has been called
     * @return boolean Return <code>true</code> if the handler message loop
     *  has been terminated as a result of this call, otherwise <code>false</code>
     */
    public boolean finish() {
        // Queued tasks are dropped so none starts after finish. A task already running still posts
        // its result to onParticipantMatched, where the null cache and listener make it do
        // nothing.
        mWorkerHandler.removeCallbacksAndMessages(null);
        mWorkerHandler = null;
        boolean result = mWorkerThread.quit();
        mUiHandler = null;
        if (mCache != null) {
            mCache.evictAll();
            mCache = null;
        }
        mContext = null;
        mListener = null;
        return result;
    }

    /**
     * Retrieve cached match for given key
     *
     * @param key The key, it should contain ONLY ONE of sipNumber and xmppJid
     *
     * @return Cached match or <code>null</code> if no match cached so far
     */
    @CheckResult
    public ParticipantMatch getMatchedInfo(@NonNull MatcherKey key) {
        if (mCache == null) {
            return null;
        }

        // Lookup order is the exact key, then a key holding only the SIP number, then one holding
        // only the XMPP JID. This lets a key with both fields hit an entry stored under a
        // single-field key.
        ParticipantMatch match = mCache.get(key);
        if (match == null && null != key.sipNumber) {
            MatcherKey sipKey = new MatcherKey();
            sipKey.sipNumber = key.sipNumber;
            match = mCache.get(sipKey);
        }
        if (match == null && null != key.xmppJid) {
            MatcherKey xmppKey = new MatcherKey();
            xmppKey.xmppJid = key.xmppJid;
            match = mCache.get(xmppKey);
        }

        return match;
    }

    /**
     * Load photo in background using the given key
     *
     * @param key The key, it should contain ONLY ONE of sipNumber and xmppJid
     *
     * @return Will return <code>true</code> if the task was posted, <code>false</code> if no listener is set
     */
    public boolean loadParticipantInfo(@NonNull MatcherKey key, @NonNull String defaultName) {
        // A missing listener returns false, while the finished-matcher and empty-key cases below
        // throw.
        if (mListener == null) {
            Log.w(TAG, "Cannot do buddy matching, listener needs to be set prior to this call");
            return false;
        }

        // After finish() the handlers are null. This reports that case directly instead of failing
        // later with a NullPointerException.
        if (mUiHandler == null ||
            mWorkerHandler == null ||
            mWorkerThread == null ||
            mWorkerThread.isInterrupted()) {

            throw new RuntimeException("Cannot load participant info after #finish() has been called");
        }
        // A key with neither field could never match a buddy or a contact.
        if (key.sipNumber == null && key.xmppJid == null) {
            throw new RuntimeException("Cannot use the given key without sipNumber or xmppJid assigned");
        }

        // This matcher is passed as the task's listener, so every result is cached here before it
        // reaches mListener.
        ParticipantMatcherTask participantMatcherTask = new ParticipantMatcherTask(
            key,
            mContext,
            mUiHandler,
            this,
            defaultName);
        Log.d(TAG, "Starting worker for participant " + defaultName);
        mWorkerHandler.post(participantMatcherTask);
        return true;
    }

    @Override
    public void onParticipantMatched(@NonNull ParticipantMatch match) {
        // Called on the UI thread through the task's handler post. The entry is stored under
        // match.key, the same key given to loadParticipantInfo.
        Log.d(TAG, "Matched " + match.key + " to " + match);
        if (mCache != null) {
            mCache.put(match.key, match);
        }
        //if listener is not assigned we just cache it
        if (mListener != null) {
            mListener.onParticipantMatched(match);
        }
    }

    /**
     * Set listener that will handle match found events
     * @param listener The listener
     */
    public void setListener(@Nullable OnParticipantMatchedListener listener) {
        mListener = listener;
    }

    /**
     * Stop the matcher from operating
     * @param clearCache Clear so far stored data
     */
    public void stop(boolean clearCache) {
        // Remove all pending posts of matcher runnable.
        mWorkerHandler.removeCallbacksAndMessages(null);
        // The worker thread keeps running, so the matcher stays usable. A task already in progress
        // is not removed and still delivers and caches its result.
        if (clearCache && mCache != null) {
            mCache.evictAll();
        }
    }
}
