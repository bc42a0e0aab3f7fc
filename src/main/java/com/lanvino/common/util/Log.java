/*
 * Static logging facade that sends each message to a bit mask of destinations: the Android
 * platform log, a main log file, a simplified log file, stdout and stderr. Level methods such as
 * d, e and w normalise the tag and message, add a tab-separated caller suffix from
 * getCallerStackStr, and pass the result to println. println formats the line and queues main-file
 * writes on a background HandlerThread. logNative feeds native-stack output into println and, when
 * the text passes SimplifiedLogFilter, into printlnSimplified. File streams live in static fields:
 * they open lazily on the first write, rotate to a ".01" backup at 8 MiB, and close when their
 * destination is removed or logging is disabled. initialize must be given a Context before
 * anything reaches the files; until then only the platform log receives messages.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.mdm.nomdm.DefaultIOFactory;
import com.lanvino.common.modules.BriaGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Log
 *
 * Wrapper for Android platform log with additional functionalities like configurable
 * destination (logcat, file, stdout, stderr) and formatting.
 */
public class Log
{
	/**
	 * Tag for the class's own diagnostics. These go straight to AndroidLog, so they never re-enter
	 * println.
	 */
	private final static String  LOG_TAG = "Log";

	@Deprecated
    private static Context sAppContext = null;

	/**
	 * When true, main-file lines are queued on sFileWriteThread instead of being written on the
	 * caller's thread. Simplified-file lines are always written synchronously.
	 */
	private final static boolean optFileAsync   	= true;
	/**
	 * -d makes logcat dump the current buffer and exit, so the process ends and waitFor returns.
	 * threadtime adds date, time, pid and tid to each line.
	 */
	private final static String  optLogcatCommand 	= "logcat -d -v threadtime";
	/**
	 * Reader buffer size, in chars, used only by saveSystemLog_old.
	 */
	private final static int     optLogReadBufferSize = 65536;

	/**
	 * These levels equal the platform's, so they pass straight to AndroidLog.println and select
	 * the label text in println.
	 */
	public final static int      VERBOSE 				= android.util.Log.VERBOSE;
	public final static int      DEBUG 					= android.util.Log.DEBUG;
	public final static int      INFO 					= android.util.Log.INFO;
	public final static int      WARN 					= android.util.Log.WARN;
	public final static int      ERROR 					= android.util.Log.ERROR;
	public final static int      ASSERT 				= android.util.Log.ASSERT;

	/**
	 * Destination bit flags. Each is a distinct power of two, so they combine with + or | into
	 * optDestination and are tested with isDestination. TEST_NATIVELOG only steers benchmarkCase
	 * to the raw platform API.
	 */
	public final static int      ANDROIDLOG				= 1;
	public final static int      LOGFILE				= 2;
	public final static int      SIMPLIFIEDLOGFILE		= 4;
	public final static int      STDOUT					= 8;
	public final static int      STDERR					= 16;
	public final static int      TEST_NATIVELOG			= 64;

	private static final String  NATIVE_LOG_TAG			= "BriaStack";

	/**
	 * Rotation threshold: 8 * 1024 * 1024 = 8,388,608 bytes. It is checked against the open file's
	 * size before each write, so a file can exceed it by at most one line.
	 */
	private static final int	 optMaxFileSize			= 8 * 1024 * 1024;
	/**
	 * Appended to the current file name or path to form the single backup that rotation keeps.
	 */
	private static final String  optBackupFileExt		= ".01";

	private static final String  optDefLogFileName		= "Bria.log";
	private static final String  optSimplLogFileName	= "BriaSimplified.log";
	private static final String  optSystemLogFilename	= "System.log";

	private static final String  optDefaultTag			= "Bria";
	private static final String  optTagSuffix			= ":";

	private static final char	 optFieldSeparator		= '\t';			// Tab

	/**
	 * 132 '#' characters, placed above and below the header info line that is written to each file
	 * once per process.
	 */
	private static final String  optHeaderLine			= Utils.Text.repeatString("#", 132);
	private static final String  optHeaderPrefix		= "# ";
	private static final String  optDividerLine			= "";
	
	/**
	 * The append methods add this to every line, so callers pass lines without a terminator.
	 */
	private static final String  optFileEolStr			= "\r\n"; 		// Two bytes

	/**
	 * Prefix stripped from caller class names in getCallerStackStr to shorten the trace suffix.
	 */
	private static final String  optTraceTrimStr		= "com.lanvino.";

	private static final boolean  optWithTimestamp		= true;
	private static final boolean  optWithPriority		= true;
	private static final boolean  optPriorityExtend		= true;
	private static final boolean  optWithThreadName		= true;	
	private static final boolean  optMultilineIndent	= false;

	/**
	 * When false, getCallerStackStr returns an empty string and skips the stack walk, which is the
	 * costly part of each call.
	 */
	private static boolean optAutoTrace					= true;

	/**
	 * Flush after every write (main and simplified files) so lines survive a crash. Close after
	 * every write (main file only) forces a reopen each time. benchmarkSuite toggles both.
	 */
	private static boolean optFileFlush					= true;
	private static boolean optFileClose					= false;
 	
	/**
	 * Groups digits for the byte counts in sysInfo. It is only reached through synchronized
	 * getFormattedNum, because DecimalFormat is not thread-safe.
	 */
	private final static DecimalFormat NUMBER_FORMAT	= new DecimalFormat("###,###,###,###,###");

    private static boolean mEnabled = true;  /* true == enabled */
    private static boolean optVerbose                   = true;
	/**
	 * Bit mask of active destinations. It starts as platform log plus main file, 1 + 2 = 3.
	 */
	private static int optDestination					= ANDROIDLOG + LOGFILE;

	/**
	 * Filled lazily by getDirectory and the get*FileName methods; null means use the default.
	 */
	private static String logDirectory					= null;
	private static String logFileName					= null;
	private static String logSystemFileName				= null;
	private static String logSimplifiedFileName			= null;
	
	/**
	 * Main log stream pair. Null means closed, and the next append reopens the file in append
	 * mode. Every use holds the Log.class lock.
	 */
	private static OutputStream fos						= null;
	private static OutputStreamWriter osw				= null;

	/**
	 * Stream pair for the simplified log file, with the same null-means-closed rule as the main
	 * pair.
	 */
	private static OutputStream fos_				    = null;
	private static OutputStreamWriter osw_			    = null;
	
	/**
	 * Set after the header block has been queued once. These flags are private and never cleared
	 * here, so each file gets one header per process, even after setFileName.
	 */
	private static boolean isHeaderPrinted		        = false;
	private static boolean isSimplifiedHeaderPrinted    = false;

	/**
	 * Single background thread that serialises asynchronous main-file writes in the order they
	 * were posted.
	 */
	private static HandlerThread sFileWriteThread = new HandlerThread("BriaLogWriter", android.os.Process.THREAD_PRIORITY_BACKGROUND);
	static {
		// The thread must start before the Handler below is built, because getLooper returns a
		// looper only once the thread is running.
		sFileWriteThread.start();
	}
	private static Handler sFileWriteHandler = new Handler(sFileWriteThread.getLooper());
	/**
	 * Incremented by deleteFile and setFileName. A queued write runs only if the value it captured
	 * still matches, so lines queued before a delete or rename are dropped instead of recreating
	 * the old file.
	 */
	private static int sFileGeneration = 0;


	/**
	 * Only turns bits on. No file opens here; the stream opens on the next write to that
	 * destination.
	 */
	public static synchronized void addDestination(int destination) {
		optDestination |= destination;
	}

