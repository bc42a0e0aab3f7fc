/*
 * Wraps a JID string with any resource part removed, and compares and hashes instances by that
 * text.
 */
package com.lanvino.common.xmpp

class BareJid private constructor(val rawValue: String) {

  override fun equals(other: Any?): Boolean = rawValue == (other as? BareJid)?.rawValue

  override fun hashCode(): Int = rawValue.hashCode()

  override fun toString(): String = rawValue

  companion object {
    fun from(rawValue: String?): BareJid? {
      return if (rawValue != null && rawValue.isNotBlank()) {
        // Keeps the text before the first slash, so "a@b/phone" becomes "a@b".
        BareJid(rawValue.split('/').first())
      }
      else null
    }
  }

}
