package com.lanvino.voip.ui.call.helpers;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the phone call coordinator: page 0 is the call screen, page 1 the video screen.
 * The presenter keeps it current; the coordinator screen reads it to page its view pager.
 */
public class CallPageInfo {

	/** Page shown now, an index held in {@link #availablePages}. */
	public int currentPage = 0;

	/** Pages that can be shown, in order; always holds page 0. */
	@NonNull
	public final List<Integer> availablePages = new ArrayList<>();

	public CallPageInfo() {
		availablePages.add(0);
	}

	public int getPageCount() {
		return availablePages.size();
	}

	@NonNull
	@Override
	public String toString() {
		return "CallPageInfo{currentPage=" + currentPage + ", availablePages=" + availablePages + "}";
	}
}
