/*
 * Caches branding images named by settings as PNG files and hands them to image views. One static
 * map ties each branding setting to a file name, and a second map records whether that file is
 * known to be readable. startChoreographer starts a daemon thread per mapped setting. Each thread
 * runs downloadBitmap, which reads the cached file or fetches the setting's URL, rewrites the PNG
 * and reports to a listener. That listener updates validity and notifies the choreographer
 * listener once every recorded entry is true. setContext is meant to run first, so files live
 * under the app's files directory.
 */
package com.lanvino.common.customelements.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;

public class RemoteBitmapUtils {
	private static final String TAG = "RemoteBitmapUtils";   

	public interface IChoreographerListener {
		public void onChoreographyCompleted();
	}
	
	public interface IBitmapDownloadListener {
		public void onBitmapDownloaded(ESetting keySetting, Bitmap bmp);
		public void onFailure(ESetting keyPair, RemoteBitmapException e);
	}

	public static class RemoteBitmapException extends RuntimeException{
		private String mUrl;
		public RemoteBitmapException(String msg, String url) {
			super(msg);
			mUrl = url;
		}
		
		@Override
		public String getMessage() {
			return super.getMessage() + " | URL: " + mUrl;
		}
	}
	
	/**
	 * Holds bare file names; each use joins them with location to build the full path.
	 */
	private static final EnumMap<ESetting, String> mLocalPathMap = new EnumMap<ESetting, String>(ESetting.class);
	/**
	 * Holds true once a readable file exists for the setting and false after a failed read, write
	 * or download; a missing key is treated as not valid.
	 */
	private static final EnumMap<ESetting, Boolean> mBitmapValidityMap = new EnumMap<ESetting, Boolean>(ESetting.class);
	/**
	 * Holds threads started by startChoreographer; clear(true) interrupts them and forgets them.
	 */
	private static final Set<Thread> mRunningDownloaders = new HashSet<Thread>();
	
	/**
	 * This is a relative name until setContext prefixes the files directory.
	 */
	private static String location = "remote_bitmaps";
	private static Context context;

	//Cleared by 'clear', so that pending downloads no longer notify their listeners.
	private static boolean allowDownload = true;
	
	static {
		mLocalPathMap.put(ESetting.RuntimeBrandingAppIcon, "runtime_branding_AppIcon.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingCallBackground, "runtime_branding_CallBackground.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingSplashBackground, "runtime_branding_SplashBackground.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingNotifUnregistered, "runtime_branding_NotifUnregistered.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingNotifRegistered, "runtime_branding_NotifRegistered.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingNotifPush, "runtime_branding_NotifPush.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingAboutLogo, "runtime_branding_AboutLogo.png");
				
		// This first check uses the relative location; setContext repeats it with the full path.
		validateDownloads();
	}

	public static synchronized void allowDownload() { allowDownload = true; }
	/**
	 * Emptying both maps means getBrandedResources returns nothing, startChoreographer starts no
	 * threads and getRemoteBitmap returns null until the maps are filled again.
	 */
	public static void clear(boolean stopDownloads) {
		mLocalPathMap.clear();
		mBitmapValidityMap.clear();
		
		if (stopDownloads) {
			disallowDownload();
			
			// An interrupt alone does not stop downloadBitmap; the cleared flag is what keeps it
			// from calling onBitmapDownloaded, while failure callbacks still arrive.
			for (Thread thread : mRunningDownloaders) {
				if (!thread.isInterrupted()) {
					thread.interrupt();
				}
			}			
			mRunningDownloaders.clear();
		}
	}
	
