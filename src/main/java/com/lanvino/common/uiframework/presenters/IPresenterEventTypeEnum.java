package com.lanvino.common.uiframework.presenters;

/**
 * Type of an event a presenter fires to its screen (see AbstractPresenter#firePresenterEvent).
 * Implemented by each presenter's Events enum, Java or Kotlin: a marker only, so that a Kotlin
 * enum (whose name is a property, not an abstract member it could implement) fits as well as a
 * Java one. Screens cast the type to their presenter's Events before reading its name.
 */
public interface IPresenterEventTypeEnum {
}
