/*
 * Static helpers over the Android framework: capability and permission checks (Do Not Disturb,
 * battery optimization, fingerprints, voice input, intent handlers), resource and display queries,
 * raw resource reading, drawable and bitmap conversion, text and padding helpers, and starting a
 * service. Most methods branch on Build.VERSION.SDK_INT so one call works on older and newer
 * platform levels. Some build on each other: isVoiceInputEnabled goes through canHandleIntent to
 * countIntentHandlers, and readRawResource and isRawResourceEmpty go through openRawResource. The
 * nested Screen class interprets the integer returned by getDeviceType. The class keeps no state
 * beyond constants.
 */
package com.lanvino.common.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.RecognizerIntent;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.RawRes;
import android.support.annotation.Size;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

public class AndroidUtils
{
    /**
     * Marker for resource references that replaceStringResource expands inside arbitrary text.
     */
    private static final String RESOURCE_STRING_PREFIX = "@string/";

    private static final String TAG = "AndroidUtils";

    /**
     * Below API 24 this always returns true. From API 24 on, alerting is allowed when the
     * interruption filter is ALL (Do Not Disturb off) or when the app holds notification policy
     * access, the access DoNotDisturbPermissionDialog sends users to grant.
     */
    public static boolean canAlertInDndMode( @NonNull Context context )
    {
        boolean canPlay = true;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
            boolean isDndDisabled = notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL ||
                    notificationManager.isNotificationPolicyAccessGranted();

            canPlay = isDndDisabled;
            Log.d( TAG, "canAlertInDndMode dnd mode = " + canPlay );
        }