	public static void alive() {
		// getCallerStackStr(0) names the method that called alive.
		println(DEBUG, optDefaultTag, "Alive" + getCallerStackStr(0));
	}

	public static void alive(String tag) {
		println(DEBUG, tag, "Alive" + getCallerStackStr(0));
	}

	/**
	 * Writes one line to the main log, opening the stream on first use. Outside builds where
	 * isGoodDynamicsBuild holds, it compares the channel size with optMaxFileSize before writing
	 * and rotates if needed; the cast expects the factory to return a FileOutputStream. On any
	 * exception it closes the file so the next call reopens it, and returns false.
	 */
	private synchronized static boolean appendLineToFile(@NonNull Context context, String line) {
		try {
			double startTime = Utils.getTimer();

			int fileSizeLimit = optMaxFileSize;

			// exists is sampled before opening, because opening creates the file.
			if (osw == null) {
				IOFactory fileFactory = Factories.getIOFactory();
				File file = fileFactory.newFile(getFilePath(context));
				boolean exists = file.exists();
				fos = fileFactory.openOutputStream(context, getFileName(), getFileCreationMode(context));
				osw = new OutputStreamWriter(fos);
				
				// A line equal to optDividerLine is skipped only when the file did not exist
				// before, so a freshly created file does not begin with a divider. Any other line
				// is written.
				if (exists || !line.equals(optDividerLine)) {
					boolean canWrite = true;
					// At 8,388,608 bytes or more the file is rotated and the line goes into the
					// fresh file. If rotation fails, the line is dropped.
					if (!Utils.Build.isGoodDynamicsBuild(context) && (((FileOutputStream)fos)).getChannel().size() >= fileSizeLimit) {
						canWrite = doLogRotation(context);
					}

					if (canWrite) {
						osw.write(line + optFileEolStr);
					}
				}
			} else {
				boolean canWrite = true;
				if (!Utils.Build.isGoodDynamicsBuild(context) && (((FileOutputStream)fos)).getChannel().size() >= fileSizeLimit) {
					canWrite = doLogRotation(context);
				}

				if (canWrite) {
					osw.write(line + optFileEolStr);
				}
			}

			if (optFileFlush) {
				osw.flush();
			}

			// Closing after each write means the next call reopens through the first branch,
			// trading speed for durability.
			if (optFileClose) {
				closeFile();
			}

			double elapsedTime = Utils.getTimer() - startTime;
			// A write taking 100 ms or more is reported to the platform log as a warning; it does
			// not count as a failure.
			if (elapsedTime >= 0.1) {
				AndroidLog.w(LOG_TAG, String.format("appendLineToFile() elapsedTime = %.6f sec", elapsedTime));
			}

			return true;
		} catch (Exception ex) {
			AndroidLog.e(LOG_TAG, "Unable to write to log file", ex);
			closeFile();

			return false;
		}
	}
	
