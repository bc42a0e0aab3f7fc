/*
 * Tracks the display orientation for video and tells one listener when it changes. At construction
 * it decides whether the device's natural orientation is landscape by comparing screen size with
 * the current rotation, then uses OrientationHandlerSystemDisplay to map the default display's
 * rotation to an EOrientation. enableListener registers a DisplayManager listener on the main
 * looper whose display-changed callback re-reads the orientation, and disableListener and destroy
 * unregister it. Changes are dropped while the phone controller is missing or reports vibrating,
 * and the listener hears only real changes.
 */
package com.lanvino.common.controller.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManager.DisplayListener;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.video.VideoData.EOrientation;
import com.lanvino.common.javashims.JavaSupplier;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;

/**
 * Notifies the registered listener about changes in display orientation. Changes are detected
 * through a {@link DisplayManager} display listener and the current orientation is read from
 * {@link #getWindowManager()}.getDefaultDisplay().getRotation().
 */
public class VideoOrientationManager {
    private final static String LOG_TAG = "VideoOrientationManager";
    private final static boolean USE_ACCELEROMETER = false;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Held weakly; every system-service lookup goes through get() on it.
     */
    private WeakReference<Context> mAppContext;
    private JavaSupplier<IPhoneCtrlEvents> mPhoneCtrlSupplier;
    private IOrientationHandler mOrientationHandler;
    private IOrientationChangedListener mListener;
    private DisplayListener mDisplayListener;
    private boolean mNaturalOrientationLandscape;
    private BroadcastReceiver mBroadcastReceiver;

    private EOrientation mOrientation; // current orientation
    /** maps device display orientation to {@link EOrientation} */
    public interface IOrientationHandler
    {
        EOrientation getOrientation(int orientation);
        EOrientation getInitialOrientation();
    }

    public interface IOrientationChangedListener
    {
        void onOrientationChanged(EOrientation orientation);
    }

