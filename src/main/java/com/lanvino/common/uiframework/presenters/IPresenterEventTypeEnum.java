package com.lanvino.common.uiframework.presenters;

/**
 * Type of an event a presenter fires to its screen (see AbstractPresenter#firePresenterEvent).
 * Implemented by each presenter's Events enum.
 */
public interface IPresenterEventTypeEnum {
	String name();
}
