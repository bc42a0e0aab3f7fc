/*
 * Splits a JID string into local, domain and resource parts and rebuilds its full or bare form.
 * Parse failures are logged and give an InvalidJid instead of throwing. Equality and hashCode use
 * all three parts.
 */
package com.lanvino.common.controller.im.v2

import com.lanvino.common.util.Log

import java.util.regex.Pattern

open class Jid(val local : String,
              val domain : String,
              val resource : String)
{
    companion object
    {
        val JID : Pattern = Pattern.compile("^((.*?)@)?([^/@]+)(/(.*))?$")
        const val TAG = "Jid"

        fun fromString(jidString : String) : Jid
        {
            val matcher = JID.matcher(jidString)
            if(matcher.matches())
            {
                try
                {
                    return Jid(matcher.group(2) ?: "", matcher.group(3) ?: "",matcher.group(5) ?: "")
                }
                catch (e: Exception)
                {
                    Log.e(TAG, "Unable to parse: $jidString")
                    return InvalidJid()
                }
            }
            else
            {
                Log.e(TAG, "Unable to match: $jidString")
                return InvalidJid()
            }
        }
    }

    val fullJid
    get() : String
    {
        // With no local part the result is the domain alone, even when a resource exists. A local
        // part with no resource gives local@domain. A local part and resource with an empty domain
        // give an empty string.
        if (!local.isEmpty() && !domain.isEmpty() && !resource.isEmpty()) return local + "@" + domain + "/" + resource
        else if (local.isEmpty()) return domain;
        else if (resource.isEmpty()) return local + "@" + domain
        else return "";
    }

    val userAtDomain
        get() =
            if(local.isNotEmpty()) local + "@" + domain else domain


    override fun toString(): String
    {
        return fullJid
    }

    override fun equals(other: Any?): Boolean
    {
        if(this === other) return true
        if(other !is Jid) return false
        if (local != other.local) return false;
        if (domain != other.domain) return false;
        if (resource != other.resource) return false;
        return true
    }

    override fun hashCode(): Int
    {
        var result = local.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + resource.hashCode()
        return result
    }

}