    /**
     * Order matters: the natural orientation must be set before the handler reads its first value,
     * since the rotation-to-orientation mapping depends on it.
     */
    public VideoOrientationManager(Context appContext,
            JavaSupplier<IPhoneCtrlEvents> evPhoneCtrl,
            IOrientationChangedListener orientationChangedListener)
    {
        mAppContext = new WeakReference<>(appContext);
        mPhoneCtrlSupplier = evPhoneCtrl;
        mListener = orientationChangedListener;

        initNaturalOrientation();
        mOrientationHandler = new OrientationHandlerSystemDisplay();
        mOrientation = mOrientationHandler.getInitialOrientation();
        mDisplayListener = new DisplayListener() {
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // A change on any display id triggers a re-read; the argument is ignored by the
                // system-display handler.
                updateOrientation(0);
            }

            public void onDisplayRemoved(int displayId) {
            }
        };
    }
    private IPhoneCtrlEvents getPhoneCtrl()
    {
        return mPhoneCtrlSupplier.get();
    }
    private WindowManager getWindowManager() { return (WindowManager) mAppContext.get().getSystemService( Context.WINDOW_SERVICE ); }
    
    @SuppressWarnings("deprecation")
    private boolean isSystemScreenRotationEnabled()
    {
        return Settings.System.getInt(mAppContext.get().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public EOrientation getOrientation()
    {
        return mOrientation;
    }


    public boolean isNaturalOrientationLandscape() {
        return mNaturalOrientationLandscape;
    }

    /** @param orientation current device orientation, passed on to the orientation handler.
     * Not used by {@link OrientationHandlerSystemDisplay}.
     */
    private void updateOrientation(int orientation)
    {
        // The supplier is queried on each call, so the controller may appear or vanish between
        // calls; each check reads it again.
        if(getPhoneCtrl() == null)
        {
            return;
        }
        if(getPhoneCtrl().isVibrating())
        {
            return; // ignore orientation changes while vibrating
        }

        // A null result means the rotation was not one of the four Surface values, and the stored
        // orientation is kept.
        EOrientation eOrientation = mOrientationHandler.getOrientation(orientation);
        if( eOrientation == null)
            return; // not changed
        if( eOrientation != mOrientation)
        {
            mOrientation = eOrientation;
            if(mListener != null)
            {
                mListener.onOrientationChanged(mOrientation);
            }
        }
    }

    /**
     * Re-reads the initial orientation and notifies the listener if it differs from the current one.
     */
    public void setInitialOrientation()
    {
        // Same change rule as updateOrientation but without the controller and vibration checks,
        // so it can resync on demand.
        EOrientation orientation = mOrientationHandler.getInitialOrientation();
        if( orientation == null )
            return; // not changed
        if( orientation != mOrientation)
        {
            mOrientation = orientation;
            if(mListener != null)
            {
                mListener.onOrientationChanged(mOrientation);
            }
        }
    }

    public void destroy()
    {
        Log.d(LOG_TAG, "destroy()");
        // Unregistering has to happen before mDisplayListener is cleared, since DisplayManager
        // matches the listener instance.
        disableListener();
        mOrientationEventListener = null;
        mDisplayListener = null;
        mPhoneCtrlSupplier = null;
        mOrientationHandler = null;
    }

    public void disableListener()
    {
        Log.d(LOG_TAG, "disableListener()");
        DisplayManager dm = (DisplayManager) mAppContext.get().getSystemService(Context.DISPLAY_SERVICE);
        if( dm != null )
            dm.unregisterDisplayListener(mDisplayListener);
    }

    public void enableListener()
    {
        Log.d(LOG_TAG, "enableListener()");
        DisplayManager dm = (DisplayManager) mAppContext.get().getSystemService(Context.DISPLAY_SERVICE);
        if( dm != null )
            dm.registerDisplayListener(mDisplayListener, new Handler( Looper.getMainLooper()));
    }

    public void initNaturalOrientation()
    {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Point size = AndroidUtils.Screen.getScreenSize(mAppContext.get());
        // Natural orientation is landscape when the screen is taller than wide while rotated by 90
        // or 270, or wider than tall at 0 or 180; for example 1920x1080 at ROTATION_0 gives true,
        // 1080x1920 at ROTATION_0 gives false, and a square screen always gives false.
        if(
            ((size.y > size.x)
            &&
              (rotation == Surface.ROTATION_90 ||rotation == Surface.ROTATION_270))
            ||
              (size.y < size.x)
              &&
               ( rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
          )
          mNaturalOrientationLandscape = true;
        else
          mNaturalOrientationLandscape = false;
    }

    /**
     * Gets orientation from the default display rotation and the natural orientation of the device.
     */
     public class OrientationHandlerSystemDisplay implements IOrientationHandler
     {
        /**
         * Cached default display, fetched again when missing or no longer valid.
         */
        private Display mDisplay = null;

        public OrientationHandlerSystemDisplay()
        {
            super();
        }

        @Override
        public EOrientation getOrientation(int orientationUnuse)
        {
            EOrientation orientation = null;
            if (mDisplay == null || !mDisplay.isValid() )
                mDisplay = getWindowManager().getDefaultDisplay();
            int rotation = mDisplay.getRotation();

            // For a natural-landscape device each mapping shifts by one quarter: ROTATION_0 gives
            // Landscape, ROTATION_90 gives PortariatRreverse instead of Landscape, and
            // ROTATION_270 gives Portariat.
            switch (rotation)
            {
                case Surface.ROTATION_0:
                    orientation = ( mNaturalOrientationLandscape ? EOrientation.Landscape : EOrientation.Portariat );
                    break;

                case Surface.ROTATION_90:
                    orientation = ( mNaturalOrientationLandscape ? EOrientation.PortariatRreverse : EOrientation.Landscape );
                    break;

                case Surface.ROTATION_180:
                    orientation = ( mNaturalOrientationLandscape ? EOrientation.LandscapeReverse : EOrientation.PortariatRreverse );
                    break;

                case Surface.ROTATION_270:
                    orientation = ( mNaturalOrientationLandscape ? EOrientation.Portariat : EOrientation.LandscapeReverse );
                    break;

                default:
                    orientation = null;
                    break;
            }
            return orientation;
        }

        @Override
        public EOrientation getInitialOrientation()
        {
            // Reads the current rotation the same way; the argument 0 is not used.
            return getOrientation(0);
        }

    }

}
