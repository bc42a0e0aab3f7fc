/*
 * Shows a floating round overlay window, a "head", for each call and lets the user tap a head or
 * drag it onto a bottom hangup target to end that call. The calls listener, registered in start(),
 * adds, updates and removes heads on the foreground executor. Heads are kept in mCallHeads and
 * their pending contact-photo loads in mAsyncOperations, both keyed by call id. Each head first
 * shows a circle-cropped default avatar and later the contact photo, with a status icon and alpha
 * taken from the call state. mShowHeads decides whether heads are visible, and shutdown() undoes
 * start() by removing the listener, cancelling loads and removing windows.
 */
package com.lanvino.common.controller.callhead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.util.SparseArrayCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.local.ContactFetcher;
import com.lanvino.common.controller.contacts.local.ContactsApi;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.ThreadExecutors;
import com.lanvino.common.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CallHeadController {

    private static final String TAG = "CallHeadController";

    /**
     * Head states returned by getCallHeadState and accepted by CallHeadState; INVALID covers a
     * null or ended call and maps to the transparent status icon in getStatusIcon.
     */
    private static final int INVALID = -1;
    private static final int STATE_IN_CALL = 0;
    private static final int STATE_INCOMING_CALL = 1;
    private static final int STATE_OUTGOING_CALL = 2;
    private static final int STATE_HELD_CALL = 3;
    private static final int STATE_VIDEO = 4;
    private static final int STATE_CONFERENCE = 5;
    private static final int STATE_HELD_CONFERENCE = 6;

    /**
     * Window alpha of a head: held calls and held conferences get ALPHA_DIMMED, every other state
     * gets ALPHA_OPAQUE, applied in updateCallHeadView.
     */
    private static final float ALPHA_OPAQUE = 1;
    private static final float ALPHA_DIMMED = 0.4f;

    /**
     * ARGB colour of mShadowPaint, black with partial alpha, used for the blurred ring drawn under
     * each circle photo.
     */
    private static final int SHADOW_COLOR = 0x90000000;

    @NonNull
    private final Context mContext;
    @NonNull
    private final ISettings<ESetting> mSettings;
    @NonNull
    private final IPhoneCtrlEvents mPhoneCtrl;
    @NonNull
    private final ContactsApi mContactsApi;
    /**
     * Pixel size of the square head window and of the cropped photo bitmap; also the distance
     * limit for tap detection and for touching the hangup icon.
     */
    private int mHeadSize;
    /**
     * Inset of the photo circle inside the head bitmap and blur radius of the shadow, so the outer
     * blur fits inside the bitmap edge.
     */
    private int mShadowRadius;
    private WindowManager mWindowManager;
    private LayoutInflater mLayoutInflater;
    @NonNull
    private SparseArrayCompat<ViewGroup> mCallHeads = new SparseArrayCompat<>();
    @NonNull
    private SparseArrayCompat<Disposable> mAsyncOperations = new SparseArrayCompat<>();
    /**
     * Created lazily by showHangupView and reused; mIsShowingHangup tracks whether it is currently
     * added to the WindowManager, so it is never added or removed twice.
     */
    private ViewGroup mHangupView;
    private Paint mBitmapPaint;
    private Paint mShadowPaint;
    /**
     * Set by showCallHeads, cleared by hideCallHeads and when a call event reports another active
     * call; new heads, updated heads and the hangup view take their visibility from it.
     */
    private boolean mShowHeads;
    private boolean mIsShowingHangup;
    @NonNull
    private SyncObservableDelegate<ICallHeadCtrlObserver> mObservers = new SyncObservableDelegate<>();

    /**
     * Only reads resources and prepares paints; no call events arrive until start() registers the
     * listener.
     */
    public CallHeadController(@NonNull Context context, @NonNull ISettings<ESetting> settings, @NonNull IPhoneCtrlEvents phoneCtrl, @NonNull ContactsApi contactsApi) {
        mContext = context;
        mSettings = settings;
        mPhoneCtrl = phoneCtrl;
        mContactsApi = contactsApi;

        mHeadSize = mContext.getResources().getDimensionPixelSize(R.dimen.call_head_size);
        mShadowRadius = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_nano);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mLayoutInflater = LayoutInflater.from(context);

        // FILTER_BITMAP_FLAG smooths the photo when drawBitmap scales it from src to the smaller
        // dst circle.
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mBitmapPaint.setDither(false);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(SHADOW_COLOR);
        // OUTER blur draws only outside the shape's edge, so the shadow rings the photo without
        // darkening it.
        mShadowPaint.setMaskFilter(new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.OUTER));
    }

    /**
     * The head is put into mCallHeads before createCallHeadParams runs, which places it one slot
     * below the previous heads; its visibility starts from mShowHeads.
     */
    private void addCallHead(@NonNull CallInfo callInfo) {
        ViewGroup head = createCallHeadView(callInfo).container;
        head.setVisibility(mShowHeads ? View.VISIBLE : View.GONE);
        mCallHeads.put(head.getId(), head);
        mWindowManager.addView(head, createCallHeadParams());
    }

    /**
     * Disposes every non-null pending photo load, then empties the map so later
     * cancelAsyncOperation calls find nothing.
     */
    private void cancelAllAsyncOperations() {
        for (int i = 0; i < mAsyncOperations.size(); i++) {
            Disposable disposable = mAsyncOperations.valueAt(i);
            if (disposable != null) {
                disposable.dispose();
                mAsyncOperations.put(mAsyncOperations.keyAt(i), null);
            }
        }
        mAsyncOperations.clear();
    }

    /**
     * Does nothing when the call has no pending load; otherwise disposes it and drops the entry.
     */
    private void cancelAsyncOperation(int callId) {
        Disposable disposable = mAsyncOperations.get(callId);
        if (disposable != null) {
            disposable.dispose();
            mAsyncOperations.remove(callId);
        }
    }

    /**
     * Read on every event, so a change to the setting applies to the next new or updated call.
     */
    private boolean checkCallHeadsSetting() {
        return mSettings.getBool(ESetting.UseCallHeads);
    }

    @NonNull
    private WindowManager.LayoutParams createCallHeadParams() {
        // Overlay window type depends on API level; FLAG_NOT_FOCUSABLE keeps key input going to
        // the windows behind the head.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.windowAnimations = android.R.style.Animation_Translucent;
        params.gravity = Gravity.TOP | Gravity.START;
        // The window is forced to a square of mHeadSize, replacing the WRAP_CONTENT size given
        // above.
        params.height = params.width = mHeadSize;

        // The new head is already in mCallHeads when this runs, because addCallHead puts it before
        // addView. Worked numbers: one head gives 1, two give 2, three give 3. With a 48px head
        // and a 16px margin, the first head sits at y = 16 + 1 * 48 = 64.
        int itemsSoFar = mCallHeads.size();

        // The horizontal offset is the FAB margin, and the vertical position starts from the same
        // margin.
        params.x = mContext.getResources().getDimensionPixelSize(R.dimen.fab_margin);
        params.y = params.x + (itemsSoFar * params.height);

        return params;
    }

    @NonNull
    private CallHeadViewHolder createCallHeadView(@NonNull CallInfo callInfo) {
        // Inflated without a parent because the WindowManager supplies the layout params when the
        // view is added.
        ViewGroup view = (ViewGroup) mLayoutInflater.inflate(R.layout.call_head_item, null, false);
        // The call id doubles as the view id, so the drag listener, hangup and click callback can
        // recover the call from the view alone.
        view.setId(callInfo.getCallId());
        // Each head gets its own listener, so drag and tap state is not shared between heads.
        view.setOnTouchListener(new CallHeadTouchListener());

        CallHeadViewHolder holder = new CallHeadViewHolder(view);
        holder.statusIcon.setImageDrawable(getStatusIcon(getCallHeadState(callInfo)));
        view.setTag(holder);

        // Only a bitmap avatar can be circle-cropped; any other drawable is shown as it is.
        Drawable defaultAvatar = AndroidUtils.getDrawable(mContext, R.drawable.default_avatar);
        if (defaultAvatar instanceof BitmapDrawable) {
            holder.mainPhoto.setImageBitmap(prepareCirclePhoto(((BitmapDrawable) defaultAvatar).getBitmap()));
        } else {
            holder.mainPhoto.setImageDrawable(defaultAvatar);
        }

        // The head first shows the default avatar, and the contact photo replaces it later if one
        // is found. The lookup runs on io, the circle crop on computation, and the view update on
        // the main thread. When the direction is DIRECTION_INCOMING, an empty display name is passed
        // instead of the remote one.
        ContactFetcher.Builder.ByNumberBuilder byNumberBuilder = mContactsApi.getContact().byNumber(callInfo.getSearchData());
        @SuppressLint("CheckResult") Disposable disposable = byNumberBuilder.andDisplayName(callInfo.getDirection() == CallData.DIRECTION_INCOMING ? "" : callInfo.getRemoteDisplayName()).asMaybe()
                .subscribeOn(Schedulers.io())
                .flatMap(contact -> contact.getPhotoAsMaybe(mContext))
                .observeOn(Schedulers.computation())
                .map(this::prepareCirclePhoto)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // If the head was removed before the photo arrived, the photo is dropped and
                    // only an error is logged.
                    if (holder.container.isAttachedToWindow()) {
                        holder.mainPhoto.setImageBitmap(bitmap);
                        mWindowManager.updateViewLayout(holder.container, holder.container.getLayoutParams());
                    } else {
                        Log.e(TAG, "CallHead [" + callInfo.toString() + "] not attached to window");
                    }
                }, throwable -> Log.e(TAG, "An error has occurred while fetching the contact bitmap", throwable));

        // Stored so updateCallHeadView and onCallEnded can dispose this load.
        mAsyncOperations.put(callInfo.getCallId(), disposable);

        return holder;
    }

    @NonNull
    private HangupViewHolder createHangupView() {
        final ViewGroup view = (ViewGroup) mLayoutInflater.inflate(R.layout.call_head_hangup, null, false);
        HangupViewHolder holder = new HangupViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @NonNull
    private WindowManager.LayoutParams createHangupViewParams() {
        // A full-width strip at the bottom of the screen; its height is 100 dp in pixels, for
        // example 200 px at density 2.0.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.windowAnimations = android.R.style.Animation_InputMethod;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.height = Math.round(mContext.getResources().getDisplayMetrics().density * 100);
        return params;
    }

    /**
     * Notifies every observer with the call id and the tapped head view.
     */
    private void fireOnHeadClicked(int callId, View clickedView) {
        mObservers.notifyObservers(o -> o.onHeadClicked(callId, clickedView));
    }

    /**
     * The order of checks decides ties: conference checks come first, so an incoming conference is
     * STATE_CONFERENCE; hold is checked after incoming and outgoing, so an outgoing call on hold
     * stays STATE_OUTGOING_CALL; video only wins for a call that is not held and is sending video.
     */
    @CallHeadState
    private int getCallHeadState(@Nullable CallInfo callInfo) {
        if (callInfo == null || callInfo.getState() == CallInfo.ECallState.ENDED) {
            return INVALID;
        }

        if (callInfo.isConference() && (callInfo.isLocalHold() || callInfo.isRemoteHold()))  {
            return STATE_HELD_CONFERENCE;
        }

        if (callInfo.isConference()) {
            return STATE_CONFERENCE;
        }

        if (callInfo.getState() == CallInfo.ECallState.INCOMING) {
            return STATE_INCOMING_CALL;
        }

        if (callInfo.getState() == CallInfo.ECallState.OUTGOING) {
            return STATE_OUTGOING_CALL;
        }

        if (callInfo.isLocalHold() || callInfo.isRemoteHold()) {
            return STATE_HELD_CALL;
        }

        if (callInfo.isVideo() && callInfo.isSendingVideo()) {
            return STATE_VIDEO;
        }

        return STATE_IN_CALL;
    }

    @NonNull
    private Drawable getStatusIcon(@CallHeadState int callHeadState) {
        // INVALID and any value not listed keep the transparent drawable, so no badge is shown.
        @DrawableRes
        int statusIcon = R.drawable.transparent;
        switch (callHeadState) {
            case STATE_HELD_CALL:
            case STATE_HELD_CONFERENCE:
                statusIcon = R.drawable.fab_onhold_notification;
                break;
            case STATE_IN_CALL:
                statusIcon = R.drawable.fab_oncall_notification;
                break;
            case STATE_INCOMING_CALL:
                statusIcon = R.drawable.fab_incoming_notification;
                break;
            case STATE_OUTGOING_CALL:
                statusIcon = R.drawable.fab_outgoing_notification;
                break;
            case STATE_VIDEO:
                statusIcon = R.drawable.fab_videocall_notification;
                break;
            case STATE_CONFERENCE:
                statusIcon = R.drawable.fab_conference_notification;
                break;
            default:
                break;
        }
        return mContext.getResources().getDrawable(statusIcon);
    }

    /**
     * Resets the icon to idle before removal, so the next drag starts from the idle image.
     */
    private void hideHangupView() {
        if (mIsShowingHangup) {
            ((HangupViewHolder) mHangupView.getTag()).hangupIcon.setImageResource(R.drawable.fab_hangup_idle);
            mWindowManager.removeView(mHangupView);
            mIsShowingHangup = false;
        }
    }

    /**
     * Switches the head's window animation to the same style as the hangup view, then asks the
     * calls API to hang up the call whose id is the view id; onCallEnded removes the head later.
     */
    private void notifyCallHeadHangup(@NonNull ViewGroup callHead) {
        ((WindowManager.LayoutParams) callHead.getLayoutParams()).windowAnimations = android.R.style.Animation_InputMethod;
        mWindowManager.updateViewLayout(callHead, callHead.getLayoutParams());
        mPhoneCtrl.getCallsApi().hangup(callHead.getId());
    }

    /**
     * Scales the photo to mHeadSize, clips it to a circle inset by mShadowRadius and draws a
     * blurred shadow around it. Example: mHeadSize 48 and mShadowRadius 2 give dst from 2 to 46,
     * radius 22 centred at (24,24). If any step throws, the input bitmap is returned unscaled and
     * uncropped.
     */
    @NonNull
    private Bitmap prepareCirclePhoto(@NonNull Bitmap bitmap) {
        try {
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, mHeadSize, mHeadSize, false);

            Bitmap output = Bitmap.createBitmap(mHeadSize, mHeadSize, Bitmap.Config.ARGB_8888);
            Bitmap image = Bitmap.createBitmap(mHeadSize, mHeadSize, Bitmap.Config.ARGB_8888);
            Canvas imageCanvas = new Canvas(image);
            Path path = new Path();

            Rect src = new Rect(0, 0, mHeadSize, mHeadSize);
            Rect dst = new Rect(mShadowRadius, mShadowRadius, mHeadSize - mShadowRadius, mHeadSize - mShadowRadius);
            // Integer division: a dst width of 45 gives a radius of 22, not 22.5.
            float rounding = dst.width() / 2;
            path.addCircle(dst.centerX(), dst.centerY(), rounding, Path.Direction.CCW);

            // clip and draw the bitmap on the canvas
            imageCanvas.clipPath(path);
            imageCanvas.drawBitmap(resized, src, dst, mBitmapPaint);

            // draw a shadow on the well defined clipped path from the bitmap
            Bitmap shadow = image.extractAlpha();

            // create final image
            Canvas canvas = new Canvas(output);

            // draw shadow
            canvas.drawBitmap(shadow, src, src, mShadowPaint);

            // draw the clipped bitmap on the canvas
            canvas.drawBitmap(image, src, src, mBitmapPaint);

            // The intermediate bitmaps are recycled after drawing; the output and the caller's
            // bitmap are left alive.
            resized.recycle();
            shadow.recycle();
            image.recycle();

            return output;

        } catch (Exception e) {
            Log.e(TAG, "Error while cropping to circle", e);
        }

        return bitmap;
    }

    /**
     * Creates the hangup view on first use, makes its visibility follow mShowHeads, and adds it to
     * the window only when it is not already shown.
     */
    private void showHangupView() {
        if (mHangupView == null) {
            mHangupView = createHangupView().container;
            mHangupView.setLayoutParams(createHangupViewParams());
        }

        mHangupView.setVisibility(mShowHeads ? View.VISIBLE : View.GONE);

        if (!mIsShowingHangup) {
            mWindowManager.addView(mHangupView, mHangupView.getLayoutParams());
            mIsShowingHangup = true;
        }
    }

    /**
     * Refreshes the status icon and alpha, then restarts the photo load for this call. Runs on the
     * main thread, where the listener schedules it.
     */
    private void updateCallHeadView(@NonNull CallHeadViewHolder holder, @NonNull CallInfo callInfo) {
        final int callHeadState = getCallHeadState(callInfo);

        holder.statusIcon.setImageDrawable(getStatusIcon(callHeadState));

        boolean isOnHold = callHeadState == STATE_HELD_CALL || callHeadState == STATE_HELD_CONFERENCE;
        ((WindowManager.LayoutParams) holder.container.getLayoutParams()).alpha =
                isOnHold ? ALPHA_DIMMED : ALPHA_OPAQUE;

        // Disposing the previous load first keeps at most one load per call id, so an older photo
        // cannot overwrite a newer one.
        cancelAsyncOperation(callInfo.getCallId());

        ContactFetcher.Builder.ByNumberBuilder byNumberBuilder = mContactsApi.getContact().byNumber(callInfo.getSearchData());
        @SuppressLint("CheckResult") Disposable disposable = byNumberBuilder.andDisplayName(callInfo.getDirection() == CallData.DIRECTION_INCOMING ? "" : callInfo.getRemoteDisplayName()).asMaybe()
                .subscribeOn(Schedulers.io())
                .flatMap(contact -> contact.getPhotoAsMaybe(mContext))
                .observeOn(Schedulers.computation())
                .map(this::prepareCirclePhoto)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    try {
                        // the call head may have been removed in the meantime
                        if (holder.container.isAttachedToWindow()) {
                            holder.mainPhoto.setImageBitmap(bitmap);
                            mWindowManager.updateViewLayout(holder.container, holder.container.getLayoutParams());
                        }
                    } catch (Throwable t) {
                        Log.e(TAG, "updateCallHeadView: Failed to update call head", t);
                    }
                }, throwable -> Log.e(TAG, "An error has occurred while fetching the contact bitmap", throwable));

        mAsyncOperations.put(callInfo.getCallId(), disposable);

        // Applies the new alpha at once, without waiting for the photo.
        mWindowManager.updateViewLayout(holder.container, holder.container.getLayoutParams());
    }

    public IObservable<ICallHeadCtrlObserver> getObservable() {
        return mObservers;
    }

    /**
     * The flag is cleared before the permission check, so heads added later start hidden even when
     * the overlay permission is missing.
     */
    public void hideCallHeads() {
        Log.d(TAG, "hideCallHeads()");

        mShowHeads = false;

        if (!BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays()) {
            return;
        }

        for (int i = 0; i < mCallHeads.size(); i++) {
            mCallHeads.valueAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * The flag is set only when the overlay permission and the setting both allow heads.
     */
    public void showCallHeads() {
        Log.d(TAG, "showCallHeads()");

        if (!BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays() || !checkCallHeadsSetting()) {
            return;
        }

        mShowHeads = true;

        for (int i = 0; i < mCallHeads.size(); i++) {
            mCallHeads.valueAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is removed first so no new head is scheduled; window removal is posted to the
     * foreground thread, where the views are owned.
     */
    public void shutdown() {
        mPhoneCtrl.getCallsApi().removeListener(mCallsListener);

        cancelAllAsyncOperations();

        ThreadExecutors.scheduleForegroundWork(() -> {
            hideHangupView();
            for (int i = 0; i < mCallHeads.size(); i++) {
                mWindowManager.removeView(mCallHeads.valueAt(i));
            }
            mCallHeads.clear();
        });

        Log.i(TAG, "Destroyed CallHeadController");
    }

    /**
     * On a Chromebook the setting is turned off before the listener is added, so
     * checkCallHeadsSetting blocks every new head there.
     */
    public void start() {
        if (Utils.System.isChromebook(mContext)) {
            mSettings.set(ESetting.UseCallHeads, false);
        }

        Log.i(TAG, "Started CallHeadController");

        mPhoneCtrl.getCallsApi().addListener(mCallsListener);
    }

    @SuppressLint("CheckResult")
    private final ICallsApiListener mCallsListener = new CallsApiAdapter() {
        // Not gated by the permission or the setting, so a head is still removed after either one
        // changes. When another active call exists, heads are hidden for later events and the
        // hangup view is removed.
        @Override
        public void onCallEnded(@NonNull CallInfo callInfo, boolean activeCallExists) {
            // The photo load is cancelled on the main thread before the view is removed, so no
            // photo is delivered to a head that is being removed.
            ThreadExecutors.scheduleForegroundWork(() -> {
                cancelAsyncOperation(callInfo.getCallId());
                if (activeCallExists) {
                    mShowHeads = false;
                    hideHangupView();
                }

                ViewGroup callHeadView = mCallHeads.get(callInfo.getCallId());
                // The map entry is dropped even when no view exists for this call.
                mCallHeads.remove(callInfo.getCallId());

                if (callHeadView != null) {
                    // Release references.
                    callHeadView.setTag(null);
                    callHeadView.setOnTouchListener(null);
                    mWindowManager.removeView(callHeadView);
                }
            });
        }

        @Override
        public void onCallUpdated(@NonNull CallInfo callInfo) {
            // Calls are ignored while heads are not allowed; the view work itself runs on the UI
            // thread.
            if (!BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays() || !checkCallHeadsSetting()) {
                return;
            }

            // views are only touched on the UI thread
            ThreadExecutors.scheduleForegroundWork(() -> {
                ViewGroup callHeadView = mCallHeads.get(callInfo.getCallId());

                if (callHeadView != null) {
                    callHeadView.setVisibility(mShowHeads ? View.VISIBLE : View.GONE);
                    // The tag is the CallHeadViewHolder set in createCallHeadView.
                    updateCallHeadView((CallHeadViewHolder) callHeadView.getTag(), callInfo);
                }
            });
        }

        @Override
        public void onNewCall(@NonNull CallInfo callInfo, boolean activeCallExists) {
            if (!BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays() || !checkCallHeadsSetting()) {
                return;
            }

            if (activeCallExists) {
                mShowHeads = false;
            }

            ThreadExecutors.scheduleForegroundWork(() -> addCallHead(callInfo));
        }
    };

    /**
     * Holds the head container and its two image views, found once by id in the inflated layout.
     */
    private class CallHeadViewHolder {

        @NonNull
        ViewGroup container;
        @NonNull
        ImageView mainPhoto;
        @NonNull
        ImageView statusIcon;

        CallHeadViewHolder(ViewGroup container) {
            this.container = container;
            mainPhoto = container.findViewById(R.id.call_head_item_photo);
            statusIcon = container.findViewById(R.id.call_head_item_status);
        }
    }

    private class HangupViewHolder {

        @NonNull
        ViewGroup container;
        @NonNull
        ImageView hangupIcon;
        /**
         * Set while the finger is within mHeadSize of the icon centre; read on release to decide
         * whether to hang up.
         */
        boolean isTouchingHangupIcon;

        HangupViewHolder(ViewGroup container) {
            this.container = container;
            hangupIcon = container.findViewById(R.id.call_head_hangup_icon);
        }

        /**
         * Turns hangupLocation from the icon's top-left corner into its centre, changing the
         * caller's array. Example: an 80x80 icon at (500,1800) has its centre at (540,1840); a
         * finger at (560,1850) is about 22.4 px away, which is below a 48 px head, so the icon
         * turns active. The image only changes when the state flips.
         */
        void updateTouchRegion(@NonNull @Size(2) int[] hangupLocation, float motionX, float motionY) {
            hangupLocation[0] += hangupIcon.getWidth() / 2;
            hangupLocation[1] += hangupIcon.getHeight() / 2;

            float distanceToFingerFromHangup = (float) Math.sqrt(Math.pow(hangupLocation[0] - motionX, 2) + Math.pow(hangupLocation[1] - motionY, 2));

            if (!isTouchingHangupIcon && distanceToFingerFromHangup < mHeadSize) {
                isTouchingHangupIcon = true;
                hangupIcon.setImageResource(R.drawable.fab_hangup_active);
            } else if (isTouchingHangupIcon && distanceToFingerFromHangup >= mHeadSize) {
                isTouchingHangupIcon = false;
                hangupIcon.setImageResource(R.drawable.fab_hangup_idle);
            }
        }
    }

    private class CallHeadTouchListener implements View.OnTouchListener {
        /**
         * Releases within this many milliseconds of the down event count as taps.
         */
        private static final int CLICK_TIME = 150;
        private static final int STATUS_VISIBLE = 257;
        private static final int STATUS_INVISIBLE = 256;

        /**
         * Set once the finger passes the touch slop; reset on every release.
         */
        private boolean mIsMoving;
        private int mTouchSlop;
        @Nullable
        private PointF mStartPoint;
        private long mStartTime;

        CallHeadTouchListener() {
            mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            mStartTime = System.currentTimeMillis();
        }

        private float distance(@NonNull PointF pt1, float x, float y) {
            return (float) Math.sqrt(Math.pow(pt1.x - x, 2) + Math.pow(pt1.y - y, 2));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN records the start, MOVE drags the head after the slop is passed, and release
            // decides between tap and hangup; these actions are consumed and all others return
            // false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartTime = System.currentTimeMillis();
                    mStartPoint = new PointF(event.getRawX(), event.getRawY());
                    v.setSystemUiVisibility(STATUS_INVISIBLE);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (mStartPoint == null) {
                        mStartTime = System.currentTimeMillis();
                        mStartPoint = new PointF(event.getRawX(), event.getRawY());
                    }

                    // The drag and the hangup target start together, only after the finger moves
                    // farther than the system touch slop.
                    if (!mIsMoving && distance(mStartPoint, event.getRawX(), event.getRawY()) > mTouchSlop) {
                        mIsMoving = true;
                        showHangupView();
                    }

                    if (mIsMoving) {
                        ((WindowManager.LayoutParams) v.getLayoutParams()).x = Math.round(event.getRawX() - (mHeadSize / 2));
                        ((WindowManager.LayoutParams) v.getLayoutParams()).y = Math.round(event.getRawY() - (mHeadSize / 2));
                        mWindowManager.updateViewLayout(v, v.getLayoutParams());

                        // The icon's screen position is compared with the raw finger coordinates,
                        // which are also screen coordinates.
                        int[] location = new int[2];
                        ((HangupViewHolder) mHangupView.getTag()).hangupIcon.getLocationOnScreen(location);
                        ((HangupViewHolder) mHangupView.getTag()).updateTouchRegion(location, event.getRawX(), event.getRawY());
                    }
                    return true;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:

                    if (mStartPoint == null) {
                        mStartTime = System.currentTimeMillis();
                        mStartPoint = new PointF(event.getRawX(), event.getRawY());
                    }

                    v.setSystemUiVisibility(STATUS_VISIBLE);

                    // A tap needs both checks, for example a release after 120 ms within 48 px of
                    // the start point. The callback is posted, so observers run after touch
                    // handling ends.
                    long clickDuration = System.currentTimeMillis() - mStartTime;
                    boolean isClick = clickDuration < CLICK_TIME;

                    float distanceFromStart = distance(mStartPoint, event.getRawX(), event.getRawY());
                    boolean isInHeadRegion = distanceFromStart < mHeadSize;

                    mIsMoving = false;

                    if (isClick && isInHeadRegion) {
                        v.post(() -> fireOnHeadClicked(v.getId(), v));
                    }

                    // Releasing over the hangup icon clears the flag, so the next gesture does not
                    // hang up again, and then ends this head's call.
                    if (mHangupView != null && ((HangupViewHolder) mHangupView.getTag()).isTouchingHangupIcon) {
                        ((HangupViewHolder) mHangupView.getTag()).isTouchingHangupIcon = false;
                        notifyCallHeadHangup((ViewGroup) v);
                    }

                    // The hangup target is removed after every release, whether or not a hangup
                    // happened.
                    hideHangupView();
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Source-only int enum used by lint to check callers of getCallHeadState and getStatusIcon.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INVALID, STATE_IN_CALL, STATE_INCOMING_CALL, STATE_OUTGOING_CALL, STATE_HELD_CALL, STATE_VIDEO, STATE_CONFERENCE, STATE_HELD_CONFERENCE})
    @interface CallHeadState {
    }
}
