/*
 * Describes one network interface with public name fields and package-level lists of addresses and
 * sub-interfaces plus flags, which other classes in the package fill in. The two getters pick the
 * first matching address, and toString returns a stored string rather than computing one.
 */
package com.lanvino.common.network;

import com.lanvino.common.util.Validator;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------------------------------------------
// NetworkInterface wrapper
//-----------------------------------------------------------------------------------------------------------------
public class NetworkData
{
    public String name;
    public String displayName;
    public String toString;

    List<String> ipAddresses = new ArrayList<String>();
    List<String> subInterfaces = new ArrayList<String>();
    String parentInterface;
    boolean isIpv6;
    boolean isIpv4;
    boolean isVirtual;
    boolean isP2P;

    /**
     * Scans in list order and returns the first address that Validator.isValidIpAddress accepts.
     * If none passes, it returns an empty string, never null.
     */
    public String getIp()
    {
        String ipv4 = "";
        for(String ip : ipAddresses )
        {
            if(Validator.isValidIpAddress(ip))
            {
                ipv4 = ip;
                break;
            }
        }
        return ipv4;
    }

    /**
     * Same scan as getIp but with the IPv6 validator; with no match, or an empty list, the result
     * is "".
     */
    public String getIpv6()
    {
        String ipv6 = "";
        for(String ip : ipAddresses )
        {
            if(Validator.isValidIpv6Address(ip))
            {
                ipv6 = ip;
                break;
            }
        }
        return ipv6;
    }

    /**
     * Returns the public field, which is null until something assigns it.
     */
    @Override
    public String toString()
    {
        return toString;
    }
}
