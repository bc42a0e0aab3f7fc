package com.lanvino.common.uiframework.popups;

/**
 * Something that holds screens outside the activity's own layout: a ScreenHolderDialog or a
 * ScreenPagerAdapter. ScreenManager#synchronousShow hands the holder to the screen it shows so
 * the screen can dismiss the dialog or talk to the pager holding it.
 */
public interface ScreenHolder {
}
