package com.lanvino.common.util;

/**
 * Uses actual clock, not the nano clock. Time is measures from the moment the have been started.
 */
public class AppClock {
	private static long startTimeMillis = -1;
	
	public static synchronized double getRunningTimeSec() {
		long now = System.currentTimeMillis();
		// Wall-clock based, so changing the system time shifts the result. 1500 ms elapsed gives
		// 1.5.
		return (now - startTimeMillis)/1000.0;
	}

	public static synchronized void start() {
		// Only the first start() sets the origin. Later calls keep it.
		if (startTimeMillis == -1) {
			startTimeMillis = System.currentTimeMillis();
		}
	}
}
