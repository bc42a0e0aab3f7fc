package com.lanvino.common.uiframework.presenters;

/**
 * A presenter doing work that must not be interrupted (e.g. an import); PresenterManager asks it
 * before the screens are torn down.
 */
public interface IMayHaveUnfinishedBusiness {
	/**
	 * @return true while work is still going on
	 */
	boolean getIHaveUnfinishedBusiness();
}
