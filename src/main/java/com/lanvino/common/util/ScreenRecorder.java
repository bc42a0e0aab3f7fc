/*
 * Records the device screen into one MP4 file in the recording folder. A MediaProjection virtual
 * display mirrors the screen into a MediaRecorder input surface. All state is static, so there is
 * one recorder per process and every recording uses the same screenrec.mp4 path. Calls must come
 * in order: getCaptureIntent prepares the recorder and returns the system consent intent,
 * onCaptureRequest turns the activity result into a projection, and startRecording then configures
 * the recorder and creates the display. Recording ends through stopRecording or the projection's
 * onStop callback; both release the projection, so each new recording needs fresh consent.
 */
package com.lanvino.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;

import com.lanvino.common.modules.BriaGraph;

public class ScreenRecorder
{
    private static final String LOG_TAG = "ScreenRecorder";

    /**
     * With FILE_EXT this gives screenrec.mp4 inside the RecordingUtils recording folder.
     */
    private static final String FILE_NAME = "screenrec";
    private static final String FILE_EXT = ".mp4";

    //Define default values for video recording
    private static final int VIDEO_WIDTH = 1080;
    /**
     * Portrait defaults; setupMediaRecorder swaps width and height for a landscape screen.
     */
    private static final int VIDEO_HEIGHT = 1920;
    private static final int VIDEO_FPS = 15;
    /**
     * Bits per second, i.e. 1.5 Mbit/s at VIDEO_FPS frames per second.
     */
    private static final int VIDEO_BITRATE = 1500000;

