package com.lanvino.common.uireusable.datatypes

/**
 * Orders the messages of a conversation: oldest first by time, then by id (messages stored in
 * the same millisecond keep their storing order).
 */
object MessageComparator : Comparator<MessageListItemData> {
    override fun compare(a: MessageListItemData, b: MessageListItemData): Int {
        val byTime = a.time.compareTo(b.time)
        return if (byTime != 0) byTime else a.id.compareTo(b.id)
    }
}
