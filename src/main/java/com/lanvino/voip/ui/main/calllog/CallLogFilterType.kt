package com.lanvino.voip.ui.main.calllog

import android.support.annotation.StringRes
import com.lanvino.voip.R

/**
 * The filters of the call log list, one tab each. Serializable through a Bundle ("FILTER_TYPE").
 * MISSED also shows blocked calls and CONFERENCE also hosted conferences (see
 * CallLogAbstractPresenter).
 */
enum class CallLogFilterType(@StringRes val nameResId: Int) {
    ALL(R.string.tCallLogFilterAll),
    MISSED(R.string.tCallLogFilterMissed),
    CONFERENCE(R.string.tCallLogFilterConference)
}
