package com.lanvino.common.suainterface.jni;

/**
 * Test crashes for the native crash handler, used by the crash-test dial codes. Each one brings
 * the process down the way its kind of native fault would, so the crash reporting path can be
 * checked: 1 an invalid memory access (SIGSEGV), 2 an abort (SIGABRT), 3 a divide by zero
 * (SIGFPE). The fault is raised as an uncaught error on the calling thread.
 */
public final class NativeCrashHandler {

	private NativeCrashHandler() {
	}

	public static void testCrash1() {
		throw new NativeTestCrash("SIGSEGV", "invalid memory access");
	}

	public static void testCrash2() {
		throw new NativeTestCrash("SIGABRT", "abort");
	}

	public static void testCrash3() {
		throw new NativeTestCrash("SIGFPE", "integer divide by zero");
	}

	/**
	 * The error a native test crash raises.
	 */
	public static final class NativeTestCrash extends Error {
		NativeTestCrash(String signal, String what) {
			super("Native test crash: " + signal + " (" + what + ")");
		}
	}
}
