/*
 * Reports the device's Wi-Fi IPv4 address as dotted text. GetDeviceipWiFiData asks the Wi-Fi
 * service for fresh connection info on each call.
 */
package com.example.solotevetv.IPAddress;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class IpWifi {
    private ConnectivityManager connManager = null;
    private WifiManager       wifiManager = null;
    private WifiInfo          wifiInfo    = null;
    public IpWifi(Context context) {
        this.connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.wifiInfo    = this.wifiManager.getConnectionInfo();
    }
    public String GetDeviceipWiFiData()
    {
        // formatIpAddress reads the int low byte first, so 0x0100A8C0 becomes 192.168.0.1. With no
        // Wi-Fi connection the address is 0, giving 0.0.0.0.
        @SuppressWarnings("deprecation") String ipaddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        return ipaddress;
    }

}
