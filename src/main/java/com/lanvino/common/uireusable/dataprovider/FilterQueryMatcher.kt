/*
 * Decides whether text matches a search query: every lowercased, whitespace-separated query word
 * must be a prefix of some word in the given strings.
 */
package com.lanvino.common.uireusable.dataprovider

class FilterQueryMatcher(query: String?) {

    val queryTokens: List<String> = tokenize(query ?: "")

    private fun tokenize(string: String?): List<String> {
        if (string == null) {
            return emptyList()
        } else {
            return string.lowercase()
                    .split("\\s+".toRegex())
                    .filter { s -> s.isNotEmpty() }
        }
    }

    fun isMatch(vararg stringsToMatch: String): Boolean {
        val tokensToMatch = stringsToMatch
                .flatMap { s -> tokenize(s) }
                .toList()
        // Example: query "jo sm" matches "John Smith" but not "Joan"; an empty query always
        // matches because all over no tokens is true.
        return queryTokens.all { queryToken ->
            tokensToMatch.any { matchedToken ->
                matchedToken.startsWith(queryToken)
            }
        }
    }

}
