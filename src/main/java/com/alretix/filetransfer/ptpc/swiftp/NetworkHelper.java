/*
 * Picks the IPv4 address to show to other devices by walking every network interface that is up
 * and not loopback. A private address is returned as soon as it is seen, and otherwise the first
 * other IPv4 address is returned.
 */
package com.alretix.filetransfer.ptpc.swiftp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The address other devices reach this one at.
 */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    /**
     * The device's IPv4 address, one on a private network first; null when it has none but the
     * loopback.
     */
    public static InetAddress getLocalInetAddress() {
        // First non-private IPv4 address seen, kept as a fallback in case no private one turns up
        // later.
        InetAddress found = null;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        if (address.isSiteLocalAddress()) {
                            return address;
                        }
                        if (found == null) {
                            found = address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // Failing to list the interfaces is treated the same as having no address.
            return null;
        }
        return found;
    }

    /** True when the device's address is on a private (home or office) network. */
    public static boolean isConnectedToLocalNetwork() {
        InetAddress address = getLocalInetAddress();
        // False both when there is no address and when only a public fallback was found.
        return address != null && address.isSiteLocalAddress();
    }
}
