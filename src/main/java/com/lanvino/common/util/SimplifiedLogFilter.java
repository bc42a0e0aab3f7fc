/*
 * Decides whether a debug log line belongs in a shortened log. A line passes if, after dropping
 * the text up to its first space, it starts with one of several message prefixes, or if it starts
 * with the "  [DISCONNCTD]" prefix and contains "Call time:".
 */
package com.lanvino.common.util;

/**
 * Simplified Log filter.
 * */
public class SimplifiedLogFilter {
	
	/** Simplified debug log filter.
	 * @return true for SIP message lines and call end statistics lines. */
	public static boolean filterPasses(String pLine) {
		// A null line never passes.
		if (pLine != null) {
			if (isSIPMessage(pLine)) {
				return true;
			}
			
			if (isCallEndStats(pLine)) {
			    return true;
			}
			
		}
		return false;
	}
	
	private static boolean isCallEndStats(String pLine) {
	    return pLine.startsWith("  [DISCONNCTD]") && pLine.contains("Call time:");
    }

    private static boolean isSIPMessage(String pLine) {
		String lineAfterTimeStamp = pLine;
        // The first space is taken as the end of a leading timestamp. For example, "12:00:01
        // Sending message X" passes, but a bare "Sending message X" is cut to "message X" and
        // fails.
        int timeStampEnd = pLine.indexOf(" ");
        if (timeStampEnd != -1){
            lineAfterTimeStamp = pLine.substring(timeStampEnd + 1);
        }
	    return lineAfterTimeStamp.startsWith("Transmitting to") || lineAfterTimeStamp.startsWith("incoming from:") ||
				lineAfterTimeStamp.startsWith("Sending message ") || lineAfterTimeStamp.startsWith("Received message ") ||
	            lineAfterTimeStamp.startsWith("##Connection");
	}

}