    /**
     * With isAsync, the write is posted to sFileWriteHandler and true is returned at once, so the
     * caller's success value never reflects the actual write. The Runnable takes the Log.class
     * lock, the same monitor the synchronized static methods use. It re-checks the generation, the
     * enabled state and the LOGFILE bit, because any of them may have changed while the task
     * waited in the queue.
     */
    private synchronized static boolean appendLineToFileAsync(@NonNull final Context context, final String line, boolean isAsync) {
		if (isAsync) {
			final int generation = sFileGeneration;
			sFileWriteHandler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (Log.class) {
						if (generation == sFileGeneration && isLoggingEnabled() && isDestination(LOGFILE)) {
							appendLineToFile(context, line);
						}
					}
				}
			});

			return true;        // We have to return something
		}
		
		return appendLineToFile(context, line);
	}

	/**
	 * Simplified-file counterpart of appendLineToFile, using fos_/osw_ and
	 * doSimplifiedLogRotation. It is not synchronized itself; its only caller, printlnSimplified,
	 * holds the class lock. Unlike the main file, it never closes after a write.
	 */
	private static boolean appendLineToSimplifiedFile(@NonNull Context context, String line) {
		try {
			double startTime = Utils.getTimer();

			int fileSizeLimit = optMaxFileSize;

			if (osw_ == null) {
				IOFactory fileFactory = Factories.getIOFactory();
				File file = fileFactory.newFile(getSimplifiedFilePath(context));
				boolean exists = file.exists();
				fos_ = fileFactory.openOutputStream(context, getSimplifiedFileName(), getFileCreationMode(context));
				osw_ = new OutputStreamWriter(fos_);

				if (exists || !line.equals(optDividerLine)) {
					boolean canWrite = true;
					if (!Utils.Build.isGoodDynamicsBuild(context) && (((FileOutputStream)fos_)).getChannel().size() >= fileSizeLimit) {
						canWrite = doSimplifiedLogRotation(context);
					}

					if (canWrite) {
						osw_.write(line + optFileEolStr);
					}
				}
			} else {
				boolean canWrite = true;
				if (!Utils.Build.isGoodDynamicsBuild(context) && (((FileOutputStream)fos_)).getChannel().size() >= fileSizeLimit) {
					canWrite = doSimplifiedLogRotation(context);
				}

				if (canWrite) {
					osw_.write(line + optFileEolStr);
				}
			}

			if (optFileFlush) {
				osw_.flush();
			}

			double elapsedTime = Utils.getTimer() - startTime;
			if (elapsedTime >= 0.1) {
				AndroidLog.w(LOG_TAG, String.format("appendLineToSimplifiedFile() elapsedTime = %.6f sec", elapsedTime));
			}

			return true;
		} catch (Exception ex) {
			AndroidLog.e(LOG_TAG, "Unable to write to log file", ex);
			closeSimplifiedFile();

			return false;
		}
	}
	
	/**
	 * The assert helpers test or invert their argument and pass it to assertTrue, which calls fail
	 * with an "Assertion failed: " prefix on failure. None of them throws; a failed assertion is
	 * only logged and reported.
	 */
	public static void assertFalse(boolean fail, String tag, String msg) {
		assertTrue(!fail, tag, msg);
	}

	public static void assertFalse(boolean fail, String tag, String msg, Throwable tr) {
		assertTrue(!fail, tag, msg, tr);
	}

	public static void assertNotNull(Object object, String tag, String msg) {
		assertTrue(object != null, tag, msg);
	}

	public static void assertNotNull(Object object, String tag, String msg, Throwable tr) {
		assertTrue(object != null, tag, msg, tr);
	}
	
	public static void assertNull(Object object, String tag, String msg) {
		assertTrue(object == null, tag, msg);
	}

	public static void assertNull(Object object, String tag, String msg, Throwable tr) {
		assertTrue(object == null, tag, msg, tr);
	}

	public static void assertTrue(boolean pass, String tag, String msg) {
		if (!pass) fail(tag, "Assertion failed: " + msg);
	}

	public static void assertTrue(boolean pass, String tag, String msg, Throwable tr) {
		if (!pass) fail(tag, "Assertion failed: " + msg, tr);
	}

	public static synchronized void autoTrace(boolean enable) {
		optAutoTrace = enable;
	}

	/**
	 * Runs TEST_COUNT rounds with destination mask logDest and returns the average line. The
	 * current destination and file name are saved first and restored before results are logged, so
	 * the results reach the caller's usual destinations. Example: rounds of 1000, 1200, 1100, 900
	 * and 1000 events/second sum to 5200 and average 1040.
	 */
	public static synchronized String benchmarkCase(@NonNull Context context, String title, int logDest) {
		final int    TEST_COUNT = 5;
		final double TEST_TIME = 0.5;
		
		int[]   testResult 	= new int[TEST_COUNT];
		String  resultStr	= "Undefined";
		int		testSum     = 0;
		int		testAvg		= 0;
		
		dd("*** Benchmark start [" + title + "] ***");
		
		// Store current configuration
		
		int extDest  = getDestination();
		String fName = getFileName();
		
		// Set benchmark log file

		boolean benchmarkFile = isDestination(LOGFILE);
		// When the main file is active, the benchmark writes to a separate file so the real log is
		// not flooded; deleteFile removes it afterwards.
		if (benchmarkFile) {
			setFileName("BriaBenchmark.log");
		}
		
		// Set test destination
		
		setDestination(logDest);
		
		// Execute tests
		
		boolean isNativeLog = isDestination(TEST_NATIVELOG);
		
		for (int testNo = 0; testNo < TEST_COUNT; ++testNo) {
			if (isNativeLog) {
				android.util.Log.d("BriaTest", "Test #" + (testNo+1) + "[" + title + "]");
			} else {
				d("BriaTest", "Test #" + (testNo+1) + "[" + title + "]");
			}

			// 500 ms pause between rounds, which is not counted in the measured rate.
			Utils.sleep(500L);

			// Stores each round's rate and adds it to the sum in one step.
			testSum += (testResult[testNo] = runBenchmark(isNativeLog, TEST_TIME));
		}
		
		// Log results
		
		testAvg = (int)Math.round(((double)testSum) / TEST_COUNT);

		if (benchmarkFile) {
			// deleteFile runs while the benchmark name is still set. It removes the benchmark log,
			// its backup, the matching simplified files and the system log file, and bumps the
			// generation so queued benchmark writes are dropped.
			deleteFile(context);
			setFileName(fName);
		}

		setDestination(extDest);

		for (int testNo = 0; testNo < TEST_COUNT; ++testNo) {
			dd(String.format("Test #%d: %d events/second [%s]", (testNo+1), testResult[testNo], title));
		}
		
		dd(resultStr = String.format("Average: %d events/second [%s]", testAvg, title));
		dd("*** Benchmark end [" + title + "] ***");
		
		return resultStr;
	}
	
	/**
	 * Runs seven benchmarkCase configurations that vary auto-trace, flush and close, then logs all
	 * result lines together. Flush, close and auto-trace are saved first and restored at the end.
	 */
	public static synchronized void benchmarkSuite(@NonNull Context context) {
		ArrayList<String> resultList = new ArrayList<String>(7);
		
		// Backup settings
		
		boolean flush 	  = optFileFlush;
		boolean close 	  = optFileClose;
		boolean traceEnab = optAutoTrace;
		
		optFileFlush = false;
		optFileClose = false;
		optAutoTrace = false;
		
		// Run tests

		resultList.add(benchmarkCase(context, "NativeLog", TEST_NATIVELOG));
		resultList.add(benchmarkCase(context, "BriaLogClass NoLogFile NoTrace", ANDROIDLOG));

		optAutoTrace = true;
		resultList.add(benchmarkCase(context, "BriaLogClass NoLogFile Trace", ANDROIDLOG));

		optAutoTrace = false;
		// From this case on the main file is included; flush and close stay off unless a later
		// case switches them on.
		resultList.add(benchmarkCase(context, "BriaLogClass LogFile NoTrace NoFlush NoClose", ANDROIDLOG + LOGFILE));

		optAutoTrace = true;
		resultList.add(benchmarkCase(context, "BriaLogClass LogFile Trace NoFlush NoClose", ANDROIDLOG + LOGFILE));

		optFileFlush = true;
		resultList.add(benchmarkCase(context, "BriaLogClass LogFile Trace Flush NoClose", ANDROIDLOG + LOGFILE));
		
		optFileFlush = false;
		optFileClose = true;
		resultList.add(benchmarkCase(context, "BriaLogClass LogFile Trace NoFlush Close", ANDROIDLOG + LOGFILE));

		// Log results
		
		for (String resultStr : resultList) {
			dd(resultStr);
		}
		
		// Restore settings
		
		optFileFlush = flush;
		optFileClose = close;
		optAutoTrace = traceEnab;
	}
	
	/**
	 * Logs the current settings through dd, so each line's suffix names cfgInfo's caller.
	 */
	public static synchronized void cfgInfo(@NonNull Context context) {
		dd("*** Log configuration dump start ***");
		dd("Destination:        " + getDestinationStr());
		dd("Log file path:      " + getFilePath(context));
		dd("Timestamp field:    " + (optWithTimestamp 	? "Yes" : "No"));
		dd("Priority field:     " + (optWithPriority 	? "Yes" : "No"));
		dd("Priority extended:  " + (optPriorityExtend 	? "Yes" : "No"));
		dd("Thread name field:  " + (optWithThreadName 	? "Yes" : "No"));
		dd("Multiline indent:   " + (optMultilineIndent	? "Yes" : "No"));
		dd("Auto-trace field:   " + (optAutoTrace		? "Yes" : "No"));
		dd("File flush:         " + (optFileFlush		? "Yes" : "No"));
		dd("File close:         " + (optFileClose		? "Yes" : "No"));
		dd("*** Log configuration dump end ***");
	}
	
	/**
	 * Only active destinations are closed. A file whose destination was already removed was closed
	 * then by removeDestination or setDestination.
	 */
	public static synchronized void close() {
		if (isDestination(LOGFILE)) closeFile();
		if (isDestination(SIMPLIFIEDLOGFILE)) closeSimplifiedFile();
	}

	/**
	 * Flushes, closes both streams and nulls them, so the next append reopens the file. Returns
	 * true when nothing was open. The fields are nulled even if close throws.
	 */
	public synchronized static boolean closeFile() {
		boolean success = true;
		
		if (osw != null) {
			// flushFile flushes only while LOGFILE is active; closing the writer below flushes it
			// either way.
			success &= flushFile();
			
			try {
				osw.close();
				fos.close();
			} catch (Exception ex) {
				AndroidLog.e(LOG_TAG, "Unable to close log file", ex);
				success = false;
			}

			osw = null;
			fos = null;
		}

		return success;
	}

	public synchronized static boolean closeSimplifiedFile() {
		boolean success = true;

		if (osw_ != null) {
			success &= flushSimplifiedFile();

			try {
				osw_.close();
				fos_.close();
			} catch (Exception ex) {
				AndroidLog.e(LOG_TAG, "Unable to close log file", ex);
				success = false;
			}

			osw_ = null;
			fos_ = null;
		}

		return success;
	}

	/**
	 * The d overloads map a null tag to "null", an empty tag to optDefaultTag and a null message
	 * to "null", then add the caller suffix. Each returns the sum of println results, one per
	 * entry written successfully.
	 */
	public static int d(String msg) {
		return println(DEBUG, optDefaultTag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int d(String tag, String msg) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;

		return println(DEBUG, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}
	
	/**
	 * extraSteps skips further stack frames, so a helper that wraps this call can attribute the
	 * line to its own caller.
	 */
	public static int d(String tag, String msg, int extraSteps) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;

		return println(DEBUG, tag, (msg == null ? "null" : msg) + getCallerStackStr(extraSteps));
	}

	/**
	 * An empty message becomes "Exception". The stack trace is logged as a second entry, so the
	 * result is 0, 1 or 2.
	 */
	public static int d(String tag, String msg, Throwable tr) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		if (msg == null) msg = "null"; else if (msg.isEmpty()) msg = "Exception";

		int rc = println(DEBUG, tag, msg + getCallerStackStr(0));

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		rc += println(DEBUG, tag, sw.toString());

		return rc;
	}

	/**
	 * One entry per array element, each with its own caller suffix. An empty array returns 0.
	 */
	public static int d(String tag, String[] msg) {
		int rc = 0;
		
		for (String msgStr : msg) {
			rc += d(tag, msgStr);
		}
		
		return rc;
	}

	public static int d(String[] msg) {
		return d(optDefaultTag, msg);
	}

	/**
	 * extraSteps 1 skips both this helper's frame and the Log method that called it, naming the
	 * outside caller, such as the caller of cfgInfo or sysInfo.
	 */
	private static int dd(String msg) {
		return println(DEBUG, optDefaultTag, msg + getCallerStackStr(1));
	}
	
	/**
	 * Closes both streams, then bumps sFileGeneration so queued async lines cannot recreate the
	 * files. It then deletes the main log, its backup, the system log, the simplified log and its
	 * backup. success starts false and becomes true only if the main log is deleted, and every
	 * other existing file must also delete. A missing main log therefore returns false even if the
	 * rest are removed.
	 */
	public synchronized static boolean deleteFile(@NonNull Context context) {
		closeFile();
		closeSimplifiedFile();
		sFileGeneration++;
		boolean success = false;
		
		File file = Factories.getIOFactory().newFile(getFilePath(context));
		
		if (file.isFile()) {
			success = file.delete();
		}

		File backup = Factories.getIOFactory().newFile(getFilePath(context) + optBackupFileExt);

		if (backup.isFile()) {
			success &= backup.delete();
		}

		File systemFile = Factories.getIOFactory().newFile(getSystemFilePath(context));

		if (systemFile.isFile()) {
			success &= systemFile.delete();
		}

		File simplFile = Factories.getIOFactory().newFile(getSimplifiedFilePath(context));

		if (simplFile.isFile()) {
			success &= simplFile.delete();
		}

		File simplBackup = Factories.getIOFactory().newFile(getBackupSimplifiedFilePath(context));

		if (simplBackup.isFile()) {
			success &= simplBackup.delete();
		}

		if (success) AndroidLog.d(LOG_TAG, "Deleted log file");
		return success;

	}
	
	/**
	 * Disables logging and closes the log files.
	 */
	public synchronized static void disable() {
        // Goes straight to the platform log, bypassing the destination mask.
        android.util.Log.d(LOG_TAG, "disable()");
		mEnabled = false;
		// close() closes only active destinations. Queued async writes re-check isLoggingEnabled
		// and are dropped.
		close();
	}

	/**
	 * Rotates the main file: closes it, deletes any old backup, renames the current file to the
	 * backup path, and opens a new empty file. If the rename fails, both files are deleted and
	 * logging restarts empty. On an exception the streams are left null and false is returned, so
	 * the caller skips its line.
	 */
	private static boolean doLogRotation(@NonNull Context context) {
		if (!closeFile()) AndroidLog.e(LOG_TAG, "Unable to close file");
		
		try {
			IOFactory fileFactory = Factories.getIOFactory();
			File file = fileFactory.newFile(getFilePath(context));
			File backup = fileFactory.newFile(getBackupFilePath(context));

			if (backup.isFile()) {
				backup.delete();
			}

			if (file.isFile()) {
				if (!file.renameTo(backup)) {
					AndroidLog.e(LOG_TAG, "Unable to rename file (logrotate)");
					file.delete();
					backup.delete();
				}
			}
			
			fos = fileFactory.openOutputStream(context, getFileName(), getFileCreationMode(context));
			osw = new OutputStreamWriter(fos);

			return true;
		} catch (Exception ex) {
			AndroidLog.e(LOG_TAG, "Unable to logrotate", ex);
			fos = null;
			osw = null;

			return false;
		}
	}

	/**
	 * Same rotation for the simplified file, using getBackupSimplifiedFilePath and fos_/osw_.
	 */
	private static boolean doSimplifiedLogRotation(@NonNull Context context) {
		if (!closeSimplifiedFile()) AndroidLog.e(LOG_TAG, "Unable to close file");

		try {
			IOFactory fileFactory = Factories.getIOFactory();
			File file = fileFactory.newFile(getSimplifiedFilePath(context));
			File backup = fileFactory.newFile(getBackupSimplifiedFilePath(context));

			if (backup.isFile()) {
				backup.delete();
			}

			if (file.isFile()) {
				if (!file.renameTo(backup)) {
					AndroidLog.e(LOG_TAG, "Unable to rename file (logrotate)");
					file.delete();
					backup.delete();
				}
			}

			fos_ = fileFactory.openOutputStream(context, getSimplifiedFileName(), getFileCreationMode(context));
			osw_ = new OutputStreamWriter(fos_);

			return true;
		} catch (Exception ex) {
			AndroidLog.e(LOG_TAG, "Unable to logrotate", ex);
			fos_ = null;
			osw_ = null;

			return false;
		}
	}

	/**
	 * Error level, with the same null and empty handling of tag and message as the d overloads.
	 */
	public static int e(String msg) {
		return println(ERROR, optDefaultTag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int e(String tag, String msg) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		
		return println(ERROR, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int e(String tag, String msg, Throwable tr) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		if (msg == null) msg = "null"; else if (msg.isEmpty()) msg = "Exception";
		
		// In ClientConfig debug mode one entry is written, with the stack trace joined after a
		// newline by getExceptionStackStr, which yields an empty string for a null Throwable.
		if (ClientConfig.get().isDebugMode()) {
			// Debug mode: message and stack trace in a single entry
			return println(ERROR, tag, msg + getCallerStackStr(0) + getExceptionStackStr(tr));
		} else {
			// Otherwise message and stack trace are logged as separate entries
			int rc;
			rc = println(ERROR, tag, msg + getCallerStackStr(0));

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);
			rc += println(ERROR, tag, sw.toString());

			return rc;
		}
	}

    public static synchronized void enable() {
        android.util.Log.d(LOG_TAG, "enable()");
        mEnabled = true;
    }

	/**
	 * Logs at ERROR and reports a non-fatal issue through BriaGraph's crash reporter. Any
	 * Throwable from either step is swallowed, so fail and the assert helpers never throw.
	 */
	public static void fail(String tag, String msg) {
		try {
			println(ERROR, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));
			BriaGraph.INSTANCE.getCrashlytics().logNonFatalIssue(tag, msg);
		}
		catch (Throwable t) {

		}
	}

	/**
	 * Message and stack trace are logged as two entries, then the context info and the exception
	 * itself are reported. Failures here are swallowed as well.
	 */
	public static void fail(String tag, String msg, Throwable tr) {
		try {
			println(ERROR, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);
			println(ERROR, tag, sw.toString());

			BriaGraph.INSTANCE.getCrashlytics().logContextInfo(tag, msg);
			BriaGraph.INSTANCE.getCrashlytics().logNonFatalException(tr);
		} catch (Throwable t) {

		}
	}

	/**
	 * Returns true when there is nothing to flush, including when LOGFILE is inactive or the
	 * stream is closed.
	 */
	public synchronized static boolean flushFile() {
		boolean success = true;

		if (isDestination(LOGFILE) && osw != null) {
			try {
				osw.flush();
			} catch (Exception ex) {
				AndroidLog.e(LOG_TAG, "Unable to flush log file", ex);
				success = false;				
			}
		}
		
		return success;
	}

	public synchronized static boolean flushSimplifiedFile() {
		boolean success = true;

		if (isDestination(SIMPLIFIEDLOGFILE) && osw_ != null) {
			try {
				osw_.flush();
			} catch (Exception ex) {
				AndroidLog.e(LOG_TAG, "Unable to flush simplified log file", ex);
				success = false;
			}
		}

		return success;
	}

	/**
	 * The backup name is the current name plus ".01"; the path variants below apply the same rule
	 * to full paths.
	 */
	public synchronized static String getBackupFileName() {
		return getFileName() + optBackupFileExt;
	}

	public synchronized static String getBackupFilePath(@NonNull Context context) {
		return getFilePath(context) + optBackupFileExt;
	}

	public synchronized static String getBackupSimplifiedFilePath(@NonNull Context context) {
		return getSimplifiedFilePath(context) + optBackupFileExt;
	}

	/**
	 * Get call stack
	 * 
	 * @param extraSteps number of additional stack frames to skip
	 */
	public static String getCallerStackStr(int extraSteps) {
		// Skipping the stack walk keeps logging cheap when auto-trace is off; callers then get no
		// suffix at all.
		if (!optAutoTrace) return "";
			
		// Skipped frames: stack retrieval (2), getCallerStackStr(), logging method

    	StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    	final int STACK_SKIP = 4;
    	
		if (stack.length > (STACK_SKIP + extraSteps)) {
    		StackTraceElement caller = stack[STACK_SKIP + extraSteps];
			String callerClass = caller.getClassName();
			
			// Result: [Module.Method:Line]

			StringBuilder strBuild = new StringBuilder(80);
			// The leading tab separates the suffix from the message in every destination.
			strBuild.append(optFieldSeparator);
			strBuild.append('[');

			if (callerClass.startsWith(optTraceTrimStr)) {
				strBuild.append(callerClass.substring(optTraceTrimStr.length()));
			} else {
				strBuild.append(callerClass);
			}

			strBuild.append('.');
			strBuild.append(caller.getMethodName());
			
			int lineNo = caller.getLineNumber();
			
			if (lineNo != -1) {
				strBuild.append(':');
				strBuild.append(lineNo);
			}

			strBuild.append(']');

			return strBuild.toString();
    	} else {
    		return optFieldSeparator + "[Unknown]";
    	}
	}
	
    public static synchronized int getDestination() {
        return optDestination;
    }

	/**
	 * Lists active destinations in fixed order, comma-separated. Mask 3 gives "ANDROIDLOG,
	 * LOGFILE"; an empty mask gives "".
	 */
	public static synchronized String getDestinationStr() {
		String rc = "";

		if (isDestination(ANDROIDLOG)) 			rc += (rc.length() == 0 ? "" : ", ") + "ANDROIDLOG";
		if (isDestination(LOGFILE)) 			rc += (rc.length() == 0 ? "" : ", ") + "LOGFILE";
		if (isDestination(SIMPLIFIEDLOGFILE)) 	rc += (rc.length() == 0 ? "" : ", ") + "SIMPLIFIEDLOGFILE";
		if (isDestination(STDOUT)) 				rc += (rc.length() == 0 ? "" : ", ") + "STDOUT";
		if (isDestination(STDERR)) 				rc += (rc.length() == 0 ? "" : ", ") + "STDERR";
		if (isDestination(TEST_NATIVELOG)) 		rc += (rc.length() == 0 ? "" : ", ") + "TEST_NATIVELOG";

		return rc;	
	}

	public synchronized static String getDirectory(@NonNull Context context) {
		// Computed once from Utils.getFilesDirectory and cached for the rest of the process.
		if (logDirectory == null) logDirectory = Utils.getFilesDirectory(context);
		return logDirectory;
	}

	private static String getExceptionStackStr(Throwable tr) {
		if (tr == null) return ""; 
		return '\n' + android.util.Log.getStackTraceString(tr);
	}

	/**
	 * MODE_APPEND makes each open continue an existing file instead of truncating it, which the
	 * size-based rotation relies on.
	 */
	private static int getFileCreationMode(@NonNull Context context) {
		if ( Utils.Build.isGoodDynamicsBuild( context ) ) {
			return Context.MODE_APPEND;
		} else {
			return Context.MODE_APPEND;
		}
	}

	/**
	 * Lists existing log files in the order backup, main, system, so older main content comes
	 * first. The system file is checked with DefaultIOFactory, while the others use the configured
	 * factory. Simplified files are not listed.
	 */
	public synchronized static List<String> getFileList(@NonNull Context context)
	{
		List<String> fileList = new ArrayList<>(5);

		if (Factories.getIOFactory().newFile(getBackupFilePath(context)).isFile()) {
			fileList.add(getBackupFileName());
		}

		if (Factories.getIOFactory().newFile(getFilePath(context)).isFile()) {
			fileList.add(getFileName());
		}

		if (new DefaultIOFactory().newFile(getSystemFilePath(context)).isFile()) {
			fileList.add(getSystemFileName());
		}

		AndroidLog.d(LOG_TAG, "getFileList: " + TextUtils.join(", ", fileList.toArray(new String[fileList.size()])));
		return fileList;
	}

	public synchronized static String getFileName() {
		if (logFileName == null) logFileName = optDefLogFileName;
		return logFileName;
	}

	public synchronized static String getFilePath(@NonNull Context context) {
		// Where isGoodDynamicsBuild holds, the bare file name is returned and passed to the
		// IOFactory as is. Otherwise the result is the files directory, a separator and the name.
		return Utils.Build.isGoodDynamicsBuild(context) ? getFileName() : getDirectory(context) + File.separatorChar + getFileName();
	}

	private synchronized static String getFormattedNum(long num) {
		return NUMBER_FORMAT.format(num);
	}

	/**
	 * Builds a three-line header: a '#' rule; "# " followed by app name, version, debug or
	 * release, build date, device model and manufacturer, Android release, screen size, density
	 * and pid; then another rule. The last line has no terminator because the append methods add
	 * one.
	 */
	public static String getLogHeaderLines(@NonNull Context context) {
		Point screenSize = AndroidUtils.Screen.getScreenSize(context);
		
		String headerStr = String.format("%s v%s %s build %s, running on %s [%s], Android %s, %sx%s %sdpi, pid %d",
				Utils.Build.getApplicationName(context), Utils.Build.getFullVersion(context),
				Utils.Build.isDebug(context) ? "debug" : "release",
				Utils.Build.getBuildDate(context),
				android.os.Build.MODEL, 
				android.os.Build.MANUFACTURER,
				android.os.Build.VERSION.RELEASE,
				screenSize.x, screenSize.y, AndroidUtils.Screen.getDensityDpi(context), android.os.Process.myPid()
				);
		
		String rc = optHeaderLine + optFileEolStr;
		rc += optHeaderPrefix + headerStr + optFileEolStr;
		rc += optHeaderLine;
		
		return rc;
	}
	
	public synchronized static String getSimplifiedFileName() {
		if (logSimplifiedFileName == null) logSimplifiedFileName = optSimplLogFileName;
		return logSimplifiedFileName;
	}

	public synchronized static String getSimplifiedFilePath(@NonNull Context context) {
		return Utils.Build.isGoodDynamicsBuild(context) ? getSimplifiedFileName() : getDirectory(context) + File.separatorChar + getSimplifiedFileName();
	}

	public synchronized static String getSystemFileName() {
		if (logSystemFileName == null) logSystemFileName = optSystemLogFilename;
		return logSystemFileName;
	}

	public synchronized static String getSystemFilePath(@NonNull Context context) {
		return getDirectory(context) + File.separatorChar + getSystemFileName();
	}

	public synchronized static ArrayList<String> getSystemLogAsArray(@NonNull Context context) {
		return getSystemLogAsArray(context, 0);
	}

	public synchronized static ArrayList<String> getSystemLogAsArray(@NonNull Context context, int time) {
		// Runs logcat first and returns null if that fails, otherwise the file's lines. A time of
		// 0 captures the whole buffer.
		return saveSystemLog(context, time) ? Utils.loadTextFileToArray(getSystemFilePath(context)) : null;
	}

	public synchronized static String getSystemLogAsString(@NonNull Context context) {
		return getSystemLogAsString(context, 0);
	}

	public synchronized static String getSystemLogAsString(@NonNull Context context, int time) {
		// Returns an empty string rather than null when logcat fails.
		return saveSystemLog(context, time) ? Utils.loadTextFile(getSystemFilePath(context)) : "";
	}

	/**
	 * Info level, with the same normalisation as d.
	 */
	public static int i(String msg) {
		return println(INFO, optDefaultTag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int i(String tag, String msg) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;

		return println(INFO, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int i(String tag, String msg, Throwable tr) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		if (msg == null) msg = "null"; else if (msg.isEmpty()) msg = "Exception";

		int rc = println(INFO, tag, msg + getCallerStackStr(0));

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		rc += println(INFO, tag, sw.toString());

		return rc;
	}

	/**
	 * No-op, always returns 0
	 */
	public static int inDebug(String tag, String msg) {
		return 0;
	}
	
	/**
	 * Log manager initialization call
	 * NOTE: must be called before first use
	 */
	public static synchronized void initialize(@NonNull Context context) {
		// A second call throws instead of replacing the stored context. Until this runs, println
		// writes only to the platform log.
		if (context == null) throw new RuntimeException("Invalid application context (null)");
		if (sAppContext != null) throw new RuntimeException("Log already initialized");
		
		sAppContext = context;
	}
	
	public synchronized static boolean isDestination(int flag) {
		// True when any bit of flag is set, so a multi-bit flag matches if just one of its bits is
		// active.
		return ((optDestination & flag) != 0);
	}

	public synchronized static boolean isInitialized() {
		return (sAppContext != null);
	}

    public static boolean isLoggingEnabled() {
        return mEnabled;
    }

	public synchronized static boolean isVerbose() {
		return optVerbose;
	}

	/**
	 * Normalises a native-stack line and maps its numeric level to a platform priority before
	 * calling println. Lines that pass SimplifiedLogFilter also go to the simplified file with tag
	 * "Log". A null tag becomes NATIVE_LOG_TAG.
	 */
	public static void logNative(int logPriority, String tag, String newMsg) {
		if (newMsg == null) newMsg = "null"; 
		// Example: "a\r\n\r\nb\n" loses its carriage returns to become "a\n\nb\n", collapses to
		// "a\nb\n", then drops the final newline to give "a\nb".
		if (newMsg.contains("\r")) 		newMsg = newMsg.replace("\r", "");
		
		// Collapse multiple end-of-lines
		while (newMsg.contains("\n\n")) newMsg = newMsg.replace("\n\n", "\n");	

		if (newMsg.endsWith("\n")) newMsg = newMsg.substring(0, newMsg.length() - 1);

		// Native stack level -> Android log priority
		switch (logPriority) {
		// Native levels 0 and 1 are errors, 2 is warn, 3 is info and 4 is debug. Anything else,
		// including negative values, is verbose.
		case 0:
		case 1: {
			logPriority = ERROR;
			break;
		}
		case 2: {
			logPriority = WARN;
			break;
		}
		case 3: {
			logPriority = INFO;
			break;
		}
		case 4: {
			logPriority = DEBUG;
			break;
		}
		default: {
			logPriority = VERBOSE;
		}
		}

		println(logPriority, (tag == null ? NATIVE_LOG_TAG : tag), newMsg);

		if (isDestination(SIMPLIFIEDLOGFILE) && SimplifiedLogFilter.filterPasses(newMsg)) {
			printlnSimplified(logPriority, "Log", newMsg + "\n");
		}
	}

	/**
	 * Central writer. Returns 0 when logging is disabled or before initialize; otherwise 1 if
	 * every synchronous file write succeeded, with async writes always counted as success. A tag
	 * of "-" logs without a tag, and one trailing newline is removed.
	 */
	public static synchronized int println(int logPriority, String tag, String newMsg) {
        if (!isLoggingEnabled()) return 0;

		if (tag.length() != 0 && tag.equals("-")) tag = "";		// Omit tag
        if (newMsg.length() > 0 && newMsg.charAt(newMsg.length() - 1) == '\n') {
            newMsg = newMsg.substring(0, newMsg.length() - 1);  // remove trailing '\n'
        }

		//
		// 1. Android platform log
		//

		if (isDestination(ANDROIDLOG)) {
			// The platform log is written before the context check, so it works even before
			// initialize.
			AndroidLog.println(logPriority, tag, newMsg, null);
		}
		
		//
		// 2. Bria log
		//

        if (sAppContext == null) {
            AndroidLog.e(LOG_TAG, "println() Context not initialized!");
            return 0;
        }

		boolean success = true;

		// Any destination other than the Android platform log
		if (isDestination(~ANDROIDLOG)) {
			// This block runs when the mask has any bit besides ANDROIDLOG. Mask 3 gives ~1 & 3 =
			// 2, which is non-zero; mask 1 gives 0, so formatting is skipped entirely.
			StringBuilder strBuild = new StringBuilder(16);

			// An unknown priority leaves the label empty, so the line starts with the separator.
			switch (logPriority) {
			case VERBOSE: 										strBuild.append("Verbose");	break;
			case DEBUG: 										strBuild.append("Debug");	break;
			case INFO: 										strBuild.append("Info");	break;
			case WARN: 										strBuild.append("Warn");	break;
			case ERROR: 										strBuild.append("Error");	break;
			case ASSERT: 										strBuild.append("Assert");	break;
			default: /* Unknown */;
			}
			
			if (optWithThreadName) {
				strBuild.append(optFieldSeparator);
				strBuild.append(Thread.currentThread().getName());
			}

			// Layout: label, tab, thread name, tab, tag plus ":", tab, message; the file version
			// prepends a timestamp and a tab. Example:
			// "Debug\tmain\tTag:\tHello\t[ui.Main.onCreate:42]".
			strBuild.append(optFieldSeparator);
			strBuild.append(tag);
			strBuild.append(optTagSuffix);
			strBuild.append(optFieldSeparator);
			
			if (isDestination(LOGFILE)) {
				StringBuilder fileBuild = new StringBuilder(strBuild.length() + 30 + newMsg.length());
				fileBuild.append(Utils.getTimestamp()).append(optFieldSeparator).append(strBuild).append(newMsg);

				// The header block (divider, header lines, divider) is queued once per process
				// ahead of the first file line. All of these go to the same handler, so they stay
				// in order.
				if (!isHeaderPrinted) {
					String headerLines = getLogHeaderLines(sAppContext);

					success &= appendLineToFileAsync(sAppContext, "", optFileAsync);
					success &= appendLineToFileAsync(sAppContext, headerLines, optFileAsync);
					success &= appendLineToFileAsync(sAppContext, "", optFileAsync);
					isHeaderPrinted = true;
				}

				success &= appendLineToFileAsync(sAppContext, fileBuild.toString(), optFileAsync);
			}

			// stdout and stderr receive the same line without the timestamp.
			if (isDestination(STDOUT)) System.out.println(strBuild + newMsg);
			if (isDestination(STDERR)) System.err.println(strBuild + newMsg);
		}

		return success ? 1 : 0;
	}

	/**
	 * Writes one line to the simplified file synchronously: timestamp, tab, a short label such as
	 * "[D]", tab, "[tag]", tab, message. Returns 0 when logging is disabled, when
	 * SIMPLIFIEDLOGFILE is off, or before initialize; otherwise 1 if all writes succeeded. It
	 * prints its own header once per process.
	 */
	public static synchronized int printlnSimplified(int logPriority, String tag, String newMsg) {
		if (!isLoggingEnabled()) return 0;
		if (!isDestination(SIMPLIFIEDLOGFILE)) return 0;

		int result = 0;
		if (tag.length() != 0 && tag.equals("-")) tag = "";		// Omit tag

		if (sAppContext == null) {
			AndroidLog.e(LOG_TAG, "println() Context not initialized!");
			return 0;
		}

		StringBuilder strBuild = new StringBuilder(16);

		switch (logPriority) {
			case VERBOSE:
				strBuild.append("[V]");
				break;
			case DEBUG:
				strBuild.append("[D]");
				break;
			case INFO:
				strBuild.append("[I]");
				break;
			case WARN:
				strBuild.append("[W]");
				break;
			case ERROR:
				strBuild.append("[E]");
				break;
			case ASSERT:
				strBuild.append("[A]");
				break;
			default: /* Unknown */
		}

		strBuild.append(optFieldSeparator);

		strBuild.append('[');
		strBuild.append(tag);
		strBuild.append(']');
		strBuild.append(optFieldSeparator);

		StringBuilder fileBuild = new StringBuilder(strBuild.length() + 30 + newMsg.length());
		fileBuild.append(Utils.getTimestamp()).append(optFieldSeparator).append(strBuild).append(newMsg);

		boolean success = true;

		if (!isSimplifiedHeaderPrinted) {
			String headerLines = getLogHeaderLines(sAppContext);

			success  &= appendLineToSimplifiedFile(sAppContext, "");
			success  &= appendLineToSimplifiedFile(sAppContext, headerLines);
			success  &= appendLineToSimplifiedFile(sAppContext, "");
			isSimplifiedHeaderPrinted = true;
		}

		success &= appendLineToSimplifiedFile(sAppContext, fileBuild.toString());

		result += (success) ? 1 : 0;
		return result;
	}

	public static synchronized void removeDestination(int destination) {
		// Clears the bits, then closes any file whose bit is now off. Closing an already closed
		// file does nothing.
		optDestination &= ~destination;

		if (!isDestination(LOGFILE)) closeFile();
		if (!isDestination(SIMPLIFIEDLOGFILE)) closeSimplifiedFile();
	}

	/**
	 * Logs five messages per loop pass until runTime seconds have elapsed, then divides the count
	 * by the time actually taken. Example: 5000 events in 0.5 s gives 10000 events/second. Using
	 * the measured time accounts for the last pass overrunning runTime.
	 */
	private static int runBenchmark(boolean isNativeLog, double runTime) {
		final String MESSAGE = "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		
		double startTime = Utils.getTimer();
		double endTime   = startTime + runTime;
		int    evtCount  = 0;
		
		if (isNativeLog) {
			while (Utils.getTimer() < endTime) {
				android.util.Log.d("BriaTest", MESSAGE + " 0001");
				android.util.Log.d("BriaTest", MESSAGE + " 0002");
				android.util.Log.d("BriaTest", MESSAGE + " 0003");
				android.util.Log.d("BriaTest", MESSAGE + " 0004");
				android.util.Log.d("BriaTest", MESSAGE + " 0005");
				evtCount += 5;
			}
		} else {
			while (Utils.getTimer() < endTime) {
				d("BriaTest", MESSAGE + " 0001");
				d("BriaTest", MESSAGE + " 0002");
				d("BriaTest", MESSAGE + " 0003");
				d("BriaTest", MESSAGE + " 0004");
				d("BriaTest", MESSAGE + " 0005");
				evtCount += 5;
			}
		}
		
		double runTimeSecond = Utils.getTimer() - startTime;
		int evtRate = (int)Math.round(evtCount / runTimeSecond);
		
		return evtRate;
	}
	
	public synchronized static boolean saveSystemLog(@NonNull Context context) {
		return saveSystemLog(context, 0);
	}

	// Executes Logcat and stores output to a file
	public synchronized static boolean saveSystemLog(@NonNull Context context, int time) {
		AndroidLog.d(LOG_TAG, "saveSystemLog() executing logcat");

		String logFilePath = getSystemFilePath(context);

		// The previous dump is deleted first, so a failed run cannot leave stale content to be
		// read back.
		Utils.deleteFile(logFilePath);

		// -f makes logcat write the file itself, and -t N keeps only the most recent N lines. A
		// time of 0 leaves out -t and dumps the full buffer.
		String command = optLogcatCommand + " -f " + logFilePath;

		if (time != 0) {
			command += " -t " + time;
		}

		int exitStatus = 0;

		try {
			Process logcat = Runtime.getRuntime().exec(command);
			
			if (logcat == null) {
				AndroidLog.e(LOG_TAG, "Unable to get System log - exec failed");
				return false; 
			}

			// waitFor blocks until logcat exits, which -d ensures once the buffer is dumped. Only
			// exit status 0 counts as success.
			exitStatus = logcat.waitFor();
		} catch (Exception ex) {
			AndroidLog.e(LOG_TAG, "Unable to get System log", ex);
			return false;
		}

		if (exitStatus == 0) {
			long size = 0;
			
			// The size is used only in the diagnostic message; a failure leaves 0 and does not
			// change the result.
			try {
				size = Factories.getIOFactory().newFile(logFilePath).length();
			} catch (Exception ex) { /* Do nothing */ }
			
			AndroidLog.d(LOG_TAG, "saveSystemLog() success, log size: " + size);
			return true;
		} else {
			AndroidLog.d(LOG_TAG, "saveSystemLog() failed");
			return false;
		}
	}

	// Executes Logcat and stores output to a file
	public synchronized static boolean saveSystemLog_old(@NonNull Context context) {
		// Variant that reads logcat's stdout and copies each line, with CRLF, into a private app
		// file through openFileOutput instead of passing -f.
		AndroidLog.d(LOG_TAG, "saveSystemLog_old() executing logcat");

		String fileName = getSystemFileName();
		String logFilePath = getSystemFilePath(context);

		context.deleteFile(fileName);
		int exitStatus = 0;

		try {
			// Launch the process
			Process logcat = Runtime.getRuntime().exec(optLogcatCommand);
			if (logcat == null) {
				AndroidLog.e(LOG_TAG, "Unable to get System log - exec failed");
				return false; 
			}

			// Get log process I/O 

			OutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedReader bri = new BufferedReader(new InputStreamReader(logcat.getInputStream()), optLogReadBufferSize);
			String line = null;

			try {
				// Output is drained before waitFor, because a child process can block once an
				// unread pipe buffer fills.
				while ((line = bri.readLine()) != null) {
					osw.write(line);
					osw.write(optFileEolStr);
				}

				osw.flush();
			} finally {
				// Each close has its own try, so one failure does not skip the others.
				try { bri.close(); } catch (Exception ex) { /* Do nothing */ }
				try { osw.close(); } catch (Exception ex) { /* Do nothing */ }
				try { fos.close(); } catch (Exception ex) { /* Do nothing */ }
			}

			// Wait till process completes
			exitStatus = logcat.waitFor();
		} catch (Exception ex) {
			AndroidLog.e(LOG_TAG, "Unable to get System log", ex);
			return false;
		}

		if (exitStatus == 0) {
			long size = 0;
			
			try {
				size = Factories.getIOFactory().newFile(logFilePath).length();
			} catch (Exception ex) { /* Do nothing */ }
			
			AndroidLog.d(LOG_TAG, "saveSystemLog_old() success, log size: " + size);
			return true;
		} else {
			AndroidLog.d(LOG_TAG, "saveSystemLog_old() failed");
			return false;
		}
	}

	/**
	 * Replaces the whole mask and closes any file whose bit is now off. Newly enabled files open
	 * on their next write.
	 */
	public synchronized static void setDestination(int destination) {
		optDestination = destination;

		if (!isDestination(LOGFILE)) closeFile();
		if (!isDestination(SIMPLIFIEDLOGFILE)) closeSimplifiedFile();
	}

	/**
	 * Enables or disables logging if the state changes.
	 */
	public synchronized static void setEnabled(boolean enabled) {
		// Acts only on a real change, so repeated calls do not re-close files or log again.
		if (enabled && !mEnabled) {
			enable();
		} else if (!enabled && mEnabled) {
			disable();
		}
	}

	/**
	 * Closes the main file and bumps the generation so lines still queued are dropped rather than
	 * written to the new name. Then it derives the simplified name: "app.log" becomes
	 * "appSimplified.log" and "trace" becomes "traceSimplified". Headers are not reprinted,
	 * because their flags stay set.
	 */
	public synchronized static void setFileName(String fileName) {
		closeFile();
		sFileGeneration++;

		logFileName = fileName;

		closeSimplifiedFile();

		if (logFileName.endsWith(".log")) {
			String[] fileSplit = logFileName.split("\\.");
			logSimplifiedFileName = fileSplit[0] + "Simplified" + "." + fileSplit[1];
		} else {
			logSimplifiedFileName = logFileName + "Simplified";
		}
	}

	public synchronized static void setVerbose(@NonNull Context context, boolean enabled) {
		// The flag is always recorded. Logging is enabled or disabled here only when
		// Utils.canDisableLogs or isGoodDynamicsBuild holds.
		optVerbose = enabled;

		if (Utils.canDisableLogs(context) || Utils.Build.isGoodDynamicsBuild(context)) {
			setEnabled(enabled);
		}
	}

	public synchronized static void sysInfo(@NonNull Context context) {
		// Each line goes through dd. Byte counts are grouped by getFormattedNum, so 1234567
		// appears as "1,234,567" in an English locale.
		dd("*** System information dump start ***");
		dd("Operating system:   " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + " " + System.getProperty("os.version"));

		dd("Firmware version:   " + android.os.Build.VERSION.RELEASE);
		dd("Device model:       " + android.os.Build.MODEL);
		
		dd("Java JRE version:   " + System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
		dd("Java VM version:    " + System.getProperty("java.vm.version") + " " + System.getProperty("java.vm.name"));
		
		dd("Java main class:    " + Utils.getMainClassName());
		dd("Java class path:    " + System.getProperty("java.class.path"));
		dd("Java library path:  " + System.getProperty("java.library.path"));
		dd("Java home path:     " + System.getProperty("java.home"));
		
		dd("User name:          " + System.getProperty("user.name"));
		dd("User home path:     " + System.getProperty("user.home"));
		dd("Environment path:   " + System.getenv("PATH"));
		dd("Current directory:  " + System.getProperty("user.dir"));

		dd("Data storage total: " + getFormattedNum(Utils.System.getDataStorageTotal()) + " bytes");
		dd("Data storage used:  " + getFormattedNum(Utils.System.getDataStorageUsed()) + " bytes");
		dd("Data storage free:  " + getFormattedNum(Utils.System.getDataStorageFree()) + " bytes");

		dd("Ext. storage total: " + getFormattedNum(Utils.System.getExternalStorageTotal()) + " bytes");
		dd("Ext. storage used:  " + getFormattedNum(Utils.System.getExternalStorageUsed()) + " bytes");
		dd("Ext. storage free:  " + getFormattedNum(Utils.System.getExternalStorageFree()) + " bytes");
		
		dd("Java RT heap size:  " + getFormattedNum(Runtime.getRuntime().totalMemory()) + " bytes");
		// Used heap is total minus free for the heap currently allocated, not measured against the
		// max heap.
		dd("Java RT used heap:  " + getFormattedNum(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + " bytes");
		dd("Java RT free heap:  " + getFormattedNum(Runtime.getRuntime().freeMemory()) + " bytes");
		dd("Java RT max heap:   " + getFormattedNum(Runtime.getRuntime().maxMemory()) + " bytes");
		dd("Active threads:     " + Thread.activeCount());

		dd("Timer precision:    " + String.format("%.1f microseconds (measured)", Utils.getTimerPrecision() * 1000000.0));
		
		dd("*** System information dump end ***");
	}

	public static void trace(String trace) {
		trace(trace, null);
	}

	/**
	 * Logs the current call stack at DEBUG, one frame per line, starting at index 1 to skip this
	 * method's own frame. The single-argument overload passes its argument as the tag with no
	 * message, which gives the plain "Method stacktrace: " heading.
	 */
	public static void trace(String tag, String msg) {
		StackTraceElement[] stack = (new Throwable()).getStackTrace();
		
		StringBuilder strBuild = new StringBuilder();
		
		if (TextUtils.isEmpty(msg)) {
			strBuild.append("Method stacktrace: ");
		} else {
			strBuild.append("Method stacktrace [" + msg + "]:");
		}
		
		for (int i = 1; i < stack.length; ++i) {
			strBuild.append("\n");
			strBuild.append(stack[i].toString());
		}
		
		d(tag, strBuild.toString());
	}
	
	public static int v(String msg) {
		return println(VERBOSE, optDefaultTag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int v(String tag, String msg) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		
		return println(VERBOSE, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int v(String tag, String msg, Throwable tr) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		if (msg == null) msg = "null"; else if (msg.isEmpty()) msg = "Exception";
		int rc = println(VERBOSE, tag, msg + getCallerStackStr(0));

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		rc += println(VERBOSE, tag, sw.toString());

		return rc;
	}
	
	public static int w(String msg) {
		return println(WARN, optDefaultTag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int w(String tag, String msg) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		
		return println(WARN, tag, (msg == null ? "null" : msg) + getCallerStackStr(0));
	}

	public static int w(String tag, String msg, Throwable tr) {
		if (tag == null) tag = "null"; else if (tag.isEmpty()) tag = optDefaultTag;
		if (msg == null) msg = "null"; else if (msg.isEmpty()) msg = "Exception";
		int rc = println(WARN, tag, msg + getCallerStackStr(0));

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		rc += println(WARN, tag, sw.toString());
		
		return rc;
	}

	/**
	 * wtf maps to the error level, not ASSERT.
	 */
	public static int wtf(String msg) {
		return e(msg);
	}

	public static int wtf(String tag, String msg) {
		return e(tag, msg);
	}

	public static int wtf(String tag, String msg, Throwable tr) {
		return e(tag, msg, tr);
	}
}
