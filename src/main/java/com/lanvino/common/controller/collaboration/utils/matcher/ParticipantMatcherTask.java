/*
 * Resolves one participant key into a ParticipantMatch on the worker thread that
 * ParticipantMatcher posts it to. run() looks up a buddy by the key's xmppJid and a contact by its
 * sipNumber, then picks the display name (contact over buddy over fallback) and the photo (contact
 * photo over buddy avatar). Between the steps it checks the thread's interrupt flag and, if set,
 * reports what it has so far. The result is always posted through the given handler, and clear()
 * then drops every reference, so each instance is meant to run once.
 */
package com.lanvino.common.controller.collaboration.utils.matcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.BitmapUtils;
import com.lanvino.common.util.Log;

import java.io.InputStream;
import java.util.Collection;

/**
 * Task that will fetch the buddy and contact data
 * It will also handle bitmap resolving
 *
 */
public class ParticipantMatcherTask implements Runnable {
    private static final String TAG = "ParticipantMatcherTask";
    private MatcherKey mKey;
    private Context mContext;
    private Handler mHandler;
    private OnParticipantMatchedListener mListener;
    /** Inserted in case other things fail to return a display name */
    private String mFallbackName;
    private int mPhotoSize;
    private long mStartTime;

    /**
     * The listener may be null, in which case the posted result is simply dropped;
     * ParticipantMatcher passes itself here so results reach its cache.
     */
    public ParticipantMatcherTask(
        @NonNull MatcherKey key,
        @NonNull Context context,
        @NonNull Handler handler,
        @Nullable OnParticipantMatchedListener listener,
        @NonNull String defaultDisplayName) {

        mKey = key;
        mContext = context;
        mHandler = handler;
        mListener = listener;
        mPhotoSize = context.getResources().getDimensionPixelSize(R.dimen.generic_thumbnail_size);
        mFallbackName = defaultDisplayName;
    }

    private void clear() {
        mKey = null;
        mContext = null;
        mListener = null;
        mHandler = null;
        mFallbackName = null;
    }

    /**
     From Android Developer documentation:
     'The usual situation is that you can use openInputStream() with a Uri
     if you have Uri in your hands, or openAssetFileDescriptor().
     These methods work for all three kinds of URI schemes you would see.'
     */
    private Bitmap loadContactThumbnail(Uri contactUri) {
        Log.d(TAG, "Starting contact photo loading");
        /*
         We try to openInputStream(contactUri); the stream is closed when done
         */
        try (InputStream input = mContext.getContentResolver().openInputStream(contactUri)) {
            // openInputStream can return null rather than throw; that case falls through to the
            // final log and returns null, as does any decode failure caught below.
            if (input != null) {
                Log.d(TAG, "Contact photo: decoding stream");
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                if (bitmap == null) {
                    throw new Exception("Photo stream loading failed, photo is null");
                }
                return BitmapUtils.INSTANCE.cropToCircle(bitmap);
            }
        } catch (Exception e) {
            Log.d(TAG, "Contact photo thumbnail not loaded " + contactUri + ": " + e.toString());
        }
        Log.d(TAG, "Contact photo not loaded due to an error");

        return null;
    }