    private static final String VIRTUAL_DISPLAY_NAME = "ScreenRecorder";

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    static
    {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private static boolean isScreenLandscape;

    private static int sVideoWidth;
    private static int sVideoHeight;
    private static int sScreenDensity;

    /**
     * Set by onCaptureRequest and cleared when capture stops; non-null means consent is currently
     * held.
     */
    private static MediaProjection sMediaProjection;
    private static MediaProjectionCallback sMediaProjectionCallback;
    private static MediaRecorder sMediaRecorder;
    private static MediaProjectionManager sProjectionManager;
    private static VirtualDisplay sVirtualDisplay;
    /**
     * Becomes true only after folder creation succeeds, so a failed attempt is retried on the next
     * call.
     */
    private static boolean sIsInitialized = false;
    private static boolean sIsRecording = false;

    /**
     * Set once by initialize and never changed afterwards, so it keeps the folder of the first
     * Context seen.
     */
    private static String sRecordingFilePath;

    public static void initialize(@NonNull Context context)
    {
        // Later calls do nothing, even with a different Context.
        if (sRecordingFilePath == null)
        {
            Log.d(LOG_TAG, "initialize() context = " + context);

            sRecordingFilePath = RecordingUtils.getAbsolutePath(context, getFileName());
        }
    }

    public static String getRecordingFilePath()
    {
        return sRecordingFilePath;
    }

    public static boolean isRecording()
    {
        return sIsRecording;
    }

    public static boolean hasRecording()
    {
        // Check instance was initialized
        if (sRecordingFilePath == null)
        {
            Log.e(LOG_TAG, "Not initialized yet!");
            return false;
        }

        // True for any file at the stored path, whether it was written in this run or an earlier
        // one.
        return Utils.fileExists(sRecordingFilePath);
    }

    public static boolean canStartRecording()
    {
        return !isRecording();
    }

    public static boolean canStopRecording()
    {
        return isRecording();
    }

    public static boolean canPreviewRecording()
    {
        // Previewing, and deleting through canDeleteRecording, are blocked while recording, so the
        // file being written is neither opened nor removed.
        return hasRecording() && !isRecording();
    }

    public static boolean canDeleteRecording()
    {
        return canPreviewRecording();
    }

    public static boolean deleteRecording()
    {
        Log.d(LOG_TAG, "deleteRecording");

        boolean result = false;

        if (canDeleteRecording())
        {
            result = Utils.deleteFile(sRecordingFilePath);

            if (result)
                Log.d(LOG_TAG, "File deleted: " + sRecordingFilePath);
            else
                Log.e(LOG_TAG, "Unable to delete file: " + sRecordingFilePath);
        }

        return result;
    }

    public static boolean startRecording(@NonNull Activity activityContext)
    {
        Log.d(LOG_TAG, "startRecording");

        // && short-circuits, so each step runs only after the previous one succeeds.
        // setupMediaRecorder needs the path and recorder from initializeRecorder, and
        // startScreenSharing needs the prepared recorder surface. Without a prior onCaptureRequest
        // the last step fails and resets the recorder.
        return canStartRecording() && initializeRecorder(activityContext) && setupMediaRecorder(activityContext) && startScreenSharing(activityContext);
    }

    public static boolean stopRecording()
    {
        Log.d(LOG_TAG, "stopRecording");

        boolean result = false;

        // Check recording was started
        if (canStopRecording())
        {
            // Stop recording
            Log.d(LOG_TAG, "Stopping media recorder");
            // stop then reset return the recorder to its idle state, so setupMediaRecorder can
            // configure the same instance for the next recording.
            sMediaRecorder.stop();
            sMediaRecorder.reset();
            // This also stops the projection, so isCaptureAllowed turns false and the next start
            // needs new consent.
            stopScreenSharing();
            sIsRecording = false;
            Log.d(LOG_TAG, "Media recorder stopped");

            result = true;
        }

        // Clean UI
        BriaGraph.INSTANCE.getScreenRecorderUI().hideStopButton();

        return result;
    }

    public static boolean previewRecording(@NonNull Activity activityContext)
    {
        Log.d(LOG_TAG, "previewRecording");

        boolean result = false;

        if (canPreviewRecording())
        {
            Log.d(LOG_TAG, "Creating view intent");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getFileName resolves to the same file as sRecordingFilePath, because both go through
            // RecordingUtils.getAbsolutePath.
            intent.setDataAndType(RecordingUtils.getFileUri(activityContext, getFileName()), "video/*");
            // The read grant lets the chosen player open the content URI that getFileUri returns
            // from Android N on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activityContext.startActivity(Intent.createChooser(intent, null));

            result = true;
        }

        return result;
    }

    public static void onCaptureRequest(Activity context, int resultCode, Intent data)
    {
        Log.d(LOG_TAG, "onCaptureRequest, resultCode = " + resultCode);

        // Any other result code leaves sMediaProjection unchanged, so a cancelled consent does not
        // clear an earlier one.
        if (resultCode == Activity.RESULT_OK)
        {
            Log.d(LOG_TAG, "Registering media projection callback");

            sMediaProjectionCallback = new MediaProjectionCallback();
            // sProjectionManager is set by initializeRecorder, which getCaptureIntent runs before
            // returning a non-null intent.
            sMediaProjection = sProjectionManager.getMediaProjection(resultCode, data);
            sMediaProjection.registerCallback(sMediaProjectionCallback, null);
        }
    }

    public static boolean isCaptureAllowed()
    {
        return sMediaProjection != null;
    }

    public static Intent getCaptureIntent(@NonNull Activity activityContext)
    {
        Log.d(LOG_TAG, "getCaptureIntent");

        Intent result = null;

        initialize(activityContext); // setup record file path

        // Returns null when the recorder cannot be initialized, e.g. when the recording folder
        // cannot be created.
        if (initializeRecorder(activityContext))
        {
            result = sProjectionManager.createScreenCaptureIntent();
        }

        return result;
    }

    private static boolean initializeRecorder(@NonNull Activity context)
    {
        Log.d(LOG_TAG, "initializeRecorder [start]");

        // Check initialized
        if (!sIsInitialized)
        {
            Log.d(LOG_TAG, "Initializing screen recorder");

            initialize(context);

            // Create recording folder
            if (!RecordingUtils.createRecordingFolder(context))
            {
                Log.e(LOG_TAG, "Unable to create recording folder");
                return false;
            }

            // Create recorder
            Log.d(LOG_TAG, "Creating media recorder");
            // One recorder is created here and reused for every recording, relying on reset after
            // each stop or failed start.
            sMediaRecorder = new MediaRecorder();

            // Get screen projection manager service
            Log.d(LOG_TAG, "Getting projection manager service");
            sProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            // Completed
            sIsInitialized = true;

            Log.d(LOG_TAG, "Screen recorder initialized");
        }

        Log.d(LOG_TAG, "initializeRecorder [end]");
        return sIsInitialized;
    }

    private static boolean startScreenSharing(@NonNull Activity context)
    {
        Log.d(LOG_TAG, "startScreenSharing [start]");

        boolean result = false;

        // Check screen capture availability
        if (sMediaProjection == null)
        {
            // Without consent the already prepared recorder is reset, so the next setup starts
            // from the idle state.
            Log.d(LOG_TAG, "Invalid state, screen capture not allowed");
            sMediaRecorder.reset();
            return false;
        }

        // Create virtual display and start recording
        Log.d(LOG_TAG, "Creating virtual display");
        // The display matches the video size and screen density and renders into the recorder's
        // input surface, which exists only after prepare. AUTO_MIRROR makes it mirror the default
        // display's content.
        sVirtualDisplay = sMediaProjection.createVirtualDisplay(VIRTUAL_DISPLAY_NAME,
                sVideoWidth,
                sVideoHeight,
                sScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                sMediaRecorder.getSurface(),
                null,
                null);

        Log.d(LOG_TAG, "Starting media recorder");
        sMediaRecorder.start();
        Log.d(LOG_TAG, "Media recorder started");
        result = true;
        sIsRecording = true;

        Log.d(LOG_TAG, "startScreenSharing [end]");
        return result;
    }

    private static void stopScreenSharing()
    {
        Log.d(LOG_TAG, "stopScreenSharing [start]");

        // Without a virtual display the projection is left untouched and sIsRecording keeps its
        // value.
        if (sVirtualDisplay == null)
        {
            Log.w(LOG_TAG, "Invalid state, virtual display not created");
            return;
        }

        Log.d(LOG_TAG, "Releasing virtual display");
        sVirtualDisplay.release();

        if (sMediaProjection != null)
        {
            Log.d(LOG_TAG, "Unregistering media projection callback");
            // Unregistering before stop keeps MediaProjectionCallback.onStop from running for this
            // stop and repeating the recorder shutdown.
            sMediaProjection.unregisterCallback(sMediaProjectionCallback);

            sMediaProjection.stop();
            sMediaProjection = null;
        }

        sIsRecording = false;
        Log.d(LOG_TAG, "stopScreenSharing [end]");
    }

    private static boolean setupMediaRecorder(@NonNull Activity context)
    {
        Log.d(LOG_TAG, "setupMediaRecorder [start]");

        try
        {
            Display display = context.getWindowManager().getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The density is passed to the virtual display so the content renders at screen scale.
            sScreenDensity = metrics.densityDpi;

            int width = display.getWidth();
            int height = display.getHeight();
            int rotation = display.getRotation();
            int orientation = display.getOrientation();

            Log.d(LOG_TAG, "Screen width = " + width);
            Log.d(LOG_TAG, "Screen height = " + height);
            Log.d(LOG_TAG, "Screen rotation = " + rotation);
            Log.d(LOG_TAG, "Screen orientation = " + orientation);
            Log.d(LOG_TAG, "Screen refresh rate = " + display.getRefreshRate());
            Log.d(LOG_TAG, "Screen density = " + sScreenDensity);

            // Landscape screen: swap default video dimensions
            if (width > height)
            {
                // e.g. a 2340x1080 screen gives a 1920x1080 video, and a 1080x2340 screen keeps
                // 1080x1920.
                sVideoWidth = VIDEO_HEIGHT;
                sVideoHeight = VIDEO_WIDTH;
            }
            else
            {
                sVideoWidth = VIDEO_WIDTH;
                sVideoHeight = VIDEO_HEIGHT;
            }

            sMediaRecorder.setOutputFile(sRecordingFilePath);
            sMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            sMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            sMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            sMediaRecorder.setVideoSize(sVideoWidth, sVideoHeight);
            sMediaRecorder.setVideoEncodingBitRate(VIDEO_BITRATE);
            sMediaRecorder.setVideoFrameRate(VIDEO_FPS);

            // prepare comes after every setting; a failure here returns false and ends
            // startRecording before any display is created.
            sMediaRecorder.prepare();
        } catch (Exception e)
        {
            Log.e(LOG_TAG, "Unable to configure media recorder", e);
            return false;
        }

        Log.d(LOG_TAG, "setupMediaRecorder [end]");

        return true;
    }

    private static String getFileName()
    {
        return FILE_NAME + FILE_EXT;
    }

    private static class MediaProjectionCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            // Runs when the projection stops while the callback is still registered; the recorder
            // is stopped only if a recording is running.
            Log.d(LOG_TAG, "onStop callback");

            if (sIsRecording)
            {
                sMediaRecorder.stop();

                sMediaRecorder.reset();

                sIsRecording = false;
                Log.d(LOG_TAG, "Media recorder stopped");
            }

            // Cleared before stopScreenSharing, so that method only releases the virtual display
            // and skips unregistering and stopping a projection that has already stopped.
            sMediaProjection = null;
            stopScreenSharing();
        }
    }
}