	/**
	 * Ignores a null stream and logs close errors, so callers can close in finally blocks without
	 * nested try statements.
	 */
	private static void closeStream(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "Error closing stream", e);
		}
	}
	
	/**
	 * A read or write error is logged and rethrown unchecked, so the caller does not decode a
	 * truncated image.
	 */
	private static long copyStream(InputStream in, OutputStream out, byte[] buffer) {
		long total = 0;
		try {
			int read;
			// Reads until end of stream (-1), writing only the bytes filled in each pass.
			while (-1 != (read = in.read(buffer))) {
				out.write(buffer, 0, read);
				total += read;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error copying stream", e);
			throw new RuntimeException(e);
		}
		return total;
	}

	public static synchronized void disallowDownload() { allowDownload = false; }
	
	/**
	 * Runs synchronously on the calling thread, and every outcome reaches the listener: a bad URL,
	 * a failed load or a failed write ends in onFailure.
	 */
	public static void downloadBitmap(ESetting keySetting, final IBitmapDownloadListener bmpListener){
		if(bmpListener == null) {
			Log.e(TAG, "Listener is [null], download not started.");
			return;
		}
		
		String url = BriaGraph.INSTANCE.getSettings().getStr(keySetting);
		try{
			// Constructs the URL only to validate it, so a null or malformed setting fails before
			// any file or network work.
			new URL(url);
		} catch(Exception e) {
			bmpListener.onFailure(keySetting, new RemoteBitmapException("URL parameter must be a valid URI.", url));
			return;
		}
		
		// An already readable cached file is returned here without a network fetch, and is then
		// written again below.
		Bitmap b = loadBitmap(keySetting);
		if(b == null) {
			bmpListener.onFailure(keySetting, new RemoteBitmapException("Bitmap loading failed.", url));
			return;
		}
		
		boolean successOfWriting = writeToFile(b, (location + File.separator + mLocalPathMap.get(keySetting)));
		synchronized (RemoteBitmapUtils.class) {
			// Records the write result under the class lock before the callbacks, so
			// isChoreographyCompleted sees it.
			mBitmapValidityMap.put(keySetting, successOfWriting);
		}
		
		if(!successOfWriting) {
			bmpListener.onFailure(keySetting, new RemoteBitmapException("Bitmap writing failed.", url));
			return;
		}

		if (allowDownload) {
			bmpListener.onBitmapDownloaded(keySetting, b);
		}
	}
	
	/**
	 * Returns a new set of the mapped keys, so callers can change it without touching the map.
	 */
	public static Set<ESetting> getBrandedResources() {
		Set<ESetting> resources = new HashSet<ESetting>();
		
		for (Entry<ESetting, String> entry : mLocalPathMap.entrySet()) {
			resources.add(entry.getKey());
		}		
		return resources;
	}
	
	private static Bitmap getRemoteBitmap(ESetting keySetting){
		if(mBitmapValidityMap == null || keySetting == null || mLocalPathMap == null) {
			Log.e(TAG, "Something really bad happened, non-null maps are null.");
			return null;
		}
		
		// Reads the file only when validity is exactly true; for a false or absent entry the
		// result is null.
		Boolean isValid = mBitmapValidityMap.get(keySetting);
		return (isValid != null && isValid) ? 
				readFromFile(location + File.separator + mLocalPathMap.get(keySetting)) : null;
	}
	
	/**
	 * Shows the cached branded bitmap when there is one, otherwise the resource resId; on
	 * OutOfMemoryError it leaves the view unchanged and shows a short toast.
	 */
	public static void insertRuntimeBranded(ImageView view, ESetting key, int resId) {
		try {
			Bitmap bmp = RemoteBitmapUtils.getRemoteBitmap(key);
			if (bmp != null) {
				view.setImageBitmap(bmp);
			} else {
				view.setImageResource(resId);
			}
		} catch (OutOfMemoryError err) {
			Log.e(TAG, "Cannot set image, out of memory", err);
			Toast.makeText(view.getContext(), "Low memory.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns true when no recorded value is false, which includes an empty map; settings absent
	 * from the map are not checked.
	 */
	public static synchronized boolean isChoreographyCompleted() {
		for(Entry<ESetting, Boolean> entry: mBitmapValidityMap.entrySet()) {
			if(!entry.getValue()) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Checks disk first, then downloads the whole body into memory and decodes it; any exception
	 * or undecodable data gives null.
	 */
	private static Bitmap loadBitmap(ESetting keySetting) {
		// Try the locally stored copy first.
		Bitmap bmp = readFromFile(location + File.separator + mLocalPathMap.get(keySetting));
		if(bmp != null){
			return bmp;
		}

         String image_url = BriaGraph.INSTANCE.getSettings().getStr(keySetting);
         BufferedInputStream imageIn = null;
         BufferedOutputStream imageOut = null;
         // Uses a 2 KiB buffer for both the buffered streams and the copy loop.
         final int IO_BUFFER_SIZE = 2 * 1024;

         try {
             URL url = new URL(image_url);
        	 imageIn = new BufferedInputStream( url.openStream(), IO_BUFFER_SIZE);
             ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
             imageOut = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
             // The returned count is ignored. An empty body shows up as a null decode below; a
             // read error throws.
             copyStream(imageIn, imageOut, new byte[IO_BUFFER_SIZE]);

             // Flushing pushes bytes still held in the 2048-byte output buffer into dataStream;
             // without it toByteArray could miss the tail of the image.
             imageOut.flush();
             byte[] data = dataStream.toByteArray();
             
             BitmapFactory.Options options = new BitmapFactory.Options();
             // A sample size of 1 decodes at full resolution.
             options.inSampleSize = 1;
             return BitmapFactory.decodeByteArray(data, 0, data.length, options);
         } catch (Exception e) {
        	 Log.e(TAG, "Could not load Bitmap from: " + image_url, e);
         } finally {
        	 closeStream(imageIn);
        	 closeStream(imageOut);
         }

		 return null;
     }


     /**
      * Returns null when the file is missing, cannot be decoded or raises an error; the stream is
      * closed in every case that opened it.
      */
     private static Bitmap readFromFile(String fileFullPathName){
		Bitmap b = null;
		InputStream in = null;
		try {
			File f = Factories.getIOFactory().newFile(fileFullPathName);

			if(!f.exists())
			{
				Log.w(TAG, "No file found here: " + fileFullPathName);
				return null;
			}
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// ARGB_8888 keeps full color and alpha at 4 bytes per pixel.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = 1;
			in = Factories.getIOFactory().newFileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			Log.e(TAG, "Error reading bitmap from file: "
					+ fileFullPathName, e);
		}
		closeStream(in);
		return b;
	}

	/**
	 * Set the context, to get the location of where to store the bitmaps.
	 * 
	 * @param contextValue
	 *            - the context to get the location.
	 */
	public static void setContext(Context contextValue) {
		context = contextValue;
		// For example, the files directory plus "remote_bitmaps" becomes the folder that all reads
		// and writes use.
		location = context.getFilesDir() + File.separator + location;
		// Validity is rebuilt because the paths changed.
		validateDownloads();
	}


	/**
	 * chorListener is called from download threads, not the caller's thread.
	 */
	public static void startChoreographer(IChoreographerListener chorListener) {
		for(final Entry<ESetting, String> entry: mLocalPathMap.entrySet()){
			IBitmapDownloadListener listener = new IBitmapDownloadListener() {
				@Override
				public void onBitmapDownloaded(ESetting keyPair, Bitmap bmp) {
					Log.i(TAG, "Downloaded into " + location + File.separator + mLocalPathMap.get(keyPair));
					synchronized (RemoteBitmapUtils.class) {
						// Setting validity and checking completion under one lock keeps another
						// thread from changing the map in between; each success that finds all
						// entries true calls chorListener.
						mBitmapValidityMap.put(keyPair, true);

						if(isChoreographyCompleted()){
							chorListener.onChoreographyCompleted();
						}
					}
				}

				@Override
				public void onFailure(ESetting keyPair, RemoteBitmapException e) {
					Log.e(TAG, e.getMessage(), e);
					synchronized (RemoteBitmapUtils.class) {
						// A false entry keeps isChoreographyCompleted false, so completion is not
						// reported while this entry stays false.
						mBitmapValidityMap.put(keyPair, false);
					}
				}
			};

			Thread dlThread = new Thread(new Runnable() {
				@Override
				public void run() {
					downloadBitmap(entry.getKey(), listener);					
				}
			}, "RemoteBitmapUtils#" + entry.getKey().name());
			// Daemon threads do not keep the process alive.
			dlThread.setDaemon(true);
			mRunningDownloaders.add(dlThread);
			dlThread.start();
		}
	}

	/**
	 * Each file is fully decoded just to test that it is readable.
	 */
	private static void validateDownloads() {
		for (Entry<ESetting, String> pair : mLocalPathMap.entrySet()) {
			final String path = location + File.separator + pair.getValue();
			mBitmapValidityMap.put(pair.getKey(), (readFromFile(path) != null));			
		}
	}

	/**
	 * Returns the result of compress, or false on any exception; PNG is lossless, so the quality
	 * value of 100 has no effect.
	 */
	private static boolean writeToFile(Bitmap bmp, String fileFullPathName){
		OutputStream out = null;

		try {
			File dir = Factories.getIOFactory().newFile(location);
			// The mkdirs result is not checked; if the folder is missing, opening the stream
			// throws and the method returns false.
			dir.mkdirs();
			File f = Factories.getIOFactory().newFile(fileFullPathName);
			out = Factories.getIOFactory().newFileOutputStream(f);
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			Log.e(TAG, "Error writing bitmap to file: "
					+ fileFullPathName, e);
		} finally {
			closeStream(out);
		}
		
		return false;
	}
}