        return canPlay;
    }


    /**
     * A null intent yields false without querying the package manager.
     */
    public static boolean canHandleIntent( @Nullable Intent intent, @NonNull Context context )
    {
        return intent != null && countIntentHandlers( intent, context ) > 0;
    }

    /**
     * Below API 23 there is no battery-optimization exemption to check, so true is returned;
     * otherwise this reports whether this package is exempt.
     */
    public static boolean checkDozeModeWhitelist( @NonNull Context context )
    {
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
            return true;
        PowerManager pm = (PowerManager)context.getSystemService( Context.POWER_SERVICE );
        return pm.isIgnoringBatteryOptimizations( context.getPackageName() );
    }

    /**
     * Multiplies by the display density: 16 dp at density 2.0 gives 32.0 px.
     */
    public static float convertDpsToPixels( @NonNull Context context, int dps )
    {
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dps,
                                          context.getResources().getDisplayMetrics() );
    }

    /**
     * Copies the given text to the clipboard
     *
     * @param text  The text to be copied
     * @param label Optional user-visible label for the text
     */
    public static void copyTextToClipboard( @NonNull Context context, String text, String label )
    {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(
                Context.CLIPBOARD_SERVICE );
        ClipData clip = ClipData.newPlainText( label, text );

        // Without a clipboard service the text is silently dropped.
        if( clipboard != null )
            clipboard.setPrimaryClip( clip );
    }

    public static int countIntentHandlers( @Nullable Intent intent, @NonNull Context context )
    {
        if( intent == null )
            return 0;

        PackageManager packageManager = context.getPackageManager();
        // Flags 0 count every matching activity, not only those in the default category.
        List<ResolveInfo> appList = packageManager.queryIntentActivities( intent, 0 );

        return appList != null ? appList.size() : 0;
    }

    /**
     * Compares two drawables. Returns true if the drawables are the same object or if they have the same constant state.
     */
    public static boolean drawableEquals( @Nullable Drawable drawable1, @Nullable Drawable drawable2 )
    {
        // Identity also covers both being null, which returns true.
        if( drawable1 == drawable2 )
        {
            return true;
        }

        if( drawable1 == null || drawable2 == null )
        {
            return false;
        }

        // Without a constant state of the first drawable there is nothing to compare, so false is
        // returned even for drawables showing the same image.
        if( drawable1.getConstantState() == null )
        {
            return false;
        }

        return drawable1.getConstantState().equals( drawable2.getConstantState() );
    }

    /**
     * A BitmapDrawable returns its own backing bitmap whatever width and height are, so the result
     * can differ in size and is shared with the drawable. Any other drawable is drawn into a new
     * ARGB_8888 bitmap of width by height, and its bounds are changed to that size as a side
     * effect.
     */
    public static Bitmap drawableToBitmap( Drawable drawable, int width, int height )
    {
        if( drawable instanceof BitmapDrawable )
        {
            return ( (BitmapDrawable)drawable ).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bitmap );
        drawable.setBounds( 0, 0, canvas.getWidth(), canvas.getHeight() );
        drawable.draw( canvas );
        return bitmap;
    }

    public static Locale getCurrentLocale( @NonNull Context context )
    {
        Locale locale;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            // API 24 and later take the first, highest-priority entry of the locale list; older
            // levels read the single locale field.
            locale = context.getResources().getConfiguration().getLocales().get( 0 );
        }
        else
        {
            locale = context.getResources().getConfiguration().locale;
        }

        return locale;
    }

    /**
     * Expected to be one of the Screen constants; the value comes from the config_device_type
     * integer resource.
     */
    @DeviceType
    public static int getDeviceType( @NonNull Context context )
    {
        return context.getResources().getInteger( R.integer.config_device_type );
    }

    public static Drawable getDrawable( @NonNull Context context, @DrawableRes int drawableId )
    {
        // The theme-aware overload is used from API 22 onward.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 )
        {
            return context.getResources().getDrawable( drawableId, context.getTheme() );
        }

        return context.getResources().getDrawable( drawableId );
    }

    @IntRange( from = 0 )
    public static int getNavigationBarHeight( @NonNull Context context )
    {
        // Looks up the framework dimension by name at run time; getIdentifier returns 0 when it is
        // absent, which yields a height of 0.
        int navBarId = context.getResources().getIdentifier( "navigation_bar_height", "dimen", "android" );

        if( navBarId > 0 )
        {
            return context.getResources().getDimensionPixelSize( navBarId );
        }

        return 0;
    }

    @IntRange( from = 0 )
    public static int getStatusBarHeight( @NonNull Context context )
    {
        int statusBarId = context.getResources().getIdentifier( "status_bar_height", "dimen", "android" );

        if( statusBarId > 0 )
        {
            return context.getResources().getDimensionPixelSize( statusBarId );
        }

        return 0;
    }

    public static boolean hasProximitySensor( @NonNull Context context )
    {
        return context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_SENSOR_PROXIMITY );
    }

    public static boolean isActivityLiving( @Nullable Activity activity )
    {
        // An activity that is finishing but not yet destroyed also counts as not living.
        return ( activity != null && !activity.isDestroyed() && !activity.isFinishing() );
    }

    public static boolean isInMultiWindowMode( @Nullable Activity activity )
    {
        // The SDK check short-circuits before the API 24 method is called, so older platforms
        // never reach it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode();
    }

    public static boolean isInPictureInPictureMode( @Nullable Activity activity )
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInPictureInPictureMode();
    }

    /**
     * When the orientation is neither landscape nor portrait, both isLandscape and isPortrait
     * return false.
     */
    public static boolean isLandscape( @NonNull Activity activity )
    {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait( @NonNull Context context )
    {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isRawResourceEmpty( @NonNull Context context, @RawRes int rawResId )
    {
        try( InputStream inputStream = openRawResource( context, rawResId ) )
        {
            // available() <= 0 counts as empty; any failure, including a missing resource, is
            // logged and also reported as empty.
            return inputStream.available() <= 0;
        }
        catch( Exception e )
        {
            AndroidLog.e( TAG, "isRawResourceEmpty: FAILED!", e );
            return true;
        }
    }

    public static boolean isThisMainThread()
    {
        // The current thread is the main thread exactly when it is the thread behind the main
        // Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isVoiceInputEnabled( @NonNull Context context )
    {
        final Intent intent = new Intent( RecognizerIntent.ACTION_RECOGNIZE_SPEECH );
        return canHandleIntent( intent, context );
    }

    /**
     * True only when the platform is API 23 or later, fingerprint hardware is present and at least
     * one fingerprint is enrolled. Every call also sends a fingerprint_capability analytics event
     * holding the three flags.
     */
    public static boolean isWorkingWithFingerprintsPossible( @NonNull Context context )
    {
        boolean osCapable = false;
        boolean hasHardware = false;
        boolean hasEnrolledFingerprints = false;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            osCapable = true;

            //The FingerprintManager class exists only in API 23 onwards
            FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(
                    Context.FINGERPRINT_SERVICE );

            // The service may be absent, in which case all hardware flags stay false.
            if( fingerprintManager != null && fingerprintManager.isHardwareDetected() )
            {
                hasHardware = true;

                if( fingerprintManager.hasEnrolledFingerprints() )
                {
                    hasEnrolledFingerprints = true;
                }
            }
        }

        final Bundle analyticsBundle = new Bundle();
        analyticsBundle.putBoolean( "os_capable", osCapable );
        analyticsBundle.putBoolean( "has_hardware", hasHardware );
        analyticsBundle.putBoolean( "has_enrolled_fingerprints", hasEnrolledFingerprints );
        Analytics.send( "fingerprint_capability", analyticsBundle );

        Log.d( TAG, "osCapable: " + osCapable );
        Log.d( TAG, "hasHardware: " + hasHardware );
        Log.d( TAG, "hasEnrolledFingerprints: " + hasEnrolledFingerprints );

        boolean result = osCapable && hasHardware && hasEnrolledFingerprints;
        Log.d( TAG, "result: " + result );
        return result;
    }

    /**
     * Load the contact photo thumbnail for a contact.
     */
    @Nullable
    public static Bitmap loadContactThumbnail( @NonNull final Context context,
                                               @NonNull final String contactPhotoUri,
                                               @NonNull @Size( 2 ) final int[] size)
    {
        // The @NonNull annotations are not enforced at run time, so null arguments are caught here
        // and yield null.
        if( context == null || contactPhotoUri == null || size == null )
        {
            return null;
        }

        try
        {
            final Uri photoUri = Uri.parse( contactPhotoUri );
            // A missing photo raises FileNotFoundException, handled below by returning null; other
            // exceptions are not caught here.
            final InputStream photoDataStream = context.getContentResolver().openInputStream( photoUri );
            if( photoDataStream == null )
            {
                AndroidLog.w( TAG, "The byte stream for the image resource is null. Cannot retrieve image." );
                return null;
            }

            try
            {
                // decodeStream returns null for data it cannot decode; the finally block closes
                // the stream on both paths.
                return BitmapFactory.decodeStream( photoDataStream );
            }
            finally
            {
                try
                {
                    photoDataStream.close();
                }
                catch( final IOException e )
                {
                    AndroidLog.w( TAG, "Could not close the image stream." );
                }
            }
        }
        catch( final FileNotFoundException e )
        {
            // The contact URI is written to the log only in debug mode.
            if( ClientConfig.get().isDebugMode() )
            {
                AndroidLog.d( TAG, "Contact photo thumbnail not found for contact " + contactPhotoUri + ": " + e.toString() );
            }
            return null;
        }
    }

    @NonNull
    public static InputStream openRawResource( @NonNull Context context, @RawRes int rawResource )
    {
        return context.getResources().openRawResource( rawResource );
    }

    @NonNull
    public static String readRawResource( @NonNull Context context, @RawRes int rawResource )
    {
        try( InputStream inputStream = openRawResource( context, rawResource ))
        {
            byte[] buffer;
            // The buffer is sized from available() and filled by a single read call; the bytes are
            // decoded with the platform default charset. Any failure is logged and yields an empty
            // string.
            buffer = new byte[ inputStream.available() ];
            inputStream.read(buffer);
            return new String(buffer );
        }
        catch( Exception e )
        {
            AndroidLog.e( TAG, "readRawResource: FAILED!", e );
            return "";
        }
    }

    public static String replaceStringResource( @NonNull Context context, String string )
    {
        if( string == null )
            return null;

        int start;
        // Each pass searches again from the start of the updated string, so a replacement text
        // that itself contains "@string/" is expanded on a later pass.
        for( start = string.indexOf( RESOURCE_STRING_PREFIX ); start != -1; start = string.indexOf(
                RESOURCE_STRING_PREFIX ) )
        {
            int stringResourceEnd;
            for( stringResourceEnd = start + RESOURCE_STRING_PREFIX.length(); stringResourceEnd < string.length()
                                                                             && ( Character.isLetterOrDigit(
                    string.charAt( stringResourceEnd ) ) || string.charAt( stringResourceEnd ) == '_' );
                    ++stringResourceEnd )
            {
            }

            String resourceName = string.substring( start + RESOURCE_STRING_PREFIX.length(), stringResourceEnd );
            int resId = context.getResources().getIdentifier( resourceName, "string", context.getPackageName() );
            String replacementText;
            if( resId == 0 )
            {
                Log.d( TAG, "Could not find string resource, name = " + resourceName );
                replacementText = resourceName;
            }
            else
            {
                replacementText = context.getString( resId );
            }

            // Replaces every occurrence of this token at once, so indexOf moves on to a different
            // token on the next pass.
            string = string.replace( RESOURCE_STRING_PREFIX + resourceName, replacementText );
        }

        return string;
    }

    public static void setHtml( @NonNull TextView textView, @NonNull String html )
    {
        // From API 24 the compact mode separates block elements with single line breaks; older
        // levels use the legacy one-argument parser.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            textView.setText( Html.fromHtml( html, Html.FROM_HTML_MODE_COMPACT ) );
        }
        else
        {
            //noinspection deprecation
            textView.setText( Html.fromHtml( html ) );
        }
    }

    public static void setPadding( @NonNull View view, @Px int padding )
    {
        setPadding( view, padding, padding, padding, padding );
    }

    /**
     * Similar to {@link View#setPadding} but using relative paddings.
     *
     * @param view   Target view.
     * @param start  The {@code start} padding.
     * @param top    The {@code top} padding.
     * @param end    The {@code end} padding.
     * @param bottom The {@code bottom} padding.
     */
    public static void setPadding( @NonNull View view, @Px int start, @Px int top, @Px int end, @Px int bottom )
    {
        // Relative padding swaps start and end in right-to-left layouts.
        view.setPaddingRelative( start, top, end, bottom );
    }

    public static void setTintOnTextViewImage( Context context, TextView view, int imagePlace, int color )
    {
        if( view.getCompoundDrawablesRelative().length == 0 )
            return;

        // imagePlace indexes the relative compound drawables: 0 start, 1 top, 2 end, 3 bottom. An
        // empty slot makes the call a no-op, and an index outside 0..3 throws.
        Drawable imageDrawable = view.getCompoundDrawablesRelative()[ imagePlace ];

        if( imageDrawable == null )
            return;

        DrawableCompat.setTint( imageDrawable, color );
    }

    public static void startServiceCompat( @NonNull Context context, @NonNull Intent intent, @NonNull String caller )
    {
        Log.d( TAG, "Starting service. Caller: " + caller );
        // From API 26 the service is started as a foreground service while a partial wake lock is
        // held for at most 10000 ms (10 s). The lock is released only by that timeout, keeping the
        // CPU awake while the service starts. The started service must then call startForeground,
        // as the platform requires for startForegroundService.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            PowerManager powerManager = (PowerManager)context.getSystemService( Context.POWER_SERVICE );
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "Bria:startBriaVoipService" );
            Log.d( TAG, "Acquiring wake lock..." );
            wakeLock.acquire( 10000 );
            Log.d( TAG, "startForegroundService" );
            context.startForegroundService( intent );
        }
        else
        {
            Log.d( TAG, "startService" );
            context.startService( intent );
        }
    }

    /**
     * Source-only marker for return values of getDeviceType; it has no run-time effect.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface DeviceType
    {
    }

    /**
     * These constants should be used only with {@link AndroidUtils#getDeviceType} method.
     */
    public final static class Screen
    {
        /**
         * Possible values of config_device_type: phone, small tablet ("TAB") and large tablet
         * ("TABLET"), each in portrait and landscape.
         */
        public static final int PHONE_PORT = 1;
        public static final int PHONE_LAND = 2;
        public static final int TAB_PORT = 3;
        public static final int TAB_LAND = 4;
        public static final int TABLET_PORT = 5;
        public static final int TABLET_LAND = 6;

        public static int getDensityDpi( @NonNull Context context )
        {
            return context.getResources().getDisplayMetrics().densityDpi;
        }

        @NonNull
        public static Point getScreenSize( @NonNull Context context )
        {
            return new Point( context.getResources().getDisplayMetrics().widthPixels,
                              context.getResources().getDisplayMetrics().heightPixels );
        }

        public static boolean isLargeTablet( @NonNull Context context )
        {
            // Each comparison reads the resource again through getDeviceType.
            return getDeviceType( context ) == TABLET_PORT || getDeviceType( context ) == TABLET_LAND;
        }

        public static boolean isPhone( @NonNull Context context )
        {
            return getDeviceType( context ) == PHONE_PORT || getDeviceType( context ) == PHONE_LAND;
        }

        public static boolean isSmallTablet( @NonNull Context context )
        {
            return getDeviceType( context ) == TAB_PORT || getDeviceType( context ) == TAB_LAND;
        }

        public static boolean isTablet( @NonNull Context context )
        {
            // Anything that is not a phone counts as a tablet, including any value outside the six
            // constants.
            return !isPhone( context );
        }
    }
}
