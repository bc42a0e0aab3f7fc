package com.lanvino.common.customelements.internal.views.buttons

import com.lanvino.common.controller.settings.ESetting

/**
 * The color settings a layout may name for a [TwoStateImageView] icon color. The attributes
 * icon_color_name_idle / icon_color_name_active hold an index into [SETTINGS]; the enum values of
 * those attributes (values/attrs_uiframework.xml) follow this order.
 */
object AllowedColors {
    @JvmField
    val SETTINGS: Array<ESetting> = arrayOf(
        ESetting.ColorWhite,
        ESetting.ColorBlack,
        ESetting.ColorLtGray,
        ESetting.ColorDkGary,
        ESetting.ColorTransparent,
        ESetting.ColorBrandDefault,
        ESetting.ColorBrandTint,
        ESetting.ColorSelection,
        ESetting.ColorNavBar,
        ESetting.ColorCallNavBar,
        ESetting.ColorCallText,
        ESetting.ColorCallBackground,
        ESetting.ColorCallSelection,
        ESetting.ColorPhoneText,
        ESetting.ColorPhoneSelection,
        ESetting.ColorPhoneBackground,
        ESetting.ColorHangup
    )
}
