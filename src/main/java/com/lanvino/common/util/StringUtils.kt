package com.lanvino.common.util

object StringUtils {
    /**
     * Joins an array of values to a String with a given delimiter between them.
     * Delimiter can be a multi-character sequence, e.g., ", ".
     *
     * Null safe method.
     *
     * @return combined string representation of given array of values or empty string if input is null
     */
    @JvmStatic
    fun join(delimiter: String?, strings: Array<String>?): String {
        // A null array gives "". A null delimiter joins with no separator.
        return strings?.joinToString(delimiter.orEmpty()).orEmpty()
    }

    /**
     * @return True if the string starts with the test string, nulls supported
     */
    @JvmStatic
    fun startsWith(base: String?, searchFor: String?, ignoreCase: Boolean): Boolean {
        // An empty prefix gives false here, unlike String.startsWith, which returns true for "".
        if (base.isNullOrEmpty()) return false
        if (searchFor.isNullOrEmpty()) return false
        return base.startsWith(searchFor, ignoreCase)
    }

    @JvmStatic
    fun tryParseLong(value: String?): Optional<Long> {
        if (value == null) return Optional.missing()
        // Non-numeric text and values outside the Long range both give missing.
        val result = value.toLongOrNull() ?: return Optional.missing()
        return Optional.fromNullable(result)
    }
}
