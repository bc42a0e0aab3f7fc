/*
 * Diagnostic hooks driven by dialed numbers. onCall checks whether a number is wrapped in the
 * fixed prefix and suffix, matches the digits between them against the ECrashCode table, and runs
 * the matching action. The actions include a Java or native test crash, a blocking sleep, a heap
 * dump, method tracing, log switches and the benchmarks defined here. Benchmarks time their work
 * with Stopwatch and either return an average in seconds or leave the results to flushResults.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.lanvino.common.controller.settings.core.utils.Benchmark;
import com.lanvino.common.suainterface.jni.NativeCrashHandler;

public class CrashTestUtils {
	
	private static final String TAG = CrashTestUtils.class.getSimpleName();
	
	public static final String TEST_CRASH_MESSAGE = "Test crash";
	
	private static final String codePrefix = "*****";
	private static final String codeSuffix = "#####";
	
	/**
	 * Created on first use by doSettingsBenchmark and reused for later runs.
	 */
	private static Benchmark mSettingsBenchmark;
	/**
	 * Cached copy of ECrashCode.values(), filled by the static initializer, so that onCall does
	 * not allocate a new array on each call.
	 */
	private static ECrashCode[] sECrashCodeValues;
	
	static {
		init();
	}
	
	/**
	 * Each constant carries the digit string that must appear between the prefix and the suffix;
	 * two constants can share one action, as CRASH and CRASH1 do.
	 */
	private enum ECrashCode {
		CRASH("27274"),
		CRASH1("272741"),
		
		NCRASH("627274"),
		NCRASH1("6272741"),
		NCRASH2("6272742"),
		NCRASH3("6272743"),

		ANR("267"),
		
		SLEEP5("753375"),
		SLEEP10("7533710"),
		SLEEP30("7533730"),
		
		ASSERT("277378"),
		
		FAIL("3245"),
		FAIL1("32451"),
		FAIL2("32452"),
		
		DUMP("3867"),
		
		TRSTART("8778278"),
		TRSTOP("877867"),
		
		ALOG("2564"),
		LOG("564"),
		SYSLOG("797564"),
		NOLOG("66564"),
		
		SWATCH("792824"),		
		BENCH("23624"),
		BENCH2("236242");
		
		private String value;
		private ECrashCode(String pValue) {
			value = pValue;
		}
		
		public String value() {
			return value;
		}
	}
	
	/**
	 * Times 1000 separate calls to the app's Log.d and returns the average per call in seconds;
	 * doSystemLogBenchmark runs the same loop against android.util.Log for comparison.
	 */
	public static double doLogBenchmark() {
		Stopwatch stopwatch = new Stopwatch("doLogBenchmark", true);
		for(int i = 0; i < 1000; i++) {
			stopwatch.start();
			Log.d(TAG, "doLogBenchmark() Test log message 0123456789 0123456789");
			stopwatch.stop();
		}
		double result = stopwatch.resultsAverageSec();
		stopwatch.flushResults();
		return result;
	}
	
	public static void doMethodCallBenchmark(Context pContext) {
		Stopwatch stopwatch = new Stopwatch("doMethodCallBenchmark", true);
		
		// x is passed back into each call, so every iteration depends on the previous result. Each
		// method is timed twice, with 10,000,000 calls per run, in alternating order.
		int x = 0;
		stopwatch.start("testMethod1");
		for(int i = 0; i < 10000000; i++) {
			x = Utils.testMethod1(x);
		}
		stopwatch.stop();
		
		stopwatch.start("testMethod2");
		for(int i = 0; i < 10000000; i++) {
			x = RecordingUtils.testMethod2(x);
		}
		stopwatch.stop();

		stopwatch.start("testMethod1");
		for(int i = 0; i < 10000000; i++) {
			x = Utils.testMethod1(x);
		}
		stopwatch.stop();
		
		stopwatch.start("testMethod2");
		for(int i = 0; i < 10000000; i++) {
			x = RecordingUtils.testMethod2(x);
		}
		stopwatch.stop();
		
		stopwatch.flushResults();
	}
	
	public static void doSettingsBenchmark(Context pContext) {
		Log.d(TAG, "doSettingsBenchmark() start");
		if(mSettingsBenchmark == null) {
			mSettingsBenchmark = new Benchmark();
		}
		mSettingsBenchmark.startBenchmark(pContext);
		Log.d(TAG, "doSettingsBenchmark() end");
	}
	
	/**
	 * Starts and stops the stopwatch 1000 times with nothing in between, so the average reflects
	 * the stopwatch's own cost.
	 */
	public static double doStopwatchBenchmark() {
		Stopwatch stopwatch = new Stopwatch("doStopwatchBenchmark", true);
		for(int i = 0; i < 1000; i++) {
			stopwatch.start();
			stopwatch.stop();
		}
		double result = stopwatch.resultsAverageSec();
		stopwatch.flushResults();
		return result;
	}
	
	public static double doSystemLogBenchmark() {
		Stopwatch stopwatch = new Stopwatch("doSystemLogBenchmark", true);
		for(int i = 0; i < 1000; i++) {
			stopwatch.start();
			android.util.Log.d(TAG, "doLogBenchmark() Test log message 0123456789 0123456789");
			stopwatch.stop();
		}
		double result = stopwatch.resultsAverageSec();
		stopwatch.flushResults();
		return result;
	}
	
	private static void init() {
		sECrashCodeValues = ECrashCode.values();
	}
	
	public static boolean onCall(String pNumber, Context pContext) {
		
		if(pNumber == null) {
			return false;
		}
		
		// Example: "*****27274#####" yields the digits "27274" and matches CRASH. replace strips
		// every occurrence of the prefix and suffix, not only the ones at the ends.
		if(pNumber.startsWith(codePrefix) && pNumber.endsWith(codeSuffix)) {
			String digits = pNumber.replace(codePrefix, "").replace(codeSuffix, "");

			for(ECrashCode code : sECrashCodeValues) {
				if(code.value().equals(digits)) {
					// Once a code matches, the method returns true whether or not its action did
					// anything; CRASH and CRASH1 throw instead, and ANR never returns.
					switch(code) {
						case CRASH:
						case CRASH1: 
							throw new RuntimeException(TEST_CRASH_MESSAGE);
							
						case NCRASH:
						case NCRASH1: 
							// Native test crashes run only when the build enables the NDK crash
							// handler; otherwise the code is still consumed and nothing happens.
							if(Utils.Build.isNdkCrashHandlerEnabled(pContext)) {
								NativeCrashHandler.testCrash1();
							}
							break;
							
						case NCRASH2: 
							if(Utils.Build.isNdkCrashHandlerEnabled(pContext)) {
								NativeCrashHandler.testCrash2();
							}
							break;
							
						case NCRASH3: 
							if(Utils.Build.isNdkCrashHandlerEnabled(pContext)) {
								NativeCrashHandler.testCrash3();
							}
							break;
							
						case ANR: 
							// Spins forever on the calling thread.
							while(true) {
							}
							
							
						case SLEEP5: 
							Toast.makeText(pContext, "Sleep 5 seconds", Toast.LENGTH_LONG).show();
							// Blocks the calling thread for 5000 ms after queuing the toast.
							Utils.sleep(5000);
							break;

						case SLEEP10: 
							Toast.makeText(pContext, "Sleep 10 seconds", Toast.LENGTH_LONG).show();
							Utils.sleep(10000);
							break;

						case SLEEP30: 
							Toast.makeText(pContext, "Sleep 30 seconds", Toast.LENGTH_LONG).show();
							Utils.sleep(30000);
							break;
							
						case ASSERT: 
							Log.assertTrue(false, TAG, "Test assertion");
							Toast.makeText(pContext, "Assertion failed", Toast.LENGTH_LONG).show();
							break;

						case FAIL:
						case FAIL1: 
							Log.fail(TAG, "Test fail");
							Toast.makeText(pContext, "Test fail", Toast.LENGTH_LONG).show();
							break;

						case FAIL2: 
							Log.fail(TAG, "Test fail 2", new RuntimeException("Test fail 2"));
							Toast.makeText(pContext, "Test fail 2", Toast.LENGTH_LONG).show();
							break;
							
							
						case DUMP: 
							Utils.createHeapDump(pContext);
							LogUtils.logMemoryInfo(pContext);
							LogUtils.logDebugInfo();
							LogUtils.logLoadedClasses();
							Toast.makeText(pContext, "Heap dump completed - please check " + Environment.getExternalStorageDirectory().getPath() + " directory", Toast.LENGTH_LONG).show();
							break;
							
							
						case TRSTART: 
							Utils.startMethodTracing(pContext);
							Toast.makeText(pContext, "Tracing started", Toast.LENGTH_LONG).show();
							break;

						case TRSTOP: 
							Utils.stopMethodTracing();
							Toast.makeText(pContext, "Tracing stopped - please check " + Environment.getExternalStorageDirectory().getPath() + " directory", Toast.LENGTH_LONG).show();
							break;

							
						case ALOG: 
							Utils.setAutoSendLog(pContext, true);
							Toast.makeText(pContext, "Logs will be sent on next launch", Toast.LENGTH_LONG).show();
							break;
						case LOG: 
							Toast.makeText(pContext, "Log avgTime = " + doLogBenchmark() + " sec", Toast.LENGTH_LONG).show();
							break;
						case SYSLOG: 
							Toast.makeText(pContext, "System Log avgTime = " + doSystemLogBenchmark() + " sec", Toast.LENGTH_LONG).show();
							break;
						case NOLOG: 
							// Turns off logging through the app's Log class; nothing in this class
							// turns it back on.
							Log.setEnabled(false);
							Toast.makeText(pContext, "All logging disabled (until restart)", Toast.LENGTH_LONG).show();
							break;
							
							
						case SWATCH: 
							Toast.makeText(pContext, "Stopwatch avgTime = " + doStopwatchBenchmark() + " sec", Toast.LENGTH_LONG).show();
							break;
							
							
						case BENCH: 
							doSettingsBenchmark(pContext);
							Toast.makeText(pContext, "Settings benchmark done", Toast.LENGTH_LONG).show();
							break;

						case BENCH2: 
							doMethodCallBenchmark(pContext);
							Toast.makeText(pContext, "Method call benchmark done", Toast.LENGTH_LONG).show();
							break;
							
					}
					return true;
				}
			}
		}
		
		// Reached when the number lacks the prefix or suffix, or when its digits match no code.
		return false;
	}

}
