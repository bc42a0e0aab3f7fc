/*
 * Groups basic call log entries into placed, received and missed lists for
 * BroadWorksObjectConversion to read. Each list starts empty, so a new instance can be converted
 * without null checks.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallLogs implements Serializable {
    private static final long serialVersionUID = 388930806831510832L;
    
    private List<CallLogsEntry> mPlaced;
    private List<CallLogsEntry> mReceived;
    private List<CallLogsEntry> mMissed;
	
	public CallLogs() {
        mPlaced = new ArrayList<CallLogsEntry>();
        mReceived = new ArrayList<CallLogsEntry>();
        mMissed = new ArrayList<CallLogsEntry>();
	}

    /**
     * Returns the live list. Callers that add to it change this object.
     */
    public List<CallLogsEntry> getMissed() {
		return mMissed;
	}

	public List<CallLogsEntry> getPlaced() {
		return mPlaced;
	}

	public List<CallLogsEntry> getReceived() {
		return mReceived;
	}

    /**
     * Passing null here makes a later conversion fail as soon as it iterates this list.
     */
    public void setMissed(List<CallLogsEntry> mMissed) {
		this.mMissed = mMissed;
	}

	public void setPlaced(List<CallLogsEntry> mPlaced) {
		this.mPlaced = mPlaced;
	}

	public void setReceived(List<CallLogsEntry> mReceived) {
		this.mReceived = mReceived;
	}
	
}
