package com.lanvino.common.controller.calllog.db

/**
 * The kind of a call log entry. The first three keep the BroadWorks call-status codes as their
 * ordinals (0 received, 1 placed, 2 missed), which BwCallLogDao sends when deleting; the store
 * keeps the constant's name (see CallTypeConverter), so new constants go at the end.
 */
enum class CallType {
    INCOMING,
    OUTGOING,
    MISSED,
    CONFERENCE,
    CONFERENCE_HOSTED,
    FORWARDED,
    COMPLETED_ELSEWHERE,
    BLOCKED,
    VOICE_MAIL
}