    private void notifyMatcherListener(@NonNull final ParticipantMatch match) {
        // The listener is copied into a final local because clear() nulls mListener right after
        // this call, before the posted runnable runs on the handler's thread.
        final OnParticipantMatchedListener listener = mListener;
        // Once clear() has run, mHandler is null and nothing is posted.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onParticipantMatched(match);
                    }
                }
            });
        }
    }

    private void startTimer() {
        mStartTime = System.currentTimeMillis();
    }

    private void stopTimer(@NonNull String tag) {
        long currentTime = System.currentTimeMillis();
        // Each stop also resets the start, so consecutive stopTimer calls measure separate
        // segments; the elapsed time is only logged in debug mode.
        long elapsed = currentTime - mStartTime;
        if (ClientConfig.get().isDebugMode()) {
            String msg = tag + " took " + elapsed + "ms";
            Log.d(TAG, msg);
        }
        mStartTime = currentTime;
    }

    public Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path clippingPath = new Path();
        float floatWidth = (float) width;
        float floatHeight = (float) height;
        // Example: a 100x80 bitmap gives centre (49.5, 39.5) and radius 40, so the circle touches
        // the shorter edges and the corners are clipped away.
        float cx = (floatWidth - 1) / 2;
        float cy = (floatHeight - 1) / 2;
        float radius = Math.min(floatWidth, floatHeight) / 2;
        clippingPath.addCircle(cx, cy, radius, Path.Direction.CCW);
        canvas.clipPath(clippingPath);
        // Source and destination rectangles are the same size, so the bitmap is copied unscaled
        // into the clipped canvas.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        System.gc();
        return output;
    }

    @Override
    public void run() {
        //if thread is interrupted report only the fallback name
        if (Thread.currentThread().isInterrupted()) {
            // An interrupt before any lookup yields a match with only the key and fallback name.
            notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
            clear();
            return;
        }
        startTimer();
        Collection<Buddy> allBuddies = BriaGraph.INSTANCE.getBuddies().getAllBuddies();
        Buddy buddy = ParticipantMatcherTaskKt.INSTANCE.tryFindBuddyByAddress(allBuddies, mKey.xmppJid);
        stopTimer("Buddy search for " + mKey.xmppJid);
        //again cut the search if thread is interrupted
        if (Thread.currentThread().isInterrupted()) {
            notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
            clear();
            return;
        }
        startTimer();
        // blockingGet on an empty Maybe returns null, which is how a missing contact reaches the
        // null check below.
        Contact contact = BriaGraph.INSTANCE.getContactsApi().getContact()
            .byNumber(String.valueOf(mKey.sipNumber))
            .asMaybe()
            .blockingGet();
        stopTimer("Contact search for " + mKey.sipNumber);
        //and again cut the search if thread is interrupted
        if (Thread.currentThread().isInterrupted()) {
            notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
            clear();
            return;
        }
        if (Thread.currentThread().isInterrupted()) {
            notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
            clear();
            return;
        }
        // Names are applied in order, each overwriting the last when non-blank after trimming: the
        // fallback, then the buddy's, then the contact's. Example: buddy "  Ann ", contact "   "
        // gives "Ann".
        String displayName = mFallbackName;
        Bitmap finalPhoto = null;

        if (buddy != null) {
            Log.d(TAG, "Checking buddy display name and buddy photo: " + buddy.getDisplayName());

            if (buddy.getDisplayName() != null &&
                !buddy.getDisplayName().trim().isEmpty()) {

                displayName = buddy.getDisplayName().trim();
            }
            // The buddy avatar is only a provisional photo; a loaded contact photo replaces it
            // further down.
            if (buddy.getAvatarIcon() != null) {
                finalPhoto = BitmapUtils.INSTANCE.cropToCircle(buddy.getAvatarIcon());
            }
        }
        if (Thread.currentThread().isInterrupted()) {
            // From here on, an interrupt reports the name chosen so far but no contact, buddy or
            // photo.
            notifyMatcherListener(new ParticipantMatch(mKey, displayName));
            clear();
            return;
        }
        if (contact != null) {
            Log.d(TAG, "Checking contact display name and contact photo: " + contact.getDisplayName());
            if (contact.getDisplayName() != null &&
                !contact.getDisplayName().trim().isEmpty()) {

                displayName = contact.getDisplayName().trim();
            }
            if (Thread.currentThread().isInterrupted()) {
                notifyMatcherListener(new ParticipantMatch(mKey, displayName));
                clear();
                return;
            }
            startTimer();
            // This blocks the worker thread until the contact photo is loaded and cropped; an
            // empty result yields null and keeps the buddy avatar.
            Bitmap loadedPhoto = contact.getPhotoAsMaybe(mContext)
                .map(contactPhoto -> BitmapUtils.INSTANCE.cropToCircle(contactPhoto))
                                .blockingGet();
            stopTimer("Contact photo loading");

            //use contact photo or fallback to buddy photo
            if (loadedPhoto != null) {
                finalPhoto = loadedPhoto;
            }
        }
        if (Thread.currentThread().isInterrupted()) {
            notifyMatcherListener(new ParticipantMatch(mKey, displayName));
            clear();
            return;
        }
        Log.d(TAG, "Constructing new match info for " + mFallbackName);
        // Both contact and buddy are kept in the match even when only one supplied the name or
        // photo, and either may be null.
        ParticipantMatch match = new ParticipantMatch(contact, buddy, displayName, finalPhoto, mKey);
        notifyMatcherListener(match);
        // Clearing after notifying is safe because the posted runnable holds its own references to
        // the listener and match.
        clear();
    }
}
