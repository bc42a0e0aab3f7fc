/*
 * Records an app crash so that the next start can offer to send logs. register installs one
 * instance as the process-wide default uncaught-exception handler and keeps the previous default.
 * On a crash the handler writes "yes" to the sendLogs file, logs the exception with general and
 * memory info, and then passes the crash on to the previous handler. On a later start,
 * checkIfCrashedAndResetStatus reads the flag and writes "no" back.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.mdm.Factories;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;

public class CpcExceptionHandler implements Thread.UncaughtExceptionHandler{
	
	private static final String FILE_NAME = "sendLogs";

	/**
	 * Buffer size in characters for the flag file's reader and writer; the file only ever holds
	 * "yes" or "no".
	 */
	private static final int BUFFER_SIZE = 8;
	private static final String VALUE_YES = "yes";
	private static final String VALUE_NO = "no";
	

	private static final String TAG = CpcExceptionHandler.class.getSimpleName();

	private Thread.UncaughtExceptionHandler defaultUEH;
	/**
	 * Weak, so the handler, which lives as long as the process, does not pin the context. It may
	 * be null by the time a crash happens, and the flag path then falls back to external storage.
	 */
	private WeakReference<Context> mContextRef;
	
	public CpcExceptionHandler(@NonNull Context pContext) {
		mContextRef = new WeakReference<Context>(pContext);
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Log.d(TAG, "Default exception handler: " + defaultUEH);
	}
	
	/**
	 * Only a first line exactly equal to "yes" counts; a missing file, an empty file or a read
	 * error all yield false.
	 */
	public static boolean checkIfCrashed(@Nullable Context pContext) {
		boolean result = false;
		
		String path = (pContext == null ? Environment.getExternalStorageDirectory().getPath() : Utils.getFilesDirectory(pContext)) + "/" + FILE_NAME;
		
		if(Utils.fileExists(path)) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(Factories.getIOFactory().newFileInputStream(path)), BUFFER_SIZE)) {
				String line = reader.readLine();
				if(line != null) {
					result = line.contentEquals(VALUE_YES);
				}
			} catch(IOException e) {
				Log.w(TAG, "Unable to read settings file: " + FILE_NAME);
			}
		}
		
		Log.d(TAG, "checkIfCrashed: " + result);
		return result;
	}
	
	public static boolean checkIfCrashedAndResetStatus(@Nullable Context pContext) {
		
		Log.d(TAG, "Checking for crashes and resetting status");
		boolean result = checkIfCrashed(pContext);
		if(result) {
			setCrashed(pContext, false);
		}
		return result;
	}
	
	/**
	 * The instanceof check keeps register from installing a second instance, which would capture
	 * the first one as its previous handler.
	 */
	public static boolean isRegistered() {
		Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		return (exceptionHandler instanceof CpcExceptionHandler);
	}
	
	public static void logException(@NonNull Context pContext, Throwable pThrowable) {
		Log.e(TAG, "########## Cpc unexpected exception ##########");
		Log.e(TAG, pThrowable.toString(), pThrowable);
		LogUtils.logGeneralInfo(pContext);
		LogUtils.logMemoryInfo(pContext);
	}
	
	public static void register(@NonNull Context pContext) {
		if(!isRegistered()) {
			Thread.setDefaultUncaughtExceptionHandler(new CpcExceptionHandler(pContext));
			Log.d(TAG, "Registered new exception handler: " + Thread.getDefaultUncaughtExceptionHandler());
		}
	}
	
	private static void setCrashed(@Nullable Context pContext, boolean pValue) {
		
		String path = (pContext == null ? Environment.getExternalStorageDirectory().getPath() : Utils.getFilesDirectory(pContext)) + "/" + FILE_NAME;
		
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(Factories.getIOFactory().newFileOutputStream(path)), BUFFER_SIZE)) {
			writer.write(pValue ? VALUE_YES : VALUE_NO);
			writer.flush();
			if(pValue) {
				Log.d(TAG, "User will be asked to send logs on next application start");
			}
		} catch(IOException e) {
			Log.e(TAG, "Unable to write settings to file: " + FILE_NAME, e);
		} 
	}

	@Override
	public void uncaughtException(Thread pThread, Throwable pThrowable) {
		
		setCrashed(mContextRef.get(), true);
		logException(mContextRef.get(), pThrowable);
		
        // Delegation comes last so the flag and logs are written before the previous handler runs.
        // If there was no previous handler, the resulting exception is caught and logged here.
        try {
        	
        	// Invoke the previous default exception handler
        	
        	defaultUEH.uncaughtException(pThread, pThrowable);
        	
        } catch(Throwable e) {
			Log.e(TAG, "Default exception handler not invoked", e);
        } 
	}
}
