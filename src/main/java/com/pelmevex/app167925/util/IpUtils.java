/*
 * Walks the system's network interfaces and returns the first IPv4 address that is not loopback,
 * or "".
 */
package com.pelmevex.app167925.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's own IP address. */
public class IpUtils {
    /** The first non-loopback IPv4 address, or "" without a network. */
    public static String getIpAddress(Context context) {
        try {
            // "First" follows the order in which the system lists interfaces and their addresses.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d("IpUtils", "no address: " + e);
        }
        return "";
    }
}
