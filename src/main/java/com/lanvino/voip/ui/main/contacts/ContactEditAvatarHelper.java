/*
 * Turns a gallery pick or a camera photo into a square contact avatar bitmap and hands it to
 * registered observers. The host forwards its activity results to onActivityResult. Gallery (210)
 * and camera (211) results start an external crop activity when one resolves, and its output comes
 * back as 212. Without a crop app, the source image is downsampled directly instead. Two temp
 * files in the app's external pictures directory hold the captured photo and the crop output, and
 * mImageCaptureUri tracks the current source image until clearResources deletes the file at its
 * path and resets it.
 */
package com.lanvino.voip.ui.main.contacts;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.os.BuildCompat;
import android.widget.Toast;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.CropOption;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.ThreadExecutors;
import com.lanvino.voip.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactEditAvatarHelper {
    /**
     * HasCropApp means an activity was started with request code 212. NoCropApp means none could
     * be queried or found, and a toast was shown. NeedGphotosPermission means the source is a
     * Google content URI that no listed crop app may receive.
     */
    public enum CropResult { HasCropApp, NoCropApp, NeedGphotosPermission }

    private static final String TAG = "ContactEditAvatarHelper";
    private static final String TEMP_PHOTO_FILE = "BriaTempContactPhoto.jpg";
    private static final String TEMP_CROP_FILE = "CropTemp.jpg";

    /**
     * Edge length in pixels used both for the crop request extras and for the final avatar, so
     * avatars end up 350x350.
     */
    private static int sImgSize = 350;

    /**
     * Current source image: lazily set to the camera temp-file URI, replaced by the gallery's data
     * URI, and reset to null by clearResources.
     */
    private Uri mImageCaptureUri;
    private SyncObservableDelegate<IContactEditAvatarHelperObserver> mObservers = new SyncObservableDelegate<>();
    private final Context mContext;

    public ContactEditAvatarHelper(@NonNull Context context) {
        mContext = context;
    }

    public IObservable<IContactEditAvatarHelperObserver> getObservable() {
        return mObservers;
    }

    /**
     * Request codes other than 210, 211 and 212 are ignored. 212 is only ever started by
     * callCropApplication, so a 212 result always follows one of the other two.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, final Intent data) {
        Log.d(TAG, "respondToIntent, requestCode=" + requestCode + " resultCode=" + resultCode);

        switch (requestCode) {
            // image picked from the gallery
            case 210:
                handleActivityResultCode(resultCode, data, activity);
                break;

            // photo taken with the camera
            case 211:
                handleCameraPostcrop(resultCode, activity, data);
                break;

            // cropping finished
            case 212:
                handleCropFileDone(resultCode);
                break;
        }
    }

    private void handleCropFileDone(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            final Bitmap selectedBitmap = getSmallerImage(getCropImageCaptureUri(true), sImgSize);
            if (selectedBitmap != null) {
                // Make sure the avatar has the expected size
                if(selectedBitmap.getWidth() != sImgSize) {
                    Bitmap localBitmap = Bitmap.createScaledBitmap(selectedBitmap, sImgSize, sImgSize, false);
                    selectedBitmap.recycle();
                    // The lambda captures the final bitmap, and observers receive it on the
                    // foreground thread after a 700 ms delay.
                    ThreadExecutors.scheduleForegroundWork(() -> fireOnContactImageSelected(localBitmap), 700);
                }
                else {
                    ThreadExecutors.scheduleForegroundWork(() -> fireOnContactImageSelected(selectedBitmap), 700);
                }
            }
        }
        // Runs whether or not the crop succeeded. Clearing the URI makes the next
        // getImageCaptureUri rebuild the camera temp-file URI rather than reuse a gallery URI.
        clearCropResources(true);
        clearResources();
    }

    private void handleCameraPostcrop(int resultCode, final Activity activity, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // When a crop app was launched, the temp photo is kept because the crop app still
            // reads it; the 212 handler deletes it afterwards.
            if (callCropApplication(activity, null) == CropResult.NoCropApp) {
                // The bitmap is null if decoding failed, and observers are notified with that
                // null.
                fireOnContactImageSelected(getSmallerImage());
                clearResources();
            }
        } else {
            clearResources();
        }
    }

    private void handleActivityResultCode(int resultCode, final Intent data, final Activity activity) {
        if (resultCode == Activity.RESULT_OK) {
            // The picked URI replaces the temp-file URI, so both cropping and fallback decoding
            // read the gallery image. Its clip data is forwarded so the crop app inherits the
            // picker's URI grant.
            setImageCaptureUri(data.getData());
            CropResult cropResult = callCropApplication(activity, data.getClipData());
            switch(cropResult)
            {
                case NoCropApp:
                    fireOnContactImageSelected(getSmallerImage());
                    clearResources();
                    break;

                case NeedGphotosPermission:
                    // This unchecked exception propagates out of onActivityResult to the host.
                    throw new RuntimeException("respondToIntent - unexpected case, need permission "
                            + "com.google.android.apps.photos.permission.GOOGLE_PHOTOS");
            }
        }
        else {
            clearResources();
        }
    }

    public Uri getImageCaptureUri() {
        if (mImageCaptureUri == null) {
            File tempFile = getTempFile(false);
            if (tempFile != null) {
                if(BuildCompat.isAtLeastN()) {
                    mImageCaptureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), tempFile);
                } else {
                    mImageCaptureUri = Uri.fromFile(tempFile);
                }
            }
        }
        return mImageCaptureUri;
    }

    public void setImageCaptureUri(Uri uri) {
        mImageCaptureUri = uri;
    }

    /**
     * A NullPointerException while resolving the URI only resets the field, without deleting
     * anything. If the field was already null, the getter first recreates the camera temp file,
     * which is then deleted.
     */
    private void clearResources() {
        Uri icu = null;

        try {
            icu = getImageCaptureUri();
        } catch(NullPointerException e) {
            e.printStackTrace();
            Log.i(TAG, "Failed to get Image Uri");
            setImageCaptureUri(null);
            return;
        }

        if (icu != null && icu.getPath() != null) {
            File photo = Factories.getIOFactory().newFile(getImageCaptureUri().getPath());

            if (photo != null && photo.exists()) {
                photo.delete();
            }
        }

        setImageCaptureUri(null);
    }

    private void clearCropResources(boolean doNoThumbnail) {
        Uri icu = getCropImageCaptureUri(doNoThumbnail);
        if (icu != null && icu.getPath() != null) {
            File photo = Factories.getIOFactory().newFile(getCropImageCaptureUri(doNoThumbnail).getPath());

            if (photo != null && photo.exists()) {
                photo.delete();
            }
        }
    }

    private Bitmap getSmallerImage() {
        return getSmallerImage(getImageCaptureUri(), sImgSize);
    }

    private Uri getCropImageCaptureUri(boolean doNoThumbnail) {
        File tempFile = getTempFile(true);
        if (tempFile != null) {
            Uri fileUri;
            if(doNoThumbnail || !BuildCompat.isAtLeastN()) {
                fileUri = Uri.fromFile(tempFile);
            }
            else {
                fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), tempFile);
            }
            return fileUri;
        }

        return null;
    }

    /**
     * Decodes in two passes: first the bounds only, then the pixels with a sample size taken from
     * the longer side. Example: a 4000x3000 image gives 4000/350 = 11, and BitmapFactory rounds
     * this down to a power of two, 8, producing 500x375. Images under 350 give 0, which is treated
     * as 1. Any exception returns null.
     */
    private Bitmap getSmallerImage(Uri imageCaptureUri, int imgSize) {
        try {
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;

            try (InputStream is = mContext.getContentResolver().openInputStream(imageCaptureUri)) {
                BitmapFactory.decodeStream(is, null, onlyBoundsOptions);
            }

            int scale = 1;
            int w = onlyBoundsOptions.outWidth;
            int h = onlyBoundsOptions.outHeight;
            if(w>h) {
                scale = w / imgSize;
            }
            else {
                scale = h / imgSize;
            }


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;

            try (InputStream is2 = mContext.getContentResolver().openInputStream(imageCaptureUri)) {
                return BitmapFactory.decodeStream(is2, null, options);
            }
        } catch (Exception e) {
            Log.e(TAG, "getSmallerImage2 could not get smaller image from " + imageCaptureUri.getPath() +
                    " error message:" + e.getMessage());
        }

        return null;
    }

    // Starts a crop application for the captured image; the cropped result arrives with request code 212
    private CropResult callCropApplication(final Activity activity, ClipData clipData) {

        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // These grants let the chosen crop app read the source URI and write the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String cantFindMsg = activity == null ? "OMG FIX THIS APP" : activity.getString(R.string.tCantFindCropApp);

        List<ResolveInfo> cropList = null;
        try {
            // Any failure while querying is treated the same as finding no crop app.
            cropList = activity.getPackageManager().queryIntentActivities(intent, 0);
        } catch (Exception e) {
            Toast.makeText(activity, cantFindMsg, Toast.LENGTH_SHORT).show();
            return CropResult.NoCropApp;
        }
        int cropAppsNum = cropList.size();
        if (cropAppsNum == 0) {
            Toast.makeText(activity, cantFindMsg, Toast.LENGTH_SHORT).show();
            return CropResult.NoCropApp;
        }

        // The string form is what the Google-provider prefix and task-affinity checks below
        // inspect.
        Uri imageUri = getImageCaptureUri();
        String imageUriString = imageUri.toString();

        intent.setData(imageUri);

        // Asks for a 1:1 crop scaled to sImgSize. The result is written to the file URI rather
        // than returned in the intent.
        intent.putExtra("outputX", sImgSize);
        intent.putExtra("outputY", sImgSize);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropImageCaptureUri(true));
        // Forwards the gallery's clip data when present. Otherwise the crop file's content URI is
        // attached as a raw-URI clip, so the grant flags also cover the output file on N+.
        if (clipData != null) {
            intent.setClipData(clipData);
        }
        else {
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, getCropImageCaptureUri(false)));
        }

        // A single resolver is launched explicitly. For a Google content URI it is allowed only if
        // the URI string contains the app's task affinity or the photos permission is granted.
        if (cropAppsNum == 1) {
            ResolveInfo res = cropList.get(0);
            if(isGooglePhoto(imageUriString)) {
                if (imageUriString.contains(res.activityInfo.taskAffinity) || checkGphotosPermission(activity)) {
                    Intent newIntent = new Intent(intent);
                    newIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                    activity.startActivityForResult(newIntent, 212);
                    return CropResult.HasCropApp;
                } else {
                    Log.e(TAG, "callCropApplication - unexpected case, ask for google photos permission (1)."
                            + " photoUri:" + imageUriString + " cropApp:"+res.activityInfo.taskAffinity);
                    return CropResult.NeedGphotosPermission;
                }
            }
            Intent newIntent = new Intent(intent);
            newIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

            activity.startActivityForResult(newIntent, 212);
            return CropResult.HasCropApp;
        }

        // With several resolvers, all are eligible unless the source is a Google URI without the
        // permission. In that case only apps whose task affinity appears in the URI are kept.
        boolean allowAll = !isGooglePhoto(imageUriString) || checkGphotosPermission(activity);
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        for (ResolveInfo cropApp : cropList) {
            if (allowAll || imageUriString.contains(cropApp.activityInfo.taskAffinity)) {
                CropOption co = new CropOption();

                co.title = activity.getPackageManager().getApplicationLabel(cropApp.activityInfo.applicationInfo);
                co.icon = activity.getPackageManager().getApplicationIcon(cropApp.activityInfo.applicationInfo);
                co.appIntent = new Intent(intent);
                co.appIntent.setComponent(new ComponentName(cropApp.activityInfo.packageName, cropApp.activityInfo.name));

                cropOptions.add(co);
            }
        }
        // When nothing is eligible, every resolver's task affinity is logged so the mismatch can
        // be diagnosed.
        if(cropOptions.isEmpty()) {
            StringBuilder apps = new StringBuilder("cropApps:");
            for(ResolveInfo cropApp : cropList) {
                apps.append(" ").append(cropApp.activityInfo.taskAffinity).append(";");
            }
            Log.e(TAG, "callCropApplication - unexpected case, ask for google photos permission ("
                    + cropList.size() + "). photoUri:" + imageUriString + " [" + apps.toString() + "]");
            return CropResult.NeedGphotosPermission;
        }

        // Exactly one eligible app is started directly with its explicit intent.
        if (cropOptions.size() == 1) {
            activity.startActivityForResult(cropOptions.get(0).appIntent, 212);
            return CropResult.HasCropApp;
        }

        // we handle cropping asynchronously
        final Intent chooserIntent = new Intent(intent);
        // The chooser is built from the base intent, not from cropOptions, with data, output and
        // return-data set again. Its result also arrives as 212.
        chooserIntent.setDataAndType(getImageCaptureUri(), "image/*");
        chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCropImageCaptureUri(true));
        chooserIntent.putExtra("return-data", false);
        activity.startActivityForResult(Intent.createChooser(chooserIntent, mContext.getString(R.string.tChooseCropApp)), 212);
        return CropResult.HasCropApp;
    }

    /**
     * Each registered observer receives the same bitmap instance through the observable delegate.
     */
    private void fireOnContactImageSelected(final Bitmap bitmap) {
        mObservers.notifyObservers(new INotificationAction<IContactEditAvatarHelperObserver>() {
            @Override
            public void execute(IContactEditAvatarHelperObserver observer) {
                observer.onContactImageSelected(bitmap);
            }
        });
    }

    /**
     * Returns null when storage is not mounted. Otherwise it returns a file in a BriaImages
     * subdirectory of the app's external pictures directory. createNewFile does nothing if the
     * file already exists, and an IOException is only logged, so the file is returned either way.
     */
    private File getTempFile(boolean crop) {
        File tempFile = null;
        if (isExternalStorageMounted()) {
            IOFactory ioFactory = Factories.getIOFactory();

            File tempDir = ioFactory.newFile(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BriaImages");

            tempDir.mkdir();
            if (crop) {
                tempFile = ioFactory.newFile(tempDir, TEMP_CROP_FILE);
            } else {
                tempFile = ioFactory.newFile(tempDir, TEMP_PHOTO_FILE);
            }
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG,"create new file " + TEMP_PHOTO_FILE + " was unsuccessful.",e);
            }
        }
        return tempFile;
    }

    private boolean isGooglePhoto(@NonNull String imageUriString) {
        // Any content URI whose authority starts with the Google Android prefix counts, not only
        // the Photos provider.
        return imageUriString.startsWith("content://com.google.android.");
    }

    private boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private boolean checkGphotosPermission(Activity activity) {
        // The outcome decides whether Google content URIs may be passed to any crop app rather
        // than only to matching ones.
        return PermissionHandler.checkPermission(activity, "com.google.android.apps.photos.permission.GOOGLE_PHOTOS");
    }
}
