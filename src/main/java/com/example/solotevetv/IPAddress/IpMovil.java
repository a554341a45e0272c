package com.example.solotevetv.IPAddress;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device's IPv4 address on mobile data.
 */
public class IpMovil {
    private Context context;

    public IpMovil(Context context) {
        this.context = context;
    }

    /** The first IPv4 address of an interface that is up and not the loopback, or "" if none. */
    public String getIPAddress() {
        try {
            for (NetworkInterface interfaz : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!interfaz.isUp() || interfaz.isLoopback()) {
                    continue;
                }
                for (InetAddress direccion : Collections.list(interfaz.getInetAddresses())) {
                    if (direccion instanceof Inet4Address) {
                        return direccion.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
