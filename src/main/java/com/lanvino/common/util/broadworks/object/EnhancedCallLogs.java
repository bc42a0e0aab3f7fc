/*
 * Holds an enhanced call log response: placed, received and missed entry lists, plus a start index
 * and a record count. The shown conversion reads only the three lists. The two numbers start at 1
 * and 0, and each list starts empty.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnhancedCallLogs implements Serializable {
    private static final long serialVersionUID = 6324914365654855390L;
    
	/**
	 * Starts at 1 in the constructor, not 0.
	 */
	private int mStartIndex;
	/**
	 * Starts at 0 and changes only through setNumberOfRecords. Nothing here ties it to the list
	 * sizes.
	 */
	private int mNumberOfRecords;
	private List<EnhancedCallLogsEntry> mPlaced;
    private List<EnhancedCallLogsEntry> mReceived;
    private List<EnhancedCallLogsEntry> mMissed;
	
	/**
	 * Creates the lists up front so that converting a new, unfilled instance iterates empty lists
	 * and does not hit null.
	 */
	public EnhancedCallLogs() {
		mStartIndex = 1;
		mNumberOfRecords = 0;
		
        mPlaced = new ArrayList<EnhancedCallLogsEntry>();
        mReceived = new ArrayList<EnhancedCallLogsEntry>();
        mMissed = new ArrayList<EnhancedCallLogsEntry>();
	}

	public List<EnhancedCallLogsEntry> getMissed() {
		return mMissed;
	}

	public int getNumberOfRecords() {
		return mNumberOfRecords;
	}

	/**
	 * Returns the live list. Adding to it changes this object.
	 */
	public List<EnhancedCallLogsEntry> getPlaced() {
		return mPlaced;
	}

	public List<EnhancedCallLogsEntry> getReceived() {
		return mReceived;
	}

	public int getStartIndex() {
		return mStartIndex;
	}

	public void setMissed(List<EnhancedCallLogsEntry> mMissed) {
		this.mMissed = mMissed;
	}

	public void setNumberOfRecords(int mNumberOfRecords) {
		this.mNumberOfRecords = mNumberOfRecords;
	}

	/**
	 * A null list set here makes the conversion fail when it iterates this list.
	 */
	public void setPlaced(List<EnhancedCallLogsEntry> mPlaced) {
		this.mPlaced = mPlaced;
	}

	public void setReceived(List<EnhancedCallLogsEntry> mReceived) {
		this.mReceived = mReceived;
	}

	public void setStartIndex(int mStartIndex) {
		this.mStartIndex = mStartIndex;
	}
	
}
