/*
 * Turns a user-entered server string into a trimmed, lowercased host, dropping any port; null or
 * blank input yields null.
 */
package com.lanvino.common.controller.im

data class Server(val address: String) {
  companion object {
    fun tryCreateFromString(value: String?): Server? {
      if (value.isNullOrBlank())
        return null

      var serverAddress = value.trim()

      var numOfColons = 0
      for (char in serverAddress)
        if (char == ':')
          numOfColons++

      // two or more colons: IPv6, keep only a bracketed "[...]" part; one colon: strip the port
      if (numOfColons >= 2) {
        val closeBracketIdx = serverAddress.indexOf(']')
        if (serverAddress.first() == '[' && closeBracketIdx >= 0) {
          // For example, "[FE80::1]:443" has three colons, so it becomes "[fe80::1]"; an
          // unbracketed "fe80::1" is kept whole.
          serverAddress = serverAddress.subSequence(0 until closeBracketIdx+1).toString()
        }
      } else if (numOfColons == 1) {
        serverAddress = serverAddress.split(':').first()
      }

      serverAddress = serverAddress.lowercase()

      return Server(serverAddress)
    }
  }
}
