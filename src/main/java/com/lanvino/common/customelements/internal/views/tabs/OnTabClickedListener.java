package com.lanvino.common.customelements.internal.views.tabs;

/**
 * Told when the user clicks a tab of a {@link TabsLayout}.
 */
public interface OnTabClickedListener {
	/**
	 * @param layout   the layout holding the tab
	 * @param position index of the clicked tab
	 */
	void onTabClicked(TabsLayout layout, int position);
}
