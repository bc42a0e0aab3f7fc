package com.lanvino.common.uiframework.presenters

/**
 * data may be null and is typed only as Any?, whatever the event type.
 */
data class PresenterEvent(val type: IPresenterEventTypeEnum, val data: Any?)
